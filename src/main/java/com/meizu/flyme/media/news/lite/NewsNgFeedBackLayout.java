/*
 * Shows a feedback popup over a list item, with two flipper pages: a dislike/report menu and a
 * wall of report reasons with a commit button. The constructor inflates both pages once. setData
 * places the panel next to an anchor view, picks article or video reasons, wires the clicks and
 * plays the show animation. onClick moves between pages; both the dislike path and the commit path
 * show a notice, hide the panel and build fastjson payloads for reportNgFeedBack. That method
 * records usage stats, sends the payload only when online, and then tells the feedback listener.
 * The dismiss animation removes the background layout when it ends, so setData adds it back before
 * showing again.
 */
package com.meizu.flyme.media.news.lite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsNightModeHelper;
import com.meizu.flyme.media.news.helper.NewsUiHelper;
import com.meizu.flyme.media.news.util.NewsActivityUtils;
import com.meizu.flyme.media.news.util.NewsNavigationBarUtils;
import com.meizu.flyme.media.news.util.NewsNetworkUtils;
import com.meizu.flyme.media.news.util.NewsSDKUtils;
import com.meizu.flyme.media.news.widget.NewsFeedbackReportWallView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 屏蔽说明控件
 */
public class NewsNgFeedBackLayout extends FrameLayout implements View.OnClickListener, NewsFeedbackReportWallView.OnTipItemChooseListener {

    /**
     * Tag for the warnings logged when no article has been set.
     */
    private static final String TAG = "NewsNgFeedBackLayout";

    /**
     * Type codes passed to the manager with each payload; reportNgFeedBack also uses SPAM and
     * NOTIN to pick which usage stat to record.
     */
    private static final int NG_TYPE_KEYWORDS = 1;
    private static final int NG_TYPE_AUTHOR = 2;
    private static final int NG_TYPE_SPAM = 3;
    private static final int NG_TYPE_NOTIN = 4;

    /**
     * Set by setData and read for screen position, the landscape right margin and the slide-notice
     * padding, so setData must run before any click is handled.
     */
    private View mContainer;
    private RelativeLayout mDislikeBgLayout;
    private ViewFlipper mNewsViewFlipper;
    private RelativeLayout mWallCon;

    private LinearLayout mFirstLayout;
    private ImageView mSuperscriptView;
    /**
     * Reason labels from a string array; setReportData replaces this with a fixed-size
     * Arrays.asList view whose indices pair one-to-one with mReportInfos in dealReportData.
     */
    private List<String> mAllReportList = new ArrayList<>();
    /**
     * Indices of the chosen reasons parsed in tipItemCollection; an entry that is not a number
     * becomes -1.
     */
    private List<Integer> mSelectIndexList = new ArrayList<>();
    /**
     * Item position handed back unchanged through IFeedBackListener.onDislike.
     */
    private int mPosition;
    private TextView mConfirmButton;
    private NewsFullArticleBean mArticle;
    private int mArticleChannelId;
    /**
     * Curve shared by both page-slide animations and the background height animator.
     */
    private Interpolator mInterpolator = NewsUiHelper.getPathInterpolator(0.06F, 0.36F, 0.36F, 1);
    private boolean mIsNightMode = false;
    private boolean mIsNeedShowUp = false;  // 控件是否向上展示
    /**
     * Measured height of page two, refreshed by measureLayoutTwo each time the report page opens.
     */
    private int mBgHeight;
    /**
     * Measured height of page one, recorded in setData before the panel is positioned.
     */
    private int mOldBgHeight;
    private ValueAnimator mBgTranslationAnim;
    /**
     * Orientation captured at construction; onLayout compares it with the current one to drop this
     * view after a rotation.
     */
    private int mOrientation;

    /**
     * The show and dismiss sets are kept so each can be cancelled from the other path and is not
     * restarted while still running.
     */
    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mDismissAnimatorSet;
    private AnimatorSet mBackPreAnimatorSet;
    private AnimatorSet mEntryNextAnimatorSet;

