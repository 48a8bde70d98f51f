/*
 * Shows one city's weather page as a pull-to-refresh list with many item types, and keeps its
 * scroll position in step with the other city pages. The presenter supplies the item lists.
 * onActivityCreated asks for cached data, the cache callback then asks the server, and each
 * non-empty server result replaces the adapter's items and records mLastRefreshTime. Visibility,
 * set through setUserVisibleHint, decides whether usage is reported, whether scroll offsets are
 * broadcast and whether extra server loads start. onResume compares the settings switches with
 * values saved earlier and decides from that whether to reload.
 */
package com.meizu.flyme.weather.modules.home.page;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meizu.flyme.base.network.NetStatusObserver;
import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.modules.home.ScrollManager;
import com.meizu.flyme.weather.modules.home.WeatherPageChangeManager;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.adview.ViewBinderForAdView;
import com.meizu.flyme.weather.modules.home.page.view.adview.ViewBinderForMainAd;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.HomeAdViewBean;
import com.meizu.flyme.weather.modules.home.page.view.comefrom.ViewBinderForMzComeFrom;
import com.meizu.flyme.weather.modules.home.page.view.comefrom.bean.MzWeatherComeFormBean;
import com.meizu.flyme.weather.modules.home.page.view.correlation.ViewBinderForCorrelation;
import com.meizu.flyme.weather.modules.home.page.view.fifteen.ViewBinderForFifteen;
import com.meizu.flyme.weather.modules.home.page.view.forecast.ViewBinderForForecastItem;
import com.meizu.flyme.weather.modules.home.page.view.forecast.bean.ArticleEntityBean;
import com.meizu.flyme.weather.modules.home.page.view.forty.ViewBinderForForty;
import com.meizu.flyme.weather.modules.home.page.view.main.ViewBinderForMain;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForChangeNews;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsAd;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsBase;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsBigImg;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsBigImgWithText;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsLeftImgRightText;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsLeftTextRightImg;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsSmallImg;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsTextMode;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsThreeImg;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataChangeBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.ViewBinderForNewsFlow;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.home.page.view.realTime.ViewBinderForReal;
import com.meizu.flyme.weather.modules.home.page.view.realTime.bean.RealTimeList;
import com.meizu.flyme.weather.modules.home.page.view.suggest.ViewBinderForSuggests;
import com.meizu.flyme.weather.modules.home.page.view.suggest.bean.SuggestList;
import com.meizu.flyme.weather.modules.other.category.ViewBinderForCategoryItem;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.other.space.ViewBinderForSpace;
import com.meizu.flyme.weather.perfSdk.PerfSdkManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsManager;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.widget.RefreshLayoutWrapper;
import com.meizu.flyme.weather.widget.SunAnimHeader;
import com.meizu.ptrpullrefreshlayout.Listener.OnPullRefreshListener;
import com.meizu.ptrpullrefreshlayout.Listener.ScrollOffsetListener;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import lecho.lib.hellocharts.util.ChartUtils;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import multitype.RecyclerViewExposeUtil;

/**
 * Implements the view side of WeatherInfoContract. setPresenter must be called before
 * onActivityCreated, because that method and the pull listener call mPresenter without a null
 * check whenever a city item is present.
 */
public class WeatherInfoFragment extends RxFragment implements WeatherInfoContract.WeatherInfoView {
    /**
     * Argument keys written by newInstance and read back in onCreate, so the page index and city
     * survive fragment re-creation.
     */
    private static final String SECTION_NUMBER = "sectionNumber";
    private static final String NEW_CITY_ITEM = "newCityItem";

    /**
     * Page index among the city pages. Page 0 is the only one that plays the auto-refresh
     * animation when it loads by itself.
     */
    private int mPosition;
    private RefreshLayoutWrapper mPullRefreshLayout;
    private PullRefreshLoadingView mPullRefreshLoadingView;
    private MzRecyclerView mMzRecyclerView;
    private WeatherInfoContract.Presenter mPresenter;
    private ImageView mBackTop;
    private SunAnimHeader mSunAnimHeader;
    private LinearLayoutManager mLinearLayoutManager;
    private WeatherInfoAdapter mAdapter;
    private IWeatherFragmentCallBackListener mCallBackListener;
    private NewCityItem mNewCityItem;
    private ViewBinderForSuggests mViewBinderForSuggests;
    private ViewBinderForNewsFlow mViewBinderForNewsFlow;
    private RecyclerViewExposeUtil mRecyclerViewExposeUtil;
    /**
     * Adapter positions already reported as exposed. It is cleared in onStop and after every cache
     * or server load, so the same position can be reported again after new data arrives.
     */
    private final HashSet<Integer> mExposureItems = new HashSet<>();

