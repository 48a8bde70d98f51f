/*
 * Shows a multi-day weather detail screen for one city, with a horizontal strip of dates above a
 * horizontally scrolled list of day pages. Both lists are backed by the same mItems list. Tapping
 * a date or scrolling the pages marks one item selected, moves the other list to match, stores the
 * index in defaultPosition and recolors the background from that item. loadData asks the presenter
 * for the city's days, and getFifteenDetailDataCompleted fills mItems and notifies both adapters,
 * so initData must already have built them. The toolbar fades from clear to white as the scroll
 * view scrolls, and the page list's height is resized to the measured height of the current page.
 */
package com.belvelor.xingkong.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseMzLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.FifteenDetailPresenter;
import com.belvelor.xingkong.moduel.mvp.view.FifteenDetailView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.adapter.FifteenViewPageItem;
import com.belvelor.xingkong.ui.views.FifteenTopDataView;
import com.belvelor.xingkong.utils.BackgroundColorUtil;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.StatusBarUtils;
import com.belvelor.xingkong.utils.ToastUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.StatusBar.StatusBarUtil;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

public class FifteenDetailFragment extends BaseMzLazyFragment implements FifteenDetailView {
    /**
     * Argument keys: getInstance writes all three, initView reads the position and city id, and
     * initActionBar reads the name.
     */
    public static final String FIFTEEN_USER_POSITION = "FifteenUserPosition";
    public static final String CityIDCODE = "cityId";
    public static final String CityNAME = "cityName";

    private static final String TAG = "FifteenDetailActivity";
    private TextView mScenicNameTextView;
    private ImageView mBackButton;
    /**
     * Index into mItems of the selected day; initView sets it from the arguments, defaulting to 1.
     * Date clicks and page scrolls change it, and updateBackgroundColor reads it.
     */
    public int defaultPosition = 0;
    private LinearLayout mToolbar;
    /**
     * updateBackgroundColor makes exactly one of these two masks visible: the day mask in day
     * mode, the dark mask in night mode.
     */
    private View v_background_view_mask;
    private View v_dark_mask_color;
    private View backgroud;
    private ImageView iv_location;
    private MultiTypeAdapter topAdapter;
    private MultiTypeAdapter viewpageAdapter;

    /**
     * Shared by both adapters; getFifteenDetailDataCompleted replaces its contents rather than the
     * list object, so the adapters keep seeing the current data.
     */
    private List<FiftyDailyResponse.DataDTO> mItems = new ArrayList<>();
    private RecyclerView topRecycler;
    private RecyclerViewEmptySupport viewpager2;
    private NestedScrollView nested_scoll;
    /**
     * Last visible page index the scroll listener acted on. Because it starts at 0, a scroll that
     * still ends with page 0 as the last visible page does nothing.
     */
    int lastVisiblePosition = 0;