    private View mViewFlipperPageOne;
    private View mViewFlipperPageTwo;
    private NewsFeedbackReportWallView mReasonWall;
    private View mDislikeItemLayout;
    private View mReportLayout;
    private View mNextLayout;
    private ImageView mBackView;


    /**
     * Told in hideDislikeView as soon as hiding starts.
     */
    private IDialogListener mDialogListener;

    private IFeedBackListener mFeedBackListener;

    public NewsNgFeedBackLayout(Context context) {
        this(context, null);
    }

    public NewsNgFeedBackLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with a DPI-keeping context and adds page one before page two, so the flipper starts
     * on page one and showNext/showPrevious toggle between them. The reason wall starts hidden and
     * the commit button disabled until a reason is chosen.
     */
    public NewsNgFeedBackLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(NewsUiHelper.getKeepDPIContext(context));
        mDislikeBgLayout = (RelativeLayout) mInflater.inflate(R.layout.news_lite_feedback_delete_reason_select_layout,
                this, false);
        mNewsViewFlipper = (ViewFlipper) mDislikeBgLayout.findViewById(R.id.news_lite_view_flipper);
        mIsNightMode = NewsNightModeHelper.isNightMode(context);
        // Night mode is read once here; the background and tinting are not updated if the mode
        // changes later.
        mNewsViewFlipper.setBackgroundResource(mIsNightMode ?
                R.drawable.news_lite_feedback_bg_night : R.drawable.news_lite_feedback_bg);
        mSuperscriptView = (ImageView) mDislikeBgLayout.findViewById(R.id.news_lite_superscript);
        mWallCon = (RelativeLayout) mDislikeBgLayout.findViewById(R.id.news_lite_popwindow_content_layout);
        // layoutFirst
        mViewFlipperPageOne = mInflater.inflate(R.layout.news_lite_feedback_flipper_page_one, mNewsViewFlipper, false);
        mFirstLayout = (LinearLayout) mViewFlipperPageOne.findViewById(R.id.news_lite_feedback_list);
        mDislikeItemLayout = mViewFlipperPageOne.findViewById(R.id.news_lite_dislike_layout);
        mReportLayout = mViewFlipperPageOne.findViewById(R.id.news_lite_report_layout);
        mNewsViewFlipper.addView(mViewFlipperPageOne);

