/*
 * Hosts a news feed inside a FrameLayout and hands its real work to a NewsFlowViewDelegate. The
 * constructor builds the delegate, calls its onCreate and caches its data handler.
 * onAttachedToWindow adds the delegate's root view once, onResume and onPause are forwarded to it,
 * and close() removes this view from its parent and then destroys the delegate. The many public
 * static fields hold layout, text, loading and small-video styling shared by every instance.
 * Callers set them through static setters, and other code reads them back through the matching
 * getters.
 */
package com.meizu.flyme.media.news.lite;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.helper.NewsUniqueHelper;
import com.meizu.flyme.media.news.protocol.INewsDataListener;

import java.util.HashMap;

public class NewsFlowView extends FrameLayout {

    private static final String TAG = "NewsFlowView";

    /**
     * Random id from NewsUniqueHelper.DEFAULT; stays 0 if the constructor bailed out on null
     * arguments.
     */
    private int mViewId;
    /**
     * Null only when construction was aborted, which is why every forwarding method checks it
     * first.
     */
    private NewsFlowViewDelegate mViewDelegate;
    /**
     * Cached from the delegate right after onCreate(), so it reflects whatever handler the
     * delegate holds at that moment.
     */
    private NewsFullManager.DataHandler mHandler;
    private NewsFullRequestData mRequestData;
    /**
     * Shared by all instances. The ints and floats start at -1, the objects at null and the flags
     * at true, and each setter simply overwrites the previous value, so the last call wins.
     */
    public static int mListItemWidth = -1;
    /**
     * Keyed by the lineWrap value passed to the setters; a repeated key replaces the earlier
     * entry.
     */
    public static HashMap<Integer, Integer> mListItemHeightMap = new HashMap<>();
    public static HashMap<Integer, Pair<Integer, Integer>> mImageWidthAndHeightMap = new HashMap<>();
    public static HashMap<Integer, Integer> mListItemLayoutMap = new HashMap<>();
    public static int mListItemDividerHeight = -1;
    public static Drawable mListItemDivider = null;
    public static int mListItemStartEndMargin = -1;
    public static int mTitleTextSize = -1;
    public static int mTitleTextColor = -1;
    public static Typeface mTitleFontTypeface = null;
    public static float mTitleLineSpacingExtra = -1;
    public static float mTitleLineSpacingMultiplier = -1;
    public static int mSubTitleTextSize = -1;
    public static int mSubTitleTextColor = -1;
    public static Typeface mSubTitleFontTypeface = null;
    public static float mSubTitleLineSpacingExtra = -1;
    public static float mSubTitleLineSpacingMultiplier = -1;
    /**
     * Starts at 0, unlike the other int settings.
     */
    public static int mTimeDisplayType = 0;
    public static HashMap<Integer, Boolean> mIsDisplayYearMap = new HashMap<>();
    public static int mLoadingPaddingTop = -1;
    public static int mLoadingBackgroundColor = -1;
    public static int mLoadingForegroundColor = -1;
    public static boolean mNgFeedBackOpen = true;
    public static boolean mIsDisplaySmallVideoEntranceTitle = true;
    public static boolean mIsDisplaySmallVideoEntranceIcon = true;
    public static String mSmallVideoEntranceTitleText = null;
    public static int mSmallVideoEntranceTitleSize = -1;
    public static int mSmallVideoEntranceTitleColor = -1;
    public static Typeface mSmallVideoEntranceTitleFontTypeface = null;
    public static int mSmallVideoItemPadding = -1;
    public static int mThemeColor = -1;
    public static int mTTAdWidth = -1;

    public NewsFlowView(@NonNull Context context, @NonNull NewsFullRequestData requestData) {
        this(context, null, requestData);
    }

    public NewsFlowView(@NonNull Context context, AttributeSet attrs, @NonNull NewsFullRequestData requestData) {
        this(context, attrs, 0, requestData);
    }