    //header
    private ConstraintLayout fortyLayout;
    /**
     * Views for a forty-day preview header, bound in initView; of these only the three day image
     * and text slots are written, by renderNormal.
     */
    private ConstraintLayout leftLayout;
    private ImageView imLeftTrade;
    private TextView leftCount;
    private TextView leftContDesc;
    private TextView leftDesc;
    private ConstraintLayout trendLeftDateLayout;
    private TextView leftDay;
    private TextView leftMonth;
    private ConstraintLayout rightLayout;
    private ImageView imRightTrade;
    private TextView rightCount;
    private TextView rightContDesc;
    private TextView rightDesc;
    private ConstraintLayout trendRightDateLayout;
    private TextView rightDay;
    private TextView rightMonth;
    private ConstraintLayout normalLayout;
    private TextView hint40;
    private ImageView imDay1;
    private TextView tvDay1;
    private ImageView imDay2;
    private TextView tvDay2;
    private ImageView imDay3;
    private TextView tvDay3;
    private int cityId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hfsdk_activity_fifteen_detail;
    }

    /**
     * API 23 is required because View.setOnScrollChangeListener exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initActionBar(View mRootview) {
        mToolbar = mRootview.findViewById(R.id.toolbar);
        nested_scoll = mRootview.findViewById(R.id.nested_scoll);
        //toolbar顶部内边距加上状态栏高度
        mToolbar.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop() + StatusBarUtils.getStatusHeight(getActivity()), mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
        mScenicNameTextView = mRootview.findViewById(R.id.scenic_name);
        mBackButton = mRootview.findViewById(R.id.back_btn);
        // Tints start white because at scrollY 0 the scroll listener's inverted color is also
        // white (contraryAlpha 255).
        mBackButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        iv_location = mRootview.findViewById(R.id.iv_location);
        iv_location.setImageTintList(ColorStateList.valueOf(Color.WHITE));

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // A null or empty name leaves the title text from the layout.
        String fifteenDetailTitle = getArguments().getString(CityNAME);
        if (!TextUtils.isEmpty(fifteenDetailTitle)) {
            mScenicNameTextView.setText(fifteenDetailTitle);
        }
        //监听scroview ，根据滑动动态改变toolbar
        nested_scoll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //如果toolbar为空，直接返回
                if (mToolbar == null) {
                    return;
                }
                // The alpha grows linearly over the first 500 px of scroll and is capped at 255.
                // For example, scrollY 250 gives 250/500*255 = 127.5, truncated to 127, so the
                // background becomes white at alpha 127 (0x7fffffff); any scrollY of 500 or more
                // gives fully opaque white.
                int alpha = Math.min((int) (scrollY / (500 * 1.0f) * 255), 255);
                mToolbar.setBackgroundColor(alpha << 24 | 0x00ffffff);
                //计算反色
                //step1:将alpha取反
                int contraryAlpha = 255 - alpha;
                //step2:以contraryAlpha作为不透明颜色的RGB分量
                int contraryColor = 0xff000000 | contraryAlpha << 16 | contraryAlpha << 8 | contraryAlpha;
                mScenicNameTextView.setTextColor(contraryColor);
                iv_location.setImageTintList(ColorStateList.valueOf(contraryColor));
                mBackButton.setImageTintList(ColorStateList.valueOf(contraryColor));
            }
        });

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        reportUsage("15details_page", null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(@NonNull View rootView) {
        super.initView(rootView);
        // Arguments must be present, so the fragment has to be built with getInstance; a missing
        // city id falls back to AppGlobal.cityId.
        defaultPosition = getArguments().getInt(FIFTEEN_USER_POSITION, 1);
        cityId = getArguments().getInt(CityIDCODE, AppGlobal.cityId);
        initActionBar(rootView);
        v_dark_mask_color = rootView.findViewById(R.id.v_dark_mask_color);
        v_background_view_mask = rootView.findViewById(R.id.v_background_view_mask);
        backgroud = rootView.findViewById(R.id.bg);
        BackgroundColorUtil.setWeatherDeftBgColor(backgroud);
        topRecycler = rootView.findViewById(R.id.fifteen_top_recyclerview);
        // Reports a drag event on finger-up only. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        topRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reportUsage("15details_date_draft", null);
                }
                return false;
            }
        });

        viewpager2 = rootView.findViewById(R.id.pager);

        fortyLayout = rootView.findViewById(R.id.forty_layout);
        leftLayout = rootView.findViewById(R.id.forty_left_layout);
        imLeftTrade = rootView.findViewById(R.id.im_trend);
        leftCount = rootView.findViewById(R.id.trend_count);
        leftContDesc = rootView.findViewById(R.id.trend_count_desc);
        leftDesc = rootView.findViewById(R.id.left_desc);
        trendLeftDateLayout = rootView.findViewById(R.id.trend_date_layout);
        leftDay = rootView.findViewById(R.id.trend_date_day);
        leftMonth = rootView.findViewById(R.id.trend_date_month);

        rightLayout = rootView.findViewById(R.id.forty_right_layout);
        imRightTrade = rootView.findViewById(R.id.im_right_trend);
        rightCount = rootView.findViewById(R.id.trend_right_count);
        rightContDesc = rootView.findViewById(R.id.trend_right_desc);
        rightDesc = rootView.findViewById(R.id.right_desc);
        trendRightDateLayout = rootView.findViewById(R.id.trend_date_right_layout);
        rightDay = rootView.findViewById(R.id.trend_date_right_day);
        rightMonth = rootView.findViewById(R.id.trend_date_right_month);

        normalLayout = rootView.findViewById(R.id.normal_layout);
        hint40 = rootView.findViewById(R.id.forty_hint);
        imDay1 = rootView.findViewById(R.id.day_1_im);
        tvDay1 = rootView.findViewById(R.id.day_1_tv);
        imDay2 = rootView.findViewById(R.id.day_2_im);
        tvDay2 = rootView.findViewById(R.id.day_2_tv);
        imDay3 = rootView.findViewById(R.id.day_3_im);
        tvDay3 = rootView.findViewById(R.id.day_3_tv);
    }

    /**
     * Bundles the selected day index, city id and city name that initView and initActionBar read
     * back.
     */
    public static FifteenDetailFragment getInstance(int currentUsePosition, int cityID, String cityName) {
        Bundle args = new Bundle();
        args.putInt(FIFTEEN_USER_POSITION, currentUsePosition);
        args.putInt(CityIDCODE, cityID);
        args.putString(CityNAME, cityName);
        FifteenDetailFragment fragment = new FifteenDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected FifteenDetailPresenter newPresenter() {
        return new FifteenDetailPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
    }

    /**
     * In day mode this reads the first two background strings of the selected item, strips spaces
     * and passes them to Color.parseColor. The item needs at least two entries, and parseColor
     * throws IllegalArgumentException on text it cannot parse (a value like "# 1A2B3C" becomes
     * "#1A2B3C" first). Night mode ignores the item and uses the fixed night color.
     */
    protected void updateBackgroundColor() {
        StatusBarUtil.setTranslucentStatus(getActivity());
        if (!SharedPreferencesUtil.isMzNight()) {
            BackgroundColorUtil.setWeatherDayBgColor(getActivity(),
                    Color.parseColor(mItems.get(defaultPosition).getBackground().get(0).replace(" ", "")),
                    Color.parseColor(mItems.get(defaultPosition).getBackground().get(1).replace(" ", "")),
                    backgroud
            );
            v_dark_mask_color.setVisibility(View.GONE);
            v_background_view_mask.setVisibility(View.VISIBLE);
        } else {
            BackgroundColorUtil.setWeatherNightBgColor(backgroud);
            v_dark_mask_color.setVisibility(View.VISIBLE);
            v_background_view_mask.setVisibility(View.GONE);
        }
    }

    private void initList() {
        topAdapter = new MultiTypeAdapter();
        topAdapter.register(FiftyDailyResponse.DataDTO.class, new FifteenTopDataView());
        topAdapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewH(mContext, topRecycler, false, topAdapter);
        topAdapter.setOnItemClickListener(new OnItemClickListener<FiftyDailyResponse.DataDTO>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, FiftyDailyResponse.DataDTO item, int position) {
                // Clears every flag before setting the tapped one, so at most one item is
                // selected.
                for (FiftyDailyResponse.DataDTO dataDTO : mItems) {
                    dataDTO.setUserSelected(false);
                }
                item.setUserSelected(true);
                topAdapter.notifyDataSetChanged();

                // defaultPosition is updated before updateBackgroundColor because that method
                // reads it to choose the colors.
                viewpager2.scrollToPosition(position);
                viewpageAdapter.notifyDataSetChanged();

                defaultPosition = position;
                updateBackgroundColor();
                reportUsage("15details_date_click", null);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, FiftyDailyResponse.DataDTO item, int position) {
                return false;
            }
        });


        // The page adapter is bound to the same mItems as the date strip, so a position means the
        // same day in both lists.
        viewpageAdapter = new MultiTypeAdapter();
        FifteenViewPageItem fifteenViewPageItem = new FifteenViewPageItem();
        fifteenViewPageItem.setAdListener(adListener);
        viewpageAdapter.register(FiftyDailyResponse.DataDTO.class, fifteenViewPageItem);
        viewpageAdapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewHFifty(mContext, viewpager2, false, viewpageAdapter, false);

        viewpager2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Casts to LinearLayoutManager; any other layout manager on the page list would
                // throw ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentLastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // 只有当最后一个可见 item 改变时，执行滑动逻辑
                if (currentLastVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == currentLastVisiblePosition) return;
                lastVisiblePosition = currentLastVisiblePosition;
                // Pages are found by the tag "myview" plus their position. findViewWithTag returns
                // null for a page that is not currently attached.
                View currentView = viewpager2.findViewWithTag("myview" + lastVisiblePosition);
                // 清理旧的监听器，确保只注册一个新监听器
                for (int i = 0; i < mItems.size(); i++) {
                    // Walks every position because the shared listener may have been added to any
                    // earlier page; pages that are not attached are skipped.
                    View viewTemp = viewpager2.findViewWithTag("myview" + i);
                    if (viewTemp != null) {
                        viewTemp.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    }
                }
                // 注册新的监听器
                if (currentView != null) {
                    currentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                }

                // Mirrors the click path in the other direction: the date strip's selection and
                // scroll follow the page list. lastVisiblePosition comes from the same adapter, so
                // it is a valid index into mItems.
                for (FiftyDailyResponse.DataDTO dataDTO : mItems) {
                    dataDTO.setUserSelected(false);
                }
                mItems.get(lastVisiblePosition).setUserSelected(true);
                topAdapter.notifyDataSetChanged();
                defaultPosition = lastVisiblePosition;
                topRecycler.scrollToPosition(defaultPosition);
                updateBackgroundColor();
            }

            // A single instance is kept so the removals above match the registration. It looks the
            // page up by defaultPosition, so after a date click it resizes for the clicked day
            // even while still registered on an older page.
            private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 当View的布局完成后调用
                    View view = viewpager2.findViewWithTag("myview" + defaultPosition);
                    if (view != null) {
                        //设置viewpager2的高度为当前页面高度
                        updatePagerHeightForChild(view);
                    }

                }
            };
        });

    }

    /**
     * 计算子view的高度.
     *
     * @param child 子view，当前view的页面
     */
    private void updatePagerHeightForChild(View child) {
        // Posting delays the work until after the current layout pass, so child.getWidth() returns
        // the width already laid out.
        child.post(new Runnable() {
            @Override
            public void run() {
                int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY);
                int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                //以固定宽度、不限高度重新测量子view
                child.measure(wMeasureSpec, hMeasureSpec);
                // Layout params change only when the height differs. setLayoutParams triggers
                // another layout pass and calls the global layout listener again, and on that call
                // the heights match, which stops the loop. For example, a 1200 px page in an 800
                // px list sets 1200 once. The cast requires the list's parent to be a
                // ConstraintLayout.
                if (viewpager2.getLayoutParams().height != child.getMeasuredHeight()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewpager2
                            .getLayoutParams();
                    layoutParams.height = child.getMeasuredHeight();
                    layoutParams.width = child.getMeasuredWidth();
                    viewpager2.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Requests the data; the answer arrives in getFifteenDetailDataCompleted or
     * getFifteenDetailDataFailed.
     */
    @Override
    protected void loadData() {
        super.loadData();
        //加载完成后，  自动显示用户选择的哪个天气
        ((FifteenDetailPresenter) presenter).getFifteenDetailData(cityId);

    }

    /**
     * A null or empty list, or one too short for defaultPosition, shows a toast and keeps the
     * previous items. For example, with defaultPosition 5 a five-item list is rejected, since the
     * last valid index is 4.
     */
    @Override
    public void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> fortyMap) {
        if (fortyMap == null || fortyMap.size() == 0) {
            ToastUtil.showToast("服务器数据异常");
            return;
        }

        if (fortyMap.size() <= defaultPosition) {
            //防止服务器返回的数据和用户的定位数据不准确导致越界
            ToastUtil.showToast("服务器数据异常");
            return;
        }

        mItems.clear();
        mItems.addAll(fortyMap);
        // The labels are set on fortyMap after addAll, which is still correct because mItems holds
        // the same item objects. They apply only for four or more items.
        if (fortyMap.size() > 3) {
            fortyMap.get(0).setWeek("昨天");
            fortyMap.get(1).setWeek("今天");
            fortyMap.get(2).setWeek("明天");
        }
        // The new item objects start unselected, so only the default day is marked. Both lists
        // scroll to it before their adapters are notified.
        fortyMap.get(defaultPosition).setUserSelected(true);
        topRecycler.scrollToPosition(defaultPosition);
        topAdapter.notifyDataSetChanged();
        viewpager2.scrollToPosition(defaultPosition);
        viewpageAdapter.notifyDataSetChanged();

        viewpager2.setSelected(false);
        updateBackgroundColor();

    }

    /**
     * Left empty: a failed request changes nothing on screen and keeps the current items.
     */
    @Override
    public void getFifteenDetailDataFailed(FiftyDailyResponse arrayResult) {

    }

    @Override
    public void getFortyMapDataCompleted(FortyPreVIewResponse fortyMap) {


    }

    /**
     * Needs at least three future entries; otherwise it returns and leaves the three day slots as
     * they were. Entries 0 to 2 fill slots 1 to 3 in order.
     */
    private void renderNormal(FortyPreVIewResponse.FortyMapBean fortyMapBean) {
        List<FortyPreVIewResponse.FortyMapBean.FutureBean> futureList = fortyMapBean.getFuture();
        if (futureList == null || futureList.size() < 3) {
            return;
        }
        FortyPreVIewResponse.FortyMapBean.FutureBean one = futureList.get(0);
        GlideImageLoader.loadImage(mContext, one.getWeatherImUrl(), imDay1);
        tvDay1.setText(one.getDate());

        FortyPreVIewResponse.FortyMapBean.FutureBean two = futureList.get(1);
        GlideImageLoader.loadImage(mContext, two.getWeatherImUrl(), imDay2);
        tvDay2.setText(two.getDate());

        FortyPreVIewResponse.FortyMapBean.FutureBean three = futureList.get(2);
        GlideImageLoader.loadImage(mContext, three.getWeatherImUrl(), imDay3);
        tvDay3.setText(three.getDate());


    }

    /**
     * Local time results, successful or failed, are ignored by this screen.
     */
    @Override
    public void getLocalTimeDataCompleted(String localTime) {

    }

    @Override
    public void getLocalTimeDataFailed(String localTime) {

    }
}