    /**
     * Create pages only through this factory: onCreate reads both arguments from getArguments()
     * without checking for null.
     */
    public static WeatherInfoFragment newInstance(int sectionNumber, NewCityItem newCityItem) {
        WeatherInfoFragment fragment = new WeatherInfoFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER, sectionNumber);
        args.putParcelable(NEW_CITY_ITEM, newCityItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isLoadFromCache and isLoadFromServer only ever go from false to true and gate later reloads.
     * The isReport* flags make each usage event fire at most once per fragment instance.
     * isLongClick tracks whether the list is currently lifted by a long press.
     */
    private boolean isVisibleToUser = false, isLoadFromCache = false, isLoadFromServer = false,
            isReportHomeFling = false, isReportNewsShow = false, isReportNewsSwitchState = false,isLongClick = false;

    /**
     * The location guide dialog currently shown, kept so that a new one can replace it and so it
     * can be dismissed with the view.
     */
    private AlertDialog mLocationTipDialog = null;
    /**
     * Set when the user leaves for settings from the location dialog. The next onResume reads it
     * and clears it.
     */
    private boolean bToSetLocationSwitch = false;
    /**
     * Snapshot of the unusual-weather switch, taken in onCreate and onPause. onResume compares it
     * with the current value and reloads when the two differ.
     */
    private boolean bLastUnusualSwitch = true;
    /**
     * Starts as true and is changed only in onSetScenicSwitchResult, so a page reloads from cache
     * the first time it resumes with the scenic switch off.
     */
    private boolean bLastScenicSwitch = true;

    /**
     * Time of the last successful server load. Zero means none has happened yet, which disables
     * the 30-minute reload check in onResume.
     */
    private long mLastRefreshTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPosition = getArguments().getInt(SECTION_NUMBER);

        mNewCityItem = getArguments().getParcelable(NEW_CITY_ITEM);

        // Taken here so that the first onResume has a value to compare against.
        bLastUnusualSwitch = WeatherSettingActivity.getUnusualSwitch(getContext());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_info_2, container, false);