        // layoutSecond
        mViewFlipperPageTwo = mInflater.inflate(R.layout.news_lite_feedback_flipper_page_two, mNewsViewFlipper, false);
        mNextLayout = mViewFlipperPageTwo.findViewById(R.id.news_lite_report_list);
        mBackView = (ImageView) mViewFlipperPageTwo.findViewById(R.id.news_lite_ic_back);
        mReasonWall = (NewsFeedbackReportWallView) mViewFlipperPageTwo.findViewById(R.id.news_lite_label_layout);
        mConfirmButton = (TextView) mViewFlipperPageTwo.findViewById(R.id.news_lite_commit_btn);
        mConfirmButton.setEnabled(false);
        mReasonWall.setOnTipItemChooseListener(this);
        mReasonWall.setVisibility(GONE);
        mNewsViewFlipper.addView(mViewFlipperPageTwo);
        addView(mDislikeBgLayout);
        // Baseline for the rotation check in onLayout.
        mOrientation = getResources().getConfiguration().orientation;
        // Tints the arrow and every view inside the flipper for night mode.
        if (mIsNightMode) {
            NewsNightModeHelper.actInNightModeForView(mSuperscriptView, 2);
            NewsNightModeHelper.actInNightModeForViewGroup(mNewsViewFlipper, 2, false);
        }
    }

    /** 设置控件在横竖屏布局 */
    private void setWallLayoutParams() {
        // In landscape the panel is pinned to the end edge with a fixed width. The right margin
        // comes from the container's right padding when the navigation-bar check passes and a
        // container is set, otherwise from the navigation bar height. In portrait the panel is
        // centered and fills the width.
        if (mWallCon == null) return;
        if (isLandscapeScreen()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWallCon.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            if (mContainer != null && NewsNavigationBarUtils.isFlymeNavigationBar(getContext())) {
                params.rightMargin = mContainer.getPaddingRight();
            } else {
                params.rightMargin = NewsNavigationBarUtils.getNavigationBarHeight(getContext() instanceof Activity ? (Activity) getContext() : null);
            }
            params.width = getResources().getDimensionPixelOffset(R.dimen.news_lite_feedback_popwindow_width);
            mWallCon.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWallCon.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWallCon.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is routed by view id; all of these listeners are attached in
        // setOnClickListenerEvent.
        int id = v.getId();
        // Tapping the dim background outside the panel closes it without sending anything.
        if (id == R.id.news_lite_dislike_popwindow_bg) {
            hideDislikeView();
        } else if (id == R.id.news_lite_dislike_layout) {
            // Dislike hides the panel and shows the notice first, then sends the NOTIN payload.
            deleteItemHideWindow();
            dealDislikeData();
        } else if (id == R.id.news_lite_report_layout) {
            // Report loads the labels into the wall and resets the commit button (dimmed to alpha
            // 0.5 in night mode), flips to page two, measures it and slides it in.
            mReasonWall.setData(mAllReportList);
            mReasonWall.setVisibility(VISIBLE);
            mConfirmButton.setEnabled(false);
            if (mIsNightMode) {
                mConfirmButton.setAlpha(0.5f);
            }
            mNewsViewFlipper.showNext(); //左右移动
            measureLayoutTwo();  // 获取控件需要展现的高度
            entryNextAnimation();   // 实现页面滑动

            // The stat is recorded only when an article is set, since it needs its content and cp
            // ids.
            if (mArticle != null) NewsFullUsageStats.feedbackReportClick(
                    mArticleChannelId, mArticle.getContentId(), mArticle.getCpId());

        } else if (id == R.id.news_lite_ic_back) {
            // Back clears the chosen reason views and slides page one in from the left.
            mReasonWall.clearViews();
            mNewsViewFlipper.showPrevious();
            backPreAnimatorSet();
        } else if (id == R.id.news_lite_commit_btn) {
            // Commit hides the panel with the notice, then sends the selected reasons as a SPAM
            // report.
            deleteItemHideWindow();
            dealReportData();
        } else if (id == R.id.news_lite_report_list) {

        }
    }

    /**
     * Returns false and shows the offline notice when there is no connection, so the caller skips
     * the network request.
     */
    private boolean checkNetwork() {
        if (!NewsNetworkUtils.isNetworkConnected(getContext())) {
            NewsNetworkUtils.showOfflineDialogNotice(getContext());
            return false;
        }
        return true;
    }

    /**
     * Pairs each selected index with a label and a bean at the same index. For example, selection
     * [0, 2] gives the tag "label0,label2" and a two-element list. An index past the end of one
     * list is skipped for that list only. The bean list is serialized as a JSON array.
     */
    private void dealReportData() {
        StringBuilder tagBuilder = new StringBuilder();
        List<NewsFullArticleBean.NgSpamBean> ngSpamBeanList = new ArrayList<>();
        for (int i = 0; i < mSelectIndexList.size(); i++) {
            int position = mSelectIndexList.get(i);
            if (position < mAllReportList.size()) {
                if (tagBuilder.length() > 0) {
                    tagBuilder.append(',');
                }
                tagBuilder.append(mAllReportList.get(position));
            }
            if (position < mReportInfos.size()) {
                ngSpamBeanList.add(mReportInfos.get(position));
            }
        }

        String ngData = JSON.toJSONString(ngSpamBeanList);
        reportNgFeedBack(tagBuilder.toString(), ngData, NG_TYPE_SPAM);
    }

    /**
     * Puts the content id into a NotinIdBean, serializes it, and stores that string in the data
     * field of an NgNotinBean with empty text. The result is a JSON string nested inside the outer
     * JSON payload.
     */
    private void dealDislikeData() {
        if (mArticle == null) {
            NewsLogHelper.w(TAG, "dealDislikeData: article is null!");
            return;
        }
        NewsFullArticleBean.NgNotinBean ngNotinBean = new NewsFullArticleBean.NgNotinBean();
        NewsFullArticleBean.NotinIdBean notinIdBean = new NewsFullArticleBean.NotinIdBean();

        notinIdBean.setId(String.valueOf(mArticle.getContentId()));
        ngNotinBean.setData(JSON.toJSONString(notinIdBean));
        ngNotinBean.setText("");
        String ngData = JSON.toJSONString(ngNotinBean);
        reportNgFeedBack("", ngData, NG_TYPE_NOTIN);
    }

    /**
     * Returns early with no article, before the listener is told. Otherwise the usage stat is
     * chosen by type, the request is sent only when online, and onDislike fires either way, so the
     * item is removed even when offline.
     */
    private void reportNgFeedBack(String tag, String ngJsonData, int type) {
        if (mArticle == null) {
            NewsLogHelper.w(TAG, "reportNgFeedBack: article is null!");
            return;
        }
        if (type == NG_TYPE_NOTIN) {
            NewsFullUsageStats.feedbackDislikeClick(
                    mArticleChannelId, mArticle.getContentId(), mArticle.getCpId());
        } else if (type == NG_TYPE_SPAM) {
            NewsFullUsageStats.feedbackReportCommit(
                    mArticleChannelId, mArticle.getContentId(), mArticle.getCpId(), tag);
        }
        if (checkNetwork()) {
            NewsFullManager.getInstance().onReportNgFeedback(
                    ngJsonData, mArticle, type, mArticleChannelId);
        }
        if (mFeedBackListener != null) {
            mFeedBackListener.onDislike(mPosition);
        }
    }

    /**
     * Points at one of the two static lists chosen in setReportData; the list is not copied, so
     * every instance shares the same beans.
     */
    private List<NewsFullArticleBean.NgSpamBean> mReportInfos;
    private static List<NewsFullArticleBean.NgSpamBean> mArticleReportInfos = new ArrayList<>();
    private static List<NewsFullArticleBean.NgSpamBean> mVideoReportInfos = new ArrayList<>();

    static {
        // Runs once per class load. Each value becomes a DislikeListBean with code 0, type 0 and
        // msg equal to the value; that bean is serialized into an NgSpamBean's data, with text set
        // to the same value. The video list has six values in a different order from the article
        // list's five, matching by index the labels dealReportData pairs them with.
        List<String> articleValues = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));
        List<String> videoValues = new ArrayList<>(Arrays.asList("3", "1", "2", "6", "4", "5"));

        for (String value : articleValues) {
            NewsFullArticleBean.DislikeListBean dislikeListBean = new NewsFullArticleBean.DislikeListBean();
            dislikeListBean.setCode(0);
            dislikeListBean.setType(0);
            dislikeListBean.setMsg(value);
            NewsFullArticleBean.NgSpamBean ngSpamBean = new NewsFullArticleBean.NgSpamBean();
            ngSpamBean.setData(JSON.toJSONString(dislikeListBean));
            ngSpamBean.setText(value);
            mArticleReportInfos.add(ngSpamBean);
        }

        for (String value : videoValues) {
            NewsFullArticleBean.DislikeListBean dislikeListBean = new NewsFullArticleBean.DislikeListBean();
            dislikeListBean.setCode(0);
            dislikeListBean.setType(0);
            dislikeListBean.setMsg(value);
            NewsFullArticleBean.NgSpamBean ngSpamBean = new NewsFullArticleBean.NgSpamBean();
            ngSpamBean.setData(JSON.toJSONString(dislikeListBean));
            ngSpamBean.setText(value);
            mVideoReportInfos.add(ngSpamBean);
        }
    }

    /**
     * Called by the reason wall when the selection changes. It rebuilds the index list from
     * scratch and enables commit only when at least one name is chosen.
     */
    @Override
    public void tipItemCollection(List<String> tipNameList, List<String> tipNameIndexList) {
        mSelectIndexList.clear();
        for (int i = 0; i < tipNameIndexList.size(); i++) {
            mSelectIndexList.add(NewsSDKUtils.toInt(tipNameIndexList.get(i), -1));
        }
        mConfirmButton.setEnabled(!NewsSDKUtils.isEmpty(tipNameList));
        // In night mode a disabled commit button is dimmed to alpha 0.5 and restored to 1 once
        // enabled.
        if (mIsNightMode) {
            if (!mConfirmButton.isEnabled()) {
                mConfirmButton.setAlpha(0.5f);
            } else {
                mConfirmButton.setAlpha(1f);
            }
        }
    }

    /**
     * Order matters here. The layout params must be set before measuring, and measuring with 0
     * specs gives unspecified-size heights for page one and the panel. The panel height is then
     * passed to calculatePopWindowPos. A subtype of 11 selects the video reasons.
     */
    public void setData(View container, View anchorView, int channelId, NewsFullArticleBean articleBean, int position) {
        mContainer = container;
        mPosition = position;
        mArticle = articleBean;
        mArticleChannelId = channelId;

        setWallLayoutParams();
        setReportData(articleBean.getSubType() == 11);
        setOnClickListenerEvent();
        mViewFlipperPageOne.measure(0, 0);
        mWallCon.measure(0, 0);
        int contentHeight = mWallCon.getMeasuredHeight();
        mOldBgHeight = mViewFlipperPageOne.getMeasuredHeight();

        // Receives 0 when the panel falls back to vertical centering.
        int superScriptMarginTop = calculatePopWindowPos(anchorView, contentHeight, mSuperscriptView);
        mWallCon.setY(superScriptMarginTop);

        // Cancelling the dismiss set still fires its end listener, which removes the background
        // layout, so the parent check below adds it back.
        cancelDismissAnimator();
        if (mDislikeBgLayout.getParent() == null) {
            addView(mDislikeBgLayout);
        }
        // Pivot is the arrow's position, so the panel grows out of the arrow.
        reasonWallShowAnimation(mWallCon, mSuperscriptView.getX(), mSuperscriptView.getY());
    }

    /**
     * Only one feedback listener is kept; a later call replaces it.
     */
    public void setFeedBackListener(IFeedBackListener feedBackListener) {
        mFeedBackListener = feedBackListener;
    }

    public void setDialogListener(IDialogListener listener) {
        this.mDialogListener = listener;
    }

    public boolean isLandscapeScreen() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 计算控件展现位置 */
    private int calculatePopWindowPos(final View anchorView, final int contentHeight, ImageView superScriptImg) {
        // Chooses whether the panel opens below or above the anchor. Example: anchor top 1500 and
        // height 200 give anchorY 1700; with container top 0, visible height 2000 and a navigation
        // bar of 100, the space below is 2000-1700-100=200. A 600-tall panel does not fit, so it
        // opens upward at 1500-600=900 with the arrow pointing down. A panel of 150 would fit
        // below and return 1700, with the arrow above it.
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc); // 获取锚点View在屏幕上的左上角坐标位置

        int anchorHeight = anchorView.getHeight();// 获取锚点View的高度，等于Y方向上的坐标加上此高度才是PopWindow实际显示位置

        int[] rootViewLoc = new int[2];
        mContainer.getLocationOnScreen(rootViewLoc); // 获取整个布局在屏幕的位置
        Rect rootViewRect = new Rect();
        mContainer.getGlobalVisibleRect(rootViewRect);  //获取整个布局在屏幕的位置及宽高
        // 判断需要向上弹出还是向下弹出显示
        int anchorY = anchorLoc[1] + anchorHeight;
        int windowsTop = rootViewLoc[1] + rootViewRect.height();
        int y = windowsTop - anchorY - NewsNavigationBarUtils.getNavigationBarHeight(getContext() instanceof Activity ? (Activity) getContext() : null);
        //计算布局是否要超出屏幕展示
        mIsNeedShowUp = (y < contentHeight);

        if (mIsNeedShowUp) { // 如果在底部显示空间不够，则向上弹出显示
            anchorY = anchorLoc[1] - contentHeight; //计算布局展现起始点Y坐标
            // If the panel fits neither below nor above, it is centered vertically, the arrow is
            // hidden and 0 is returned.
            if (anchorY < rootViewRect.top) { // 如果上下都无法充分展示，那就固定展示在屏幕中间
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWallCon.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                mWallCon.setLayoutParams(params);
                superScriptImg.setVisibility(GONE);  //中间展示隐藏三角形
                return 0;
            }
            // 设置图片布局
            superScriptImg.setBackgroundResource(mIsNightMode ? R.drawable.news_lite_ic_superscript_down_night : R.drawable.news_lite_ic_superscript_down);
            int height = getResources().getDimensionPixelOffset(R.dimen.news_lite_feedback_popwindow_superscript_down_y);
            superScriptImg.setY(contentHeight - height);

        } else {
            // 设置图片布局
            superScriptImg.setBackgroundResource(mIsNightMode ? R.drawable.news_lite_ic_superscript_up_night : R.drawable.news_lite_ic_superscript_up);
            int height = getResources().getDimensionPixelOffset(R.dimen.news_lite_feedback_popwindow_superscript_up_y);
            superScriptImg.setY(-height);
        }
        // The arrow's x follows the anchor's left edge minus a dimen; in landscape the panel's
        // right margin is added first.
        if (isLandscapeScreen()) {

            RelativeLayout.LayoutParams wallParams = (RelativeLayout.LayoutParams) mWallCon.getLayoutParams();

            int dimen = getResources().getDimensionPixelOffset(R.dimen.news_lite_feedback_popwindow_superscript_x_landscape);
            int x = anchorLoc[0] + wallParams.rightMargin;
            superScriptImg.setX(x - dimen);
        } else {
            int dimen = getResources().getDimensionPixelOffset(R.dimen.news_lite_feedback_popwindow_superscript_x);
            int x = anchorLoc[0];
            superScriptImg.setX(x - dimen);
        }

        return anchorY;
    }

    /** 控件展现动画 */
    private void reasonWallShowAnimation(final View viewContainer, float pivotX, float pivotY) {
        // A show already running is left alone. The background fades in over 333 ms, the panel
        // scales from 0.9 to 1 over 384 ms and fades in over 64 ms, all starting together.
        if (viewContainer == null) {
            return;
        }
        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) { //当前动画在执行中
            return;
        }
        viewContainer.setPivotX(pivotX);
        viewContainer.setPivotY(pivotY);

        // combined alpha anim
        Interpolator interpolator = NewsUiHelper.getPathInterpolator(0.33f, 0f, 0.4f, 1);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mDislikeBgLayout, "alpha", 0F, 1F);
        alphaAnim.setDuration(LAYOUT_ALPHA_DURATION)
                .setInterpolator(interpolator);

        // scale anim
        Interpolator interpolator2 = NewsUiHelper.getPathInterpolator(0f, 0.54f, 0.11f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(viewContainer, scaleX, scaleY);
        scaleAnim.setDuration(SCALE_SHOW_DURATION);
        scaleAnim.setInterpolator(interpolator2);

        // container alpha anim
        Interpolator interpolator3 = NewsUiHelper.getPathInterpolator(0.3f, 0f, 0.7f, 1);
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(viewContainer, "alpha", 0F, 1f)
                .setDuration(ALPHA_SHOW_DURATION);
        alphaAnim2.setInterpolator(interpolator3);

        mShowAnimatorSet = new AnimatorSet();
        mShowAnimatorSet.playTogether(alphaAnim, scaleAnim, alphaAnim2);
        mShowAnimatorSet.start();
    }

    private void setReportData(boolean isVideo) {
        // Picks the label array and the matching static bean list together, keeping their indices
        // aligned for dealReportData.
        int resId = isVideo ? R.array.news_tip_report_video_array : R.array.news_tip_report_article_array;
        mAllReportList = Arrays.asList(getResources().getStringArray(resId));
        mReportInfos = isVideo ? mVideoReportInfos : mArticleReportInfos;
    }

    private void measureLayoutTwo() {
        // Measures with unspecified specs so the height reflects page two's full content.
        mViewFlipperPageTwo.measure(0, 0);
        mBgHeight = mViewFlipperPageTwo.getMeasuredHeight();
    }

    private void setOnClickListenerEvent() {
        // Called from every setData; setting the same listener again simply replaces it.
        mDislikeBgLayout.setOnClickListener(this);
        mDislikeItemLayout.setOnClickListener(this);
        mReportLayout.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mNextLayout.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
    }

    private void deleteItemHideWindow() {
        // The notice is shown only while the activity is alive, placed above the container's
        // bottom; the panel is hidden regardless.
        if (NewsActivityUtils.isAlive(getContext())) {
            NewsUiHelper.showSlideNotice(getContext(),
                    getContext().getResources().getString(R.string.news_reduce_recommendation),
                    NewsUiHelper.calculateBottomPaddingForSlideNotice(getContext(), mContainer));
        }
        hideDislikeView();
    }

    public void hideDislikeView() {
        // Cancelling the show first stops its fade-in from running against the fade-out on the
        // same views.
        cancelShowAnimator();
        if (mWallCon != null && mSuperscriptView != null) {
            reasonWallDismissAnimation(mWallCon, mSuperscriptView.getX(), mSuperscriptView.getY());
        }
        // The background layout is removed from this view when the dismiss animation ends; the
        // dialog listener is notified right away.
        if (mDialogListener != null) {
            mDialogListener.onDismiss();
        }
    }

    private void cancelShowAnimator() {
        // The field is cleared after cancelling so the next setData builds a fresh set.
        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) {
            mShowAnimatorSet.cancel();
            mShowAnimatorSet = null;
        }
    }

    private void cancelDismissAnimator() {
        if (mDismissAnimatorSet != null && mDismissAnimatorSet.isRunning()) {
            mDismissAnimatorSet.cancel();
            mDismissAnimatorSet = null;
        }

    }

    /** 消失动画 */
    private void reasonWallDismissAnimation(final View viewContainer, float pivotX, float pivotY) {
        // A dismiss already running is not restarted. This mirrors the show animation with shorter
        // scale and fade times, and the end listener removes the background layout from this view.
        if (viewContainer == null) return;
        if ((mDismissAnimatorSet != null && mDismissAnimatorSet.isRunning())) return;

        viewContainer.setPivotX(pivotX);
        viewContainer.setPivotY(pivotY);

        Interpolator interpolator = NewsUiHelper.getPathInterpolator(0.33f, 0f, 0.4f, 1);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mDislikeBgLayout, "alpha", 1F, 0F);
        alphaAnim.setDuration(LAYOUT_ALPHA_DURATION)
                .setInterpolator(interpolator);

        Interpolator interpolator2 = NewsUiHelper.getPathInterpolator(0.08f, 0f, 0.83f, 1);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1F, 0.9F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1F, 0.9F);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(viewContainer, scaleXHolder, scaleYHolder);
        scaleAnim.setDuration(SCALE_DISMISS_DURATION);
        scaleAnim.setInterpolator(interpolator2);

        Interpolator interpolator3 = NewsUiHelper.getPathInterpolator(0.3f, 0f, 0.7f, 1);
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(viewContainer, "alpha", 1F, 0F)
                .setDuration(ALPHA_DISMISS_DURATION);
        alphaAnim2.setInterpolator(interpolator3);

        mDismissAnimatorSet = new AnimatorSet();
        mDismissAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(mDislikeBgLayout);
            }
        });
        mDismissAnimatorSet.playTogether(alphaAnim, scaleAnim, alphaAnim2);
        mDismissAnimatorSet.start();
    }

    /**
     * Animation durations in milliseconds.
     */
    private static final long LAYOUT_ALPHA_DURATION = 333;
    private static final long SCALE_SHOW_DURATION = 384;
    private static final long SCALE_DISMISS_DURATION = 128;
    private static final long ALPHA_SHOW_DURATION = 64;
    private static final long ALPHA_DISMISS_DURATION = 128;
    private static final long BG_TRANSLATION_DURATION = 100;
    private static final long VIEW_FLIPPER_DURATION = 240;

    /** 背景从一个状态到另一个状态的动画，已屏蔽 */
    private void bgAnimator(final boolean isFirstPage, final int start, final int end) {
        // Prepares a height animation for the flipper from start to end but does not start it.
        // When the panel opens upward, it shifts the panel by start minus the current value so the
        // bottom stays in place: going from 400 to 600 moves it up by 200. The current page's
        // content is hidden during the animation and shown again at the end.
        mBgTranslationAnim = ValueAnimator.ofInt(start, end);
        final float startTransY = mWallCon.getTranslationY();
        mBgTranslationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = mNewsViewFlipper.getLayoutParams();
                params.height = value;
                mNewsViewFlipper.requestLayout();
                if (mIsNeedShowUp) {
                    mWallCon.setTranslationY(startTransY + start - value);
                }
            }
        });
        mBgTranslationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isFirstPage) {
                    mFirstLayout.setVisibility(GONE);
                } else {
                    mNextLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFirstPage) {
                    mFirstLayout.setVisibility(VISIBLE);
                } else {
                    mNextLayout.setVisibility(VISIBLE);
                }
            }
        });
        mBgTranslationAnim.setDuration(BG_TRANSLATION_DURATION);
        mBgTranslationAnim.setInterpolator(mInterpolator);
    }

    /** 控件滑动动画：View.ofFloat */
    private void backPreAnimatorSet() {
        // Slides page one in from 250 px left over 240 ms; a tap while it is still running adds no
        // second animation.
        if (mBackPreAnimatorSet != null && mBackPreAnimatorSet.isRunning()) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mFirstLayout, "translationX", -250f, 0f)
                .setDuration(VIEW_FLIPPER_DURATION);
        objectAnimator.setInterpolator(mInterpolator);
        mBackPreAnimatorSet = new AnimatorSet();
        mBackPreAnimatorSet.playTogether(objectAnimator);
        mBackPreAnimatorSet.start();
    }

    /**
     * Slides page two in from 250 px right over 240 ms; skipped if the previous slide is still
     * running.
     */
    private void entryNextAnimation() {
        if (mEntryNextAnimatorSet != null && mEntryNextAnimatorSet.isRunning()) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mNextLayout, "translationX", 250f, 0f)
                .setDuration(VIEW_FLIPPER_DURATION);

        objectAnimator.setInterpolator(mInterpolator);
        mEntryNextAnimatorSet = new AnimatorSet();
        mEntryNextAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        mEntryNextAnimatorSet.playTogether(objectAnimator);
        mEntryNextAnimatorSet.start();
    }

    /**
     * Fires after a dislike or a report commit with the stored position, whether or not the
     * request was sent.
     */
    public interface IFeedBackListener {
        void onDislike(int position);
    }

    /**
     * Fires from hideDislikeView as soon as the dismiss starts.
     */
    public interface IDialogListener {
        void onDismiss();
    }

    /**
     * After a rotation since construction, this view removes itself from its parent and skips
     * layout, so the popup does not survive a configuration change. The cast assumes the parent is
     * a ViewGroup.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mOrientation != getResources().getConfiguration().orientation) {
            ((ViewGroup)getParent()).removeView(this);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
