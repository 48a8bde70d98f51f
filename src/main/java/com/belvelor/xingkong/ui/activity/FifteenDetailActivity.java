/*
 * Shows a city's daily forecast twice: as a horizontal strip of day items, and as a paged list of
 * the same days that stays in step with the strip. loadData asks the presenter for the detail data
 * and the forty-day data using the city id stored in preferences. The detail data comes back
 * through getFifteenDetailDataCompleted, which refills the shared mItems list and marks the
 * selected day. It then recolours the status bar and background from that day's background
 * colours. Tapping a strip item or scrolling the pager changes the selection and defaultPosition,
 * so both lists and the colours follow one index.
 */
package com.belvelor.xingkong.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BasePresenter;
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
import com.belvelor.xingkong.utils.ToastUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.StatusBar.StatusBarUtil;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for FifteenDetailPresenter, which reports back through the get...Completed and
 * get...Failed callbacks below.
 */
public class FifteenDetailActivity extends BaseActivity implements FifteenDetailView {
    /**
     * topAdapter drives the day strip and viewpageAdapter drives the pager; initList creates both
     * before any data callback can use them.
     */
    private MultiTypeAdapter topAdapter;
    private MultiTypeAdapter viewpageAdapter;
    private RecyclerViewEmptySupport topRecycler;
    private RecyclerViewEmptySupport viewpager2;
    RelativeLayout actionBar;
    /**
     * Index into mItems of the selected day; updateStatusBar reads its colours from this entry, so
     * it must be set before that call.
     */
    public int defaultPosition = 0;
    private static final String TAG = "FifteenDetailActivity";

    /**
     * Both adapters are given this list in initList, and the completion callback refills it in
     * place with clear and addAll instead of assigning a new list.
     */
    private List<FiftyDailyResponse.DataDTO> mItems = new ArrayList<>();
    private ImageView imRightTrade;
    private TextView rightContDesc;
    private TextView rightDesc;
    private TextView rightCount;
    private TextView rightDay;
    private TextView rightMonth;
    private ConstraintLayout trendLeftDateLayout;
    private ConstraintLayout trendRightDateLayout;