        mPullRefreshLayout = (RefreshLayoutWrapper) rootView.findViewById(R.id.swipeRefreshLayout);
        mPullRefreshLoadingView = (PullRefreshLoadingView) rootView.findViewById(R.id.pullRefreshView);
        // The fourth label is left empty.
        mPullRefreshLoadingView.setRefreshText(getString(R.string.pull_refresh),
                getString(R.string.release_refresh),
                getString(R.string.refreshing), "");
        mPullRefreshLayout.addPtrUIHandler(mPullRefreshLoadingView);
        mPullRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void startGetData() {
                // A pull by the user keeps haptic feedback on. Only the automatic refresh started
                // from the cache callback turns it off.
                mPullRefreshLoadingView.hapticDisabled = false;
                mPresenter.getWeatherDataServer(mNewCityItem);

                UsageStatsHelper.instance(getActivity()).onActionX("home_refresh");
            }
        });
        mPullRefreshLayout.setScrollOffsetListener(new ScrollOffsetListener() {
            @Override
            public void updateScrollOffset(int currentY) {
                // Only the page on screen drives the others. Hidden pages receive offsets and
                // never send them.
                if (!isVisibleToUser)
                    return;

                // Sends position 0 with the pull offset as its top and a dx of 0. Receivers apply
                // only broadcasts whose dx is 0, so other pages follow the pull at once.
                ScrollManager.getInstance()
                        .notifyScrollPositionChange(0, currentY, 0, 0);

                UsageStatsManager.getInstance().notifyStatsState();
            }
        });

        mMzRecyclerView = (MzRecyclerView) rootView.findViewById(R.id.main_list);
        mMzRecyclerView.setOnItemLongClickListener(new MzRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView view, View holder, int position, long id) {
                // A long press on the first item lifts the whole list by 17 dp. isLongClick stops
                // a second lift while the finger is still down, and the touch listener below
                // lowers the list again.
                if (position == 0 && isLongClick == false){
                    float density = getResources().getDisplayMetrics().density;
                    // Offset in pixels comes from dp2px with the screen density. For example, a
                    // density of 3.0 gives about -51 px.
                    ObjectAnimator translationUp11 = ObjectAnimator.ofFloat(mMzRecyclerView, "translationY", new float[]{0.0F, ChartUtils.dp2px(density, -17)});
                    translationUp11.setDuration(333);
                    PathInterpolator interpolator = new PathInterpolator(0.17f, 0.39f, 0.18f, 1.02f);
                    translationUp11.setInterpolator(interpolator);
                    translationUp11.start();
                    isLongClick = true;
                    return true;
                }
                return false;
            }
        });
        mMzRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // && binds tighter than ||, so this reads as: the list is lifted, and the event is
                // UP or CANCEL. Returning true keeps this final event away from the list's own
                // touch handling.
                if (isLongClick && event.getAction() == MotionEvent.ACTION_UP || isLongClick && event.getAction() == MotionEvent.ACTION_CANCEL ){
                    float density = getResources().getDisplayMetrics().density;
                    // Runs the lift in reverse, from -17 dp back to 0, with the same duration and
                    // curve.
                    ObjectAnimator translationUp11 = ObjectAnimator.ofFloat(mMzRecyclerView, "translationY", new float[]{ChartUtils.dp2px(density, -17), 0.0F});
                    translationUp11.setDuration(333);
                    PathInterpolator interpolator = new PathInterpolator(0.17f, 0.39f, 0.18f, 1.02f);
                    translationUp11.setInterpolator(interpolator);
                    translationUp11.start();
                    isLongClick = false;
                    return true;
                }
                return false;
            }
        });


        mRecyclerViewExposeUtil = new RecyclerViewExposeUtil();
        // Every expose or hide event for a list item goes to handleItemExposure, which filters and
        // reports it.
        mRecyclerViewExposeUtil.setRecyclerItemExposeListener(mMzRecyclerView, (isExposed, position) -> {
            handleItemExposure(position, isExposed);
        });
        mBackTop = (ImageView) rootView.findViewById(R.id.back_top);
        BackTopBlurDrawable drawable = new BackTopBlurDrawable(getActivity());
        mBackTop.setImageDrawable(drawable);
        // When a navigation bar is present, the bar's height is added to the bottom margin so the
        // button sits above it.
        if(NavigationBarUtils.isHaveNavigationBar(mBackTop.getContext())){
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) mBackTop.getLayoutParams();
            layoutParams.bottomMargin+=NavigationBarUtils.getNavigationBarHeight(mBackTop.getContext());
        }
        mBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLinearLayoutManager is created only in initAdapter, so the button does nothing
                // on a page built without a city item.
                if (mLinearLayoutManager != null) {
                    mBackTop.setVisibility(View.GONE);

                    // The news flow is reset first, and the list then jumps to the top with no
                    // offset.
                    if (mViewBinderForNewsFlow != null)
                        mViewBinderForNewsFlow.backToTop();

                    mLinearLayoutManager.scrollToPositionWithOffset(0, 0);

                    // Tells the other pages about the top position with dx 0, so hidden pages jump
                    // to the top as well.
                    ScrollManager.getInstance().notifyScrollPositionChange(0, 0, 0, 0);
                    UsageStatsManager.getInstance().notifyStatsState();
                }

            }
        });

        // Without a city item no adapter is built. Later callbacks that use mAdapter directly
        // assume this branch ran.
        if (mNewCityItem != null)
            initAdapter();

        // Registered once for each view and removed in onDestroyView. It listens for the offsets
        // broadcast by the other pages.
        ScrollManager
                .getInstance()
                .addScrollChangeListener(mOnScrollChange);

        return rootView;
    }

    /**
     * Registers one binder for each item class, and the adapter then picks the binder from each
     * item's class. It needs mNewCityItem to be non-null because of getCityId, and it hands
     * mPresenter to the change-news binder exactly as it is at this moment.
     */
    private void initAdapter() {
        mAdapter = new WeatherInfoAdapter();
        mAdapter.register(WeatherModelBean.class, new ViewBinderForMain(mPosition));
        mAdapter.register(RealTimeList.class, new ViewBinderForReal(mNewCityItem.getCityId()));
        mAdapter.register(ViewBinderForFifteen.FifteenData.class, new ViewBinderForFifteen());
        // The lambda reads getUserVisibleHint each time it is called, not once at registration.
        mAdapter.register(ViewBinderForMainAd.AdData.class, new ViewBinderForMainAd(() -> getUserVisibleHint())); // ad item
        mAdapter.register(ViewBinderForForty.FortyData.class, new ViewBinderForForty());
        mAdapter.register(WeatherModelBean.ValueData.SunRisesDownOverallData.class, new ViewBinderForCorrelation());
        mAdapter.register(HomeAdViewBean.class, new ViewBinderForAdView());
        mViewBinderForSuggests = new ViewBinderForSuggests();
        // Kept in a field so that setUserVisibleHint can pass visibility on to this binder.
        mAdapter.register(SuggestList.class, mViewBinderForSuggests); //suggestions
        //article item class info
        mAdapter.register(Category.class, new ViewBinderForCategoryItem());
        mAdapter.register(ViewBinderForSpace.SpaceBean.class, new ViewBinderForSpace());
        mAdapter.register(ArticleEntityBean.class, new ViewBinderForForecastItem());

        // 新闻卡片回调
        ViewBinderForNewsBase.OnNewsViewBinderCallBack newsViewBinderCallBack = new ViewBinderForNewsBase.OnNewsViewBinderCallBack() {
            @Override
            public void onReportNewsShow() {
                // Reports the news card once per fragment instance, and only while the page is
                // visible. The flag is never reset.
                if (isVisibleToUser && !isReportNewsShow) {
                    isReportNewsShow = true;
                    UsageStatsHelper.instance(getContext()).onActionX("home_page_news");
                }
            }
        };
        mViewBinderForNewsFlow = new ViewBinderForNewsFlow(mNewCityItem);
        mViewBinderForNewsFlow.setBackTopView(mBackTop);
        // When the news flow reports errorCode 0 and status 1, and the list holds no NewsBean
        // item, the last Category item is removed and a SpaceBean is inserted in front of the
        // final item. For example, with [main, …, Category, flow] the Category goes and the list
        // becomes [main, …, Space, flow].
        mViewBinderForNewsFlow.setOnNewsDataListener((errorCode, status) -> {
            if (errorCode == 0 && status == 1) {
                boolean haveNews = false;
                // Scans from the end, because news items come after the weather cards.
                for (int i = mAdapter.getItems().size() - 1; i >= 0; i--) {
                    if (mAdapter.getItems().get(i) instanceof NewsDataBean.ValueBean.NewsBean) {
                        haveNews = true;
                        break;
                    }
                }
                if (!haveNews) {
                    for (int i = mAdapter.getItems().size() - 1; i >= 0; i--) {
                        if (mAdapter.getItems().get(i) instanceof Category) {
                            mAdapter.getItems().remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    ((java.util.List<Object>) mAdapter.getItems()).add(mAdapter.getItems().size() - 1, new ViewBinderForSpace.SpaceBean());
                    mAdapter.notifyItemInserted(mAdapter.getItems().size() - 1);
                }
            }
        });
        mAdapter.register(NewsFlowBean.class, mViewBinderForNewsFlow);
        // Every NewsBean shares these eight binders. The ClassLinker below picks one for each item
        // from its view style.
        mAdapter.register(NewsDataBean.ValueBean.NewsBean.class)
                .to(new ViewBinderForNewsTextMode(newsViewBinderCallBack),
                        new ViewBinderForNewsLeftTextRightImg(newsViewBinderCallBack),
                        new ViewBinderForNewsAd(newsViewBinderCallBack),
                        new ViewBinderForNewsThreeImg(newsViewBinderCallBack),
                        new ViewBinderForNewsLeftImgRightText(newsViewBinderCallBack),
                        new ViewBinderForNewsSmallImg(newsViewBinderCallBack),
                        new ViewBinderForNewsBigImg(newsViewBinderCallBack),
                        new ViewBinderForNewsBigImgWithText(newsViewBinderCallBack))
                .withClassLinker(new ClassLinker<NewsDataBean.ValueBean.NewsBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<NewsDataBean.ValueBean.NewsBean, ?>> index(int position, @NonNull NewsDataBean.ValueBean.NewsBean value) {
                        // Styles 10 to 17 each map to one layout, and any other value falls back
                        // to the text-only binder. For example, style 12 uses the ad binder and
                        // style 99 uses text mode.
                        switch (value.getViewStyle()) {
                            case 10:
                                return (Class) ViewBinderForNewsLeftTextRightImg.class;
                            case 11:
                                return (Class) ViewBinderForNewsTextMode.class;
                            case 12:
                                return (Class) ViewBinderForNewsAd.class;
                            case 13:
                                return (Class) ViewBinderForNewsBigImgWithText.class;
                            case 14:
                                return (Class) ViewBinderForNewsThreeImg.class;
                            case 15:
                                return (Class) ViewBinderForNewsLeftImgRightText.class;
                            case 16:
                                return (Class) ViewBinderForNewsSmallImg.class;
                            case 17:
                                return (Class) ViewBinderForNewsBigImg.class;
                            default:
                                return (Class) ViewBinderForNewsTextMode.class;
                        }
                    }
                });
        mAdapter.register(NewsDataChangeBean.class, new ViewBinderForChangeNews(mPresenter));

        // 来源卡片的回调
        ViewBinderForNewsBase.OnMzComeFromViewBinderCallBack mzComeFromCallBack = new ViewBinderForNewsBase.OnMzComeFromViewBinderCallBack() {
            @Override
            public void onReportNewsSwitchState() {
                // Reports the news switch state once per instance while visible, sending "1" when
                // the switch is on and "0" when it is off.
                if (isVisibleToUser && !isReportNewsSwitchState) {
                    isReportNewsSwitchState = true;
                    boolean isNewsSwitch = CityWeatherSP.getNewsSwitch(getActivity());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("value", isNewsSwitch ? "1" : "0");
                    UsageStatsHelper.instance(getActivity()).onActionX("set_state_info_switch_activity_status", map);
                }
            }
        };
        mAdapter.register(MzWeatherComeFormBean.class,
                new ViewBinderForMzComeFrom(mzComeFromCallBack));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMzRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With no item animator, item changes are applied at once with no animation.
        mMzRecyclerView.setItemAnimator(null);
        mMzRecyclerView.setAdapter(mAdapter);
        mMzRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // While the visible page is being dragged, a performance boost is requested.
                    // When scrolling stops it is cancelled after a 500 ms delay.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        boolean sendHint = isVisibleToUser;
                        if (sendHint) {
                            PerfSdkManager.getInstance().requestBoostAffinity("com.meizu.flyme.weather.HomeScroll", 16777473L, null);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The settled position goes out with dx 0, which receivers apply.
                        // onScrolled sends 1 instead, so other pages move only when this list
                        // comes to rest.
                        notifyScrollPosition(0);
                        // The fling report fires once per fragment instance, even when the page is
                        // hidden.
                        if (!isReportHomeFling) {
                            isReportHomeFling = true;
                            UsageStatsHelper.instance(getActivity()).onActionX("home_fing");
                        }
                        boolean sendHint2 = isVisibleToUser;
                        if (sendHint2) {
                            PerfSdkManager.getInstance().cancelBoostAffinityDelay("com.meizu.flyme.weather.HomeScroll", null,500L);
                            UsageStatsManager.getInstance().notifyStatsState();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Sends the first visible item's position and its top, the flag given as dx, and the
            // item height. Hidden pages and pages without a layout manager send nothing.
            private void notifyScrollPosition(int number) {
                if (!isVisibleToUser)
                    return;

                if (mLinearLayoutManager == null)
                    return;

                int itemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                View itemView = mLinearLayoutManager.findViewByPosition(itemPosition);
                int viewTop = 0;
                int viewHeight = 0;
                // Before layout the view can be null, and top and height are then sent as 0.
                if (itemView != null)
                    viewTop = itemView.getTop();
                if (itemView != null)
                    viewHeight = itemView.getHeight();

                ScrollManager
                        .getInstance()
                        .notifyScrollPositionChange(itemPosition, viewTop, number, viewHeight);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Flag 1 marks a scroll still in progress. Receivers skip it.
                notifyScrollPosition(1);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The load starts from the cache. The cache callbacks decide whether a server load
        // follows.
        if (mNewCityItem != null)
            mPresenter.getWeatherDataCache(mNewCityItem);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog's window does not outlive the view it was created for.
        if (mLocationTipDialog != null)
            mLocationTipDialog.dismiss();

        if (mViewBinderForNewsFlow != null)
            mViewBinderForNewsFlow.onDestroy();
        ScrollManager
                .getInstance()
                .removeScrollChangeListener(mOnScrollChange);
        // Clearing the listener makes setMainTemp return early until a new one is set.
        mCallBackListener = null;
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the adapter's visible state if it was dropped while the page was away.
        if (isVisibleToUser && isVisible()) {
            if (mAdapter != null && !mAdapter.isVisibleToUser())
                mAdapter.setVisibleToUser(true);
        }

        Context context = getContext();
        if (context != null) {
            boolean scenicSwitch = WeatherSettingActivity.getScenicSwitch(context);
            boolean unusualWeatherSwitch = WeatherSettingActivity.getUnusualSwitch(context);

            // Only one branch runs on each resume. A location switch change comes first, then a
            // change to the unusual-weather switch or a gap since the last server load of more
            // than 1,800,000 ms (30 min), then a change to the scenic switch.
            if (bToSetLocationSwitch) {
                // 设置里位置信息开关状态发生变化
                onSetLocationSwitchResult();
            } else if (((unusualWeatherSwitch != bLastUnusualSwitch)) ||
                    ((mLastRefreshTime != 0 && (System.currentTimeMillis() - mLastRefreshTime > 30 * 60 * 1000)))) {
                // 特殊天气提醒开关状态发生变化,超过30min没更新
                refreshWeather();
            } else if (scenicSwitch != bLastScenicSwitch) {
                onSetScenicSwitchResult(scenicSwitch);
            }

            // Inside the context check, so the news flow is not resumed when getContext() returns
            // null.
            if(mViewBinderForNewsFlow != null){
                mViewBinderForNewsFlow.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mViewBinderForNewsFlow != null){
            mViewBinderForNewsFlow.onPause();
        }

        // A new snapshot on pause means that a switch changed in settings while the page was
        // paused shows up as a difference in onResume.
        bLastUnusualSwitch = WeatherSettingActivity.getUnusualSwitch(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that items exposed again after the page returns are reported again.
        mExposureItems.clear();
    }

    /**
     * This can run before the view exists, which is why the adapter and binder are checked for
     * null. isLoadFromCache is set only by the cache callback, so mPullRefreshLayout is already
     * assigned when the refresh branch runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (mAdapter != null)
            mAdapter.setVisibleToUser(this.isVisibleToUser);

        if (mViewBinderForSuggests != null)
            mViewBinderForSuggests.setVisibleToUser(this.isVisibleToUser);

        if (isVisibleToUser) {
            UsageStatsManager.getInstance().notifyStatsState();

            WeatherPageChangeManager
                    .getInstance()
                    .notifyWeatherChange(mPosition);

            setMainTemp(false);

            // The page became visible after the cache load but before any server load, so the
            // server load starts now. Only page 0 shows the refresh animation.
            if (isLoadFromCache && !isLoadFromServer && mNewCityItem != null
                    && NetStatusObserver.getInstance(getActivity()).isNetworkAvailable()) {
                if (mPosition == 0)
                    mPullRefreshLayout.beginAutoRefresh(0);
                mPresenter.getWeatherDataServer(mNewCityItem);
            }
        }
    }

    /**
     * Applies offsets broadcast by the visible page, but only while this page is hidden and only
     * for settled broadcasts (dx 0) with a non-empty adapter.
     */
    private final ScrollManager.OnScrollChange mOnScrollChange = new ScrollManager.OnScrollChange() {
        @Override
        public void onScrollPosition(int position, int top, int dx, int height) {
            if (isVisibleToUser)
                return;

            if (dx != 0)
                return;

            if (mMzRecyclerView == null)
                return;

            if (mAdapter == null)
                return;

            if (mAdapter.getItemCount() <= 0)
                return;

            // Posted so that it runs after pending layout. A position past the end is clamped to
            // the last item; for example, position 12 with 8 items becomes 7.
            mMzRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mMzRecyclerView.getLayoutManager();
                    int count = linearLayoutManager.getItemCount();
                    int newPosition = position;
                    if (count <= newPosition)
                        newPosition = count - 1;
                    // scrollToPosition brings the item into range, and scrollToPositionWithOffset
                    // then lines its top up with the sender's.
                    mMzRecyclerView.scrollToPosition(newPosition);
                    linearLayoutManager.scrollToPositionWithOffset(newPosition, top);
                }
            });

        }

    };

    /**
     * Replaces the items with the cached list. A server load follows when the page is visible, or
     * when the cache was empty even if the page is hidden, provided the network is up. Offline, a
     * non-empty cache is still checked for the shortcut launch.
     */
    @Override
    public void onLoadWeatherDataCacheFinish(ArrayList<Object> weatherBeans) {
        isLoadFromCache = true;

        mAdapter.setItems(weatherBeans);
        mAdapter.notifyDataSetChanged();

        if (isVisibleToUser || weatherBeans.size() == 0) {
            WeatherPageChangeManager
                    .getInstance()
                    .notifyWeatherChange(mPosition);

            setMainTemp(false);

            if (NetStatusObserver.getInstance(getActivity()).isNetworkAvailable()) {
                // Turns haptics off for this automatic refresh. A manual pull turns them back on.
                mPullRefreshLoadingView.hapticDisabled = true;
                if (mPosition == 0) {
                    // Page 0 waits 250 ms, then shows the refresh animation and requests the
                    // server together.
                    mPullRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshLayout.beginAutoRefresh(0);
                            mPresenter.getWeatherDataServer(mNewCityItem);
                        }
                    }, 250);
                } else {
                    mPresenter.getWeatherDataServer(mNewCityItem);
                }
            } else {
                if (weatherBeans.size() > 0) {
                    checkShortCut(weatherBeans);
                }
            }
        }

        if (isVisibleToUser) {
            // Ends the start-up boost 600 ms later, and only for the visible page.
            PerfSdkManager.getInstance().cancelBoostAffinityDelay("com.meizu.flyme.weather.HomeStart", null, 600L);
        }

        mExposureItems.clear();

    }

    /**
     * Handles a launch from the app shortcut only once. The "from_app" extra is removed and the
     * intent reset before anything else, so later loads do not reopen the detail screen. Only page
     * 0 opens the fifteen-day screen, using the first WeatherModelBean. The event is reported even
     * when that bean has no city.
     */
    private void checkShortCut(ArrayList<Object> weatherBeans) {
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        String from_app = intent.getStringExtra("from_app"); //设置App快捷方式,点击进入后清除掉标识
        if ("short_cut".equals(from_app)) {
            intent.removeExtra("from_app");
            intent.setAction(Intent.ACTION_VIEW);
            getActivity().setIntent(intent);
            if (mPosition == 0 && weatherBeans.size() > 0) {
                for (Object weatherBean : weatherBeans) {
                    if (weatherBean instanceof WeatherModelBean) {
                        WeatherModelBean modelBean = (WeatherModelBean) weatherBean;
                        if (modelBean.getValue() != null && modelBean.getValue().getCity() != null) {
                            String hfCityId = modelBean.getValue().getCity().getHfCityId();
                            String cityName = modelBean.getValue().getCityName();
                            // If the bean has no hf city id, the first stored id and name from
                            // CityWeatherSP are used instead.
                            if (TextUtils.isEmpty(hfCityId)) {
                                hfCityId = CityWeatherSP.getFirstHfCityId(getActivity());
                                cityName = CityWeatherSP.getFirstHfCityName(getActivity());
                            }
                            // parseInt throws on a non-numeric id. The exception is caught and
                            // printed, and the detail screen simply does not open.
                            try {
                                FifteenDetailActivity.start(getActivity(), Integer.parseInt(hfCityId), cityName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        UsageStatsHelper.instance(getActivity()).onActionX("short_cut_to_15days");
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null or empty result changes nothing. A non-empty one stops the refresh indicator,
     * replaces the items, updates the toolbar if the page is visible, and records the refresh time
     * used by the 30-minute check in onResume.
     */
    @Override
    public void onLoadWeatherDataSeverFinish(ArrayList<Object> weatherBeans) {
        if (weatherBeans != null && weatherBeans.size() > 0) {
            isLoadFromServer = true;
            mPullRefreshLayout.stopRefresh();
            mAdapter.getItems().clear();
            mAdapter.setItems(weatherBeans);
            mAdapter.notifyDataSetChanged();
            if (isVisibleToUser) {
                WeatherPageChangeManager
                        .getInstance()
                        .notifyWeatherChange(mPosition);
                setMainTemp(true);
            }
            // Runs after the items are set, so the dialog and shortcut checks see the new data.
            checkShowLocationDialog(weatherBeans);
            checkShortCut(weatherBeans);
            mLastRefreshTime = System.currentTimeMillis();
            mExposureItems.clear();
        }
    }

    /**
     * Looks only at the first item. When its locationErrorType is 2, any open guide dialog is
     * replaced by a new one, so at most one is shown.
     */
    private void checkShowLocationDialog(ArrayList<Object> weatherBeans) {
        if (weatherBeans.size() > 0) {
            Object object = weatherBeans.get(0);
            if (object instanceof WeatherModelBean &&
                    ((WeatherModelBean) object).locationErrorType == 2) {
                if (mLocationTipDialog != null)
                    mLocationTipDialog.dismiss();
                mLocationTipDialog = LocationGuideHelper.initLocateGuideDialog(getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            // Opens settings with the guide flag. bToSetLocationSwitch makes the
                            // next onResume run onSetLocationSwitchResult.
                            Intent intent = new Intent(getActivity(), WeatherSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("tip_location_guide", true);
                            getActivity().startActivity(intent);
                            bToSetLocationSwitch = true;
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                if (mLocationTipDialog != null)
                    mLocationTipDialog.show();
            }
        }
    }

    private void setSunAnimHeader(WeatherModelBean bean) {
        bean.getValue().getRealtime().getVideoColorBean().getStartColor();
    }

    /**
     * 设置头部温度
     *
     * @param fromServer 仅当状态为自动定位时且定位成功
     */
    private void setMainTemp(boolean fromServer) {
        if (mAdapter != null && mAdapter.getItemCount() > 0 &&
                mAdapter.getItems().get(0) instanceof WeatherModelBean) {
            WeatherModelBean modelBean = (WeatherModelBean) mAdapter.getItems().get(0);
            if (modelBean.getValue() == null) {
                return;
            }

            if (mCallBackListener == null) {
                return;
            }
            WeatherModelBean.ValueData.RealtimeData realtime = modelBean.getValue().getRealtime();
            mCallBackListener.setToolBarTempText(realtime == null ? "" : String.valueOf(realtime.getTemp() + "°"));
            // The city name is pushed only for a server result on an auto-located city.
            if (mNewCityItem != null && fromServer && mNewCityItem.isAutoLocate()) {
                mCallBackListener.setToolBarCityName(mNewCityItem);
            }

            if (isLoadFromServer) {
                // 仅从服务器更新天气后
                mCallBackListener.showAndHideHomeAd(modelBean.getValue());
            }
        }

    }

    /**
     * 刷新天气
     */
    private void refreshWeather() {
        // Runs only after both the cache and server loads have happened once, so it never starts
        // the first load itself.
        if (getActivity() != null && mPresenter != null && isLoadFromCache && isLoadFromServer) {
            if (mPosition == 0)
                mPullRefreshLayout.beginAutoRefresh(1L);
            mPresenter.getWeatherDataServer(mNewCityItem);
        }
    }

    /**
     * 位置开关设置返回
     */
    private void onSetLocationSwitchResult() {
        // The flag is cleared first, so the settings return is handled once even when no reload
        // follows.
        bToSetLocationSwitch = false;
        if (getActivity() != null && mPresenter != null) {
            boolean isAllowLocateSwitch = LocationCacheSP.isAllowLocateSwitch(getActivity());
            // A reload happens only when locating is now allowed. Otherwise the page keeps its
            // current data.
            if (isAllowLocateSwitch) { // 判断位置信息开关是否开启
                if (mPosition == 0)
                    mPullRefreshLayout.beginAutoRefresh(1L);
                mPresenter.getWeatherDataServer(mNewCityItem);
            }
        }
    }

    /**
     * The new switch value is stored before reloading. The reload uses the cache, not the server,
     * so it works offline.
     */
    private void onSetScenicSwitchResult(boolean scenicSwitchValue) {
        bLastScenicSwitch = scenicSwitchValue;
        if (getActivity() != null && mPresenter != null)
            mPresenter.getWeatherDataCache(mNewCityItem);
    }

    @Override
    public void onLoadWeatherDataCacheError() {
        // After a cache error the page loads from the server only when the network is available.
        // Otherwise it stays empty until a manual pull.
        if (NetStatusObserver.getInstance(getActivity()).isNetworkAvailable()) {
            if (mPosition == 0)
                mPullRefreshLayout.beginAutoRefresh(0);
            mPresenter.getWeatherDataServer(mNewCityItem);
        }
    }

    @Override
    public void onLoadWeatherDataSeverError() {
        // The items already shown stay in place. Only the refresh indicator stops.
        mPullRefreshLayout.stopRefresh();
    }

    @Override
    public void setPresenter(WeatherInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * Does nothing without a presenter and a city item.
     */
    public void refreshNews() {
        if (mPresenter != null && mNewCityItem != null) {
            mPresenter.refreshNews(mNewCityItem);
        }
    }

    public void setCallBackListener(IWeatherFragmentCallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    /**
     * Reports each position at most once until mExposureItems is cleared, and only while the page
     * is visible. Hide events are ignored, and only fifteen-day and forty-day items produce a
     * usage event.
     */
    private void handleItemExposure(int position, boolean exposed) {
        if (!getUserVisibleHint()) {
            return;
        }
        synchronized (mExposureItems) {
            if (mExposureItems.contains(position)) {
                return;
            }
            if (exposed) {
                mExposureItems.add(position);
                Log.e("WeatherInfoFragment", "position " + position);

                try {
                    // The size check guards against a position that is stale after the items were
                    // replaced. Any other failure is caught and printed.
                    if (mAdapter.getItems().size() > position) {
                        Object obj = mAdapter.getItems().get(position);
                        if (obj instanceof ViewBinderForFifteen.FifteenData) {
                            UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX("15days_forecast_expose");
                        } else if (obj instanceof ViewBinderForForty.FortyData) {
                            UsageStatsHelper.instance(WeatherApplication.getInstance()).onActionX("40days_forecast_expose");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