    /**
     * With a null context or requestData this only logs and returns. It leaves mViewDelegate null,
     * so the instance becomes an empty frame whose methods do nothing.
     */
    public NewsFlowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, @NonNull NewsFullRequestData requestData) {
        super(context, attrs, defStyleAttr);
        if (context == null || requestData == null) {
            NewsLogHelper.e(TAG, "Illegal parameters! context=%s requestData=%s", context, requestData);
            return;
        }
        mViewId = NewsUniqueHelper.DEFAULT.randomInt();
        // This overridable method runs inside the constructor, so a subclass override executes
        // before the subclass's own fields are initialized and should rely only on its parameters.
        mViewDelegate = createViewDelegate(context, requestData, mViewId);
        // onCreate must run before the handler is read on the next line.
        mViewDelegate.onCreate();
        mHandler = mViewDelegate.mDataHandler;
        mRequestData = requestData;
        // Children can never take focus; only this frame itself can.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Assigns mViewDelegate as well as returning it, and the constructor assigns the same object
     * again.
     */
    protected NewsFlowViewDelegate createViewDelegate(@NonNull Context context, @NonNull NewsFullRequestData requestData, @NonNull int viewId) {
        mViewDelegate = new NewsFlowViewDelegate(context, requestData, viewId);
        return mViewDelegate;
    }

    /**
     * Without a delegate the listener is never called.
     */
    public void requestData(INewsDataListener dataListener) {
        if (mViewDelegate == null) {
            return;
        }
        mViewDelegate.requestData(dataListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delegate's view is added here rather than in the constructor, so it only joins the
        // hierarchy once this frame is attached.
        if (mViewDelegate == null) {
            return;
        }
        View rootView = mViewDelegate.getView();
        int childCount = getChildCount();
        // A detach followed by a re-attach would otherwise add the same view again, and
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent.
        for (int i = 0; i < childCount; i++) {
            if (rootView == getChildAt(i)) {
                return;
            }
        }
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Detaching does not tear down the delegate; that happens only in close(), so a detached view
     * can be re-attached and keeps its content.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The view is removed from its parent before onDestroy, so any detach callbacks run while the
     * delegate is still alive. With no ViewGroup parent the removal is skipped and the delegate is
     * still destroyed.
     */
    public void close() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (mViewDelegate != null) {
            mViewDelegate.onDestroy();
        }
    }

    /**
     * Returns null when construction was aborted.
     */
    public View getRecyclerView() {
        if (mViewDelegate != null) {
            return mViewDelegate.getRecyclerView();
        }
        return null;
    }

    public int getViewId() {
        return mViewId;
    }

    /**
     * Overrides View.getHandler() with a covariant return type, so it returns the cached delegate
     * handler instead of the window's handler, and null if construction was aborted.
     */
    @Override
    public NewsFullManager.DataHandler getHandler() {
        return mHandler;
    }

    public NewsFullRequestData getRequestData() {
        return mRequestData;
    }

    public void onResume() {
        if (mViewDelegate != null) {
            mViewDelegate.onResume();
        }
    }

    public void onPause() {
        if (mViewDelegate != null) {
            mViewDelegate.onPause();
        }
    }

    /**
     * Forwards to the delegate's notifyVideoAd.
     */
    public void notifyVideoAdForSearchApp() {
        if (mViewDelegate != null) {
            mViewDelegate.notifyVideoAd();
        }
    }

    public static void setListItemWidth(int width) {
        mListItemWidth = width;
    }

    public static void setListItemHeight(int lineWrap, int height) {
        mListItemHeightMap.put(lineWrap, height);
    }

    /**
     * The first element of the stored pair is the width and the second is the height, for example
     * setImageWidthAndHeight(1, 300, 200) stores 1 -> (300, 200).
     */
    public static void setImageWidthAndHeight(int lineWrap, int width, int height) {
        Pair<Integer, Integer> pair = new Pair(width, height);
        mImageWidthAndHeightMap.put(lineWrap, pair);
    }

    public static void setListItemLayout(int lineWrap, int layoutId) {
        mListItemLayoutMap.put(lineWrap, layoutId);
    }

    public static void setListItemDividerHeight(int height) {
        mListItemDividerHeight = height;
    }

    /**
     * Replaces the divider height with the hide dimension resource; a null context leaves the
     * current height unchanged.
     */
    public static void hideListItemDivider(Context context) {
        if (context != null) {
            int height = context.getResources().getDimensionPixelSize(R.dimen.news_lite_list_item_divider_height_hide);
            setListItemDividerHeight(height);
        }
    }

    public static void setListItemDivider(Drawable divider) {
        mListItemDivider = divider;
    }

    public static void setListItemStartEndMargin(int margin) {
        mListItemStartEndMargin = margin;
    }

    public static void setTitleTextSize(int size) {
        mTitleTextSize = size;
    }

    public static void setTitleTextColor(int color) {
        mTitleTextColor = color;
    }

    public static void setTitleFontTypeface(Typeface typeface) {
        mTitleFontTypeface = typeface;
    }

    /**
     * Extra spacing and multiplier are always set together, so changing one means passing the
     * other again.
     */
    public static void setTitleLineSpacing(float extra, float multiplier) {
        mTitleLineSpacingExtra = extra;
        mTitleLineSpacingMultiplier = multiplier;
    }

    public static void setSubTitleTextSize(int size) {
        mSubTitleTextSize = size;
    }

    public static void setSubTitleTextColor(int color) {
        mSubTitleTextColor = color;
    }

    public static void setSubTitleFontTypeface(Typeface typeface) {
        mSubTitleFontTypeface = typeface;
    }

    public static void setSubTitleLineSpacing(float extra, float multiplier) {
        mSubTitleLineSpacingExtra = extra;
        mSubTitleLineSpacingMultiplier = multiplier;
    }

    public static void setTimeDisplayType(int timeDisplayType) {
        mTimeDisplayType = timeDisplayType;
    }

    public static void setIsDisplayYear(int lineWrap, boolean isDisplayYear) {
        mIsDisplayYearMap.put(lineWrap, isDisplayYear);
    }

    public static void setLoadingPaddingTop(int paddingTop) {
        mLoadingPaddingTop = paddingTop;
    }

    public static void setLoadingColor(int foregroundColor, int backgroundColor) {
        mLoadingForegroundColor = foregroundColor;
        mLoadingBackgroundColor = backgroundColor;
    }

    public static int getListItemWidth() {
        return mListItemWidth;
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes to it are seen by every
     * instance. The same holds for the other map getters.
     */
    public static HashMap<Integer, Integer> getListItemHeightMap() {
        return mListItemHeightMap;
    }

    public static HashMap<Integer, Pair<Integer, Integer>> getImageWidthAndHeightMap() {
        return mImageWidthAndHeightMap;
    }

    public static HashMap<Integer, Integer> getListItemLayoutMap() {
        return mListItemLayoutMap;
    }

    public static int getListItemDividerHeight() {
        return mListItemDividerHeight;
    }

    public static Drawable getListItemDivider() {
        return mListItemDivider;
    }

    public static int getListItemStartEndMargin() {
        return mListItemStartEndMargin;
    }

    public static int getTitleTextSize() {
        return mTitleTextSize;
    }

    public static int getTitleTextColor() {
        return mTitleTextColor;
    }

    public static Typeface getTitleFontTypeface() {
        return mTitleFontTypeface;
    }

    public static float getTitleLineSpacingExtra() {
        return mTitleLineSpacingExtra;
    }

    public static float getTitleLineSpacingMultiplier() {
        return mTitleLineSpacingMultiplier;
    }

    public static int getSubTitleTextSize() {
        return mSubTitleTextSize;
    }

    public static int getSubTitleTextColor() {
        return mSubTitleTextColor;
    }

    public static Typeface getSubTitleFontTypeface() {
        return mSubTitleFontTypeface;
    }

    public static float getSubTitleLineSpacingExtra() {
        return mSubTitleLineSpacingExtra;
    }

    public static float getSubTitleLineSpacingMultiplier() {
        return mSubTitleLineSpacingMultiplier;
    }

    public static int getTimeDisplayType() {
        return mTimeDisplayType;
    }

    /**
     * A lineWrap with no entry yields false. For example, after setIsDisplayYear(2, true),
     * isDisplayYear(2) is true and isDisplayYear(3) is false.
     */
    public static boolean isDisplayYear(int lineWrap) {
        return mIsDisplayYearMap.containsKey(lineWrap) ? mIsDisplayYearMap.get(lineWrap).booleanValue() : false;
    }

    public static int getLoadingPaddingTop() {
        return mLoadingPaddingTop;
    }

    public static int getLoadingBackgroundColor() {
        return mLoadingBackgroundColor;
    }

    public static int getLoadingForegroundColor() {
        return mLoadingForegroundColor;
    }

    /**
     * Starts as true, so it stays open unless a caller turns it off.
     */
    public static void setNgFeedBackOpen(boolean open) {
        mNgFeedBackOpen = open;
    }

    public static boolean isNgFeedBackOpen() {
        return mNgFeedBackOpen;
    }

    public static void setDisplaySmallVideoEntranceTitle(boolean display) {
        mIsDisplaySmallVideoEntranceTitle = display;
    }

    public static boolean isDisplaySmallVideoEntranceTitle() {
        return mIsDisplaySmallVideoEntranceTitle;
    }

    /**
     * Null until set; any String, including null, replaces the previous value.
     */
    public static void setSmallVideoEntranceTitleText(String text) {
        mSmallVideoEntranceTitleText = text;
    }

    public static String getSmallVideoEntranceTitleText() {
        return mSmallVideoEntranceTitleText;
    }

    public static void setSmallVideoEntranceTitleSize(int size) {
        mSmallVideoEntranceTitleSize = size;
    }

    public static int getSmallVideoEntranceTitleSize() {
        return mSmallVideoEntranceTitleSize;
    }

    public static void setSmallVideoEntranceTitleColor(int color) {
        mSmallVideoEntranceTitleColor = color;
    }

    public static int getSmallVideoEntranceTitleColor() {
        return mSmallVideoEntranceTitleColor;
    }

    public static void setSmallVideoEntranceTitleFontTypeface(Typeface typeface) {
        mSmallVideoEntranceTitleFontTypeface = typeface;
    }

    public static Typeface getSmallVideoEntranceTitleFontTypeface() {
        return mSmallVideoEntranceTitleFontTypeface;
    }

    /**
     * Starts as true like the title flag; the icon and title flags are independent.
     */
    public static void setDisplaySmallVideoEntranceIcon(boolean isDisplay) {
        mIsDisplaySmallVideoEntranceIcon = isDisplay;
    }

    public static boolean isDisplaySmallVideoEntranceIcon() {
        return mIsDisplaySmallVideoEntranceIcon;
    }

    public static void setSmallVideoItemPadding(int padding) {
        mSmallVideoItemPadding = padding;
    }

    public static int getSmallVideoItemPadding() {
        return mSmallVideoItemPadding;
    }

    public static void setThemeColor(int color) {
        mThemeColor = color;
    }

    public static int getThemeColor() {
        return mThemeColor;
    }

    /**
     * Starts at -1 and is stored as given, with no range check.
     */
    public static void setTTAdWidth(int width) {
        mTTAdWidth = width;
    }

    public static int getTTAdWidth() {
        return mTTAdWidth;
    }
}