    @Override
    //获取两个页面详细数据
    public void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> datas) {
        // An empty response shows a toast and returns before mItems is touched, so the previously
        // shown days stay on screen.
        if (datas.size() == 0) {
            ToastUtil.showToast("服务器数据异常");
            return;
        }
        Log.e(">>>", datas.size() + "");
        mItems.clear();
        mItems.addAll(datas);
        //更换皮肤色
        if (datas != null && datas.size() >= defaultPosition) {
            // With more than three days, the first three are relabelled yesterday, today and
            // tomorrow. For example, a 15-day list relabels indices 0, 1 and 2, while a list of
            // exactly three keeps the server's week labels.
            if (datas.size() > 3) {
                datas.get(0).setWeek("昨天");
                datas.get(1).setWeek("今天");
                datas.get(2).setWeek("明天");
            }
            // On the first load defaultPosition is still 0, so index 0 (the day labelled
            // yesterday) starts selected; after a scroll or tap the stored index is reused.
            datas.get(defaultPosition).setUserSelected(true);
            topAdapter.notifyDataSetChanged();
            viewpageAdapter.notifyDataSetChanged();
            viewpager2.setSelected(false);
            // This call must come after mItems is refilled, because it reads the background
            // colours of mItems.get(defaultPosition).
            updateStatusBar();
        }
    }

    //关于40天内预览部分
    private ConstraintLayout fortyLayout;
    private ConstraintLayout leftLayout;
    private ImageView imLeftTrade;
    private TextView leftCount;
    private TextView leftContDesc;
    private TextView leftDesc;
    private TextView leftDay;
    private TextView leftMonth;
    private ConstraintLayout rightLayout;
    private ConstraintLayout normalLayout;
    private TextView hint40;
    private ImageView imDay1;
    private TextView tvDay1;
    private ImageView imDay2;
    private TextView tvDay2;
    private ImageView imDay3;
    private TextView tvDay3;

    @Override
    public void getFortyMapDataCompleted(FortyPreVIewResponse datas) {
    }

    /**
     * Needs at least three future entries; with fewer, or a null list, it returns and leaves the
     * three day slots unchanged. Otherwise each of the first three entries fills one slot: an
     * image loaded from its URL and its date text.
     */
    private void renderNormal(FortyPreVIewResponse.FortyMapBean fortyMap) {
        List<FortyPreVIewResponse.FortyMapBean.FutureBean> future = fortyMap.getFuture();
        if (future == null || future.size() < 3) {
            return;
        }
        FortyPreVIewResponse.FortyMapBean.FutureBean day1 = future.get(0);
        GlideImageLoader.loadImage(mContext, day1.getWeatherImUrl(), imDay1);
        tvDay1.setText(day1.getDate());
        FortyPreVIewResponse.FortyMapBean.FutureBean day2 = future.get(1);
        GlideImageLoader.loadImage(mContext, day2.getWeatherImUrl(), imDay2);
        tvDay2.setText(day2.getDate());
        FortyPreVIewResponse.FortyMapBean.FutureBean day3 = future.get(2);
        GlideImageLoader.loadImage(mContext, day3.getWeatherImUrl(), imDay3);
        tvDay3.setText(day3.getDate());
    }

    /**
     * Delegates to renderPrecipitation, which fills the right-hand panel.
     */
    private void renderAnd(FortyPreVIewResponse.FortyMapBean fortyMap) {
        //降水量
        renderPrecipitation(fortyMap);
    }

    /**
     * The precipitation date is split on hyphens, with the first part as month and the second as
     * day. For example, "7-15" puts "15" in rightDay and "7月" in rightMonth. The count is turned
     * into text by concatenation with an empty string, and rightDesc is hidden.
     */
    private void renderPrecipitation(FortyPreVIewResponse.FortyMapBean fortyMap) {
        FortyPreVIewResponse.FortyMapBean.PrecipitationBean precipitation = fortyMap.getPrecipitation();
        rightCount.setText("" + precipitation.getCount());
        rightDesc.setVisibility(View.GONE);
        String date = precipitation.getDate();
        String[] split = date.split("-");
        rightDay.setText(split[1]);
        rightMonth.setText(split[0] + "月");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hfsdk_activity_fifteen_detail;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The cast relies on createPresenter returning newPresenter(), so an override of
        // newPresenter must still return a FifteenDetailPresenter.
        FifteenDetailPresenter fifteenDetailPresenter = (FifteenDetailPresenter) mPresenter;
        // Both requests use the same stored city id; their results arrive asynchronously through
        // the view callbacks of this class.
        fifteenDetailPresenter.getFifteenDetailData(SharedPreferencesUtil.getCityId(mContext));
        fifteenDetailPresenter.getFortyMapData(SharedPreferencesUtil.getCityId(this));
    }

    @Override
    protected void initView() {
        super.initView();
        // Caches every view that the render and list methods use later; these lookups must run
        // before initList and the render methods dereference the fields.
        topRecycler = findViewById(R.id.fifteen_top_recyclerview);
        viewpager2 = findViewById(R.id.pager);

        fortyLayout = (ConstraintLayout) findViewById(R.id.forty_layout);
        leftLayout = (ConstraintLayout) findViewById(R.id.forty_left_layout);
        imLeftTrade = (ImageView) findViewById(R.id.im_trend);
        leftCount = (TextView) findViewById(R.id.trend_count);
        leftContDesc = (TextView) findViewById(R.id.trend_count_desc);
        leftDesc = (TextView) findViewById(R.id.left_desc);
        trendLeftDateLayout = (ConstraintLayout) findViewById(R.id.trend_date_layout);
        leftDay = (TextView) findViewById(R.id.trend_date_day);
        leftMonth = (TextView) findViewById(R.id.trend_date_month);
        rightLayout = (ConstraintLayout) findViewById(R.id.forty_right_layout);
        imRightTrade = (ImageView) findViewById(R.id.im_right_trend);
        rightCount = (TextView) findViewById(R.id.trend_right_count);
        rightContDesc = (TextView) findViewById(R.id.trend_right_desc);
        rightDesc = (TextView) findViewById(R.id.right_desc);
        trendRightDateLayout = (ConstraintLayout) findViewById(R.id.trend_date_right_layout);
        rightDay = (TextView) findViewById(R.id.trend_date_right_day);
        rightMonth = (TextView) findViewById(R.id.trend_date_right_month);
        //预览布局
        normalLayout = (ConstraintLayout) findViewById(R.id.normal_layout);
        hint40 = (TextView) findViewById(R.id.forty_hint);
        imDay1 = (ImageView) findViewById(R.id.day_1_im);
        tvDay1 = (TextView) findViewById(R.id.day_1_tv);
        imDay2 = (ImageView) findViewById(R.id.day_2_im);
        tvDay2 = (TextView) findViewById(R.id.day_2_tv);
        imDay3 = (ImageView) findViewById(R.id.day_3_im);
        tvDay3 = (TextView) findViewById(R.id.day_3_tv);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Returning false leaves the touch event unconsumed, so the strip still scrolls and its
        // item clicks still fire.
        topRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                return false;
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Going through newPresenter lets a subclass supply its own presenter without overriding
        // this method.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.Nav_title);
        LinearLayout left = findViewById(R.id.Nav_left);
        // The back area in the navigation bar closes the screen.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String cityName = getIntent().getStringExtra("cityName");
        // An empty extra leaves the layout's own title text. A missing extra yields null, which
        // passes this check and is passed to setText.
        if (!"".equals(cityName)) {
            title.setText(cityName);
        }

    }

    protected FifteenDetailPresenter newPresenter() {
        return new FifteenDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Builds both adapters and the scroll and click handlers, which the data callback later
        // notifies.
        initList();

    }

    /**
     * The selected day's background list supplies two colours: index 1 for the status bar and the
     * first colour of the page background, and index 0 for the second. Spaces are stripped before
     * Color.parseColor, so "#1A 2B3C" becomes "#1A2B3C"; a string that still fails to parse makes
     * parseColor throw.
     */
    protected void updateStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor(mItems.get(defaultPosition).getBackground().get(1).replace(" ", "")));
        }
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(mItems.get(defaultPosition).getBackground().get(1).replace(" ", "")));

        actionBar = findViewById(R.id.action_bar);
        BackgroundColorUtil.setWeatherDayBgColor(this, Color.parseColor(mItems.get(defaultPosition).getBackground().get(1).replace(" ", "")), Color.parseColor(mItems.get(defaultPosition).getBackground().get(0).replace(" ", "")), findViewById(R.id.bg));

    }

    /**
     * The pager page last acted on, so repeated onScrolled calls for the same page return early;
     * it starts at 0, matching the initial selection.
     */
    int lastVisiblePosition = 0;

    private void initList() {
        // One scroller instance serves both the click and scroll handlers; its target is set
        // before each startSmoothScroll, and it snaps the target item to the start.
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        topAdapter = new MultiTypeAdapter();
        topAdapter.register(FiftyDailyResponse.DataDTO.class, new FifteenTopDataView());
        topAdapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewH(mContext, topRecycler, false, topAdapter);
        topAdapter.setOnItemClickListener(new OnItemClickListener<FiftyDailyResponse.DataDTO>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, FiftyDailyResponse.DataDTO item, int position) {
                // Clears every day's flag so that only the tapped day stays selected after
                // notifyDataSetChanged redraws the strip.
                for (FiftyDailyResponse.DataDTO items : mItems) {
                    items.setUserSelected(false);
                }
                item.setUserSelected(true);
                topAdapter.notifyDataSetChanged();
                //跟随滑动————
                viewpager2.scrollToPosition(position);
                viewpageAdapter.notifyDataSetChanged();
                smoothScroller.setTargetPosition(position);
                topRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
                // defaultPosition is stored before updateStatusBar, which reads it to pick the
                // colours.
                defaultPosition = position;
                updateStatusBar();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, FiftyDailyResponse.DataDTO item, int position) {
                return false;
            }
        });
        viewpageAdapter = new MultiTypeAdapter();
        viewpageAdapter.register(FiftyDailyResponse.DataDTO.class, new FifteenViewPageItem());
        viewpageAdapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewHFifty(mContext, viewpager2, false, viewpageAdapter, false);

        viewpager2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last visible pager item is taken as the current day. For example, moving
                // from page 2 to page 3 yields 3 once page 3 becomes visible; that differs from
                // lastVisiblePosition, so day 3 becomes selected.
                int position = layoutManager.findLastVisibleItemPosition();
                //返回值为-1 说明数据没有显示在页面上
                if (position == RecyclerView.NO_POSITION || lastVisiblePosition == position) {
                    return;
                }

                lastVisiblePosition = position;
                View myview = viewpager2.findViewWithTag("myview" + lastVisiblePosition);
                for (int i = 0; i < mItems.size(); i++) {
                    View view = viewpager2.findViewWithTag("myview" + i);
                }
                for (FiftyDailyResponse.DataDTO items : mItems) {
                    items.setUserSelected(false);
                }
                // The index is safe here because the pager's positions come from the adapter built
                // over this same mItems list.
                mItems.get(lastVisiblePosition).setUserSelected(true);
                topAdapter.notifyDataSetChanged();
                // Scrolls the strip to the page just reached so that its selected item stays in
                // view.
                smoothScroller.setTargetPosition(lastVisiblePosition);
                topRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
                defaultPosition = lastVisiblePosition;
            }
        });
    }

    /**
     * Posting defers the work until after layout, when the view's width is known. The view is
     * measured at that exact width with unbounded height to get its full content height, and the
     * pager is resized only when its height differs. The cast requires the pager's parent to be a
     * ConstraintLayout.
     */
    private void updatePagerHeightForChild(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
                int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(wMeasureSpec, hMeasureSpec);
                if (viewpager2.getLayoutParams().height != view.getMeasuredHeight()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewpager2.getLayoutParams();
                    layoutParams.height = view.getMeasuredHeight();
                    layoutParams.width = view.getMeasuredWidth();
                    viewpager2.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void getLocalTimeDataCompleted(String datas) {

    }

    @Override
    public void getLocalTimeDataFailed(String datas) {

    }

    /**
     * A failed detail request changes nothing on screen; the lists keep whatever they last showed.
     */
    @Override
    public void getFifteenDetailDataFailed(FiftyDailyResponse datas) {

    }


}
