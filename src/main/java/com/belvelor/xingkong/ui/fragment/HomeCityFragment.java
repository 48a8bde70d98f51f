/*
 * Shows the weather home page for one city, with ad slots placed between its sections. Loading
 * starts with a single ad-cloud request. Its cached reply, fresh reply and failure each reach
 * inflateScroll, which binds the views, wires listeners, builds the hourly and daily adapters and
 * issues the weather requests through the presenter. The HomeCityView callbacks then fill the
 * bound views. Sections that need two replies keep each reply in a field (unusualData and ad2Data,
 * rainBean and ad3Bean, nowData and showAd8) and re-run a switch method from both callbacks, so
 * arrival order does not matter. Picking a city in onActivityResult resets this state and restarts
 * the chain.
 */
package com.belvelor.xingkong.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.constants.AppIntent;
import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.moduel.mvp.bean.entity.CityInfoBean;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityCurrentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyForecastResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityHourlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityLifeIndexPartResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNowResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CitySunMoonResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityUnusualResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityWarnTipResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TopicResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TwoHourRainResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TyphoonResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.HomeCityPresenter;
import com.belvelor.xingkong.moduel.mvp.view.HomeCityView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.net.NetWorkUtils;
import com.belvelor.xingkong.ui.launch.LaunchActivity;
import com.belvelor.xingkong.uibean.homecity.DailyDataBeanVIew;
import com.belvelor.xingkong.uibean.homecity.HourlyDataBeanView;
import com.belvelor.xingkong.utils.AutoTraceListenerWrapper;
import com.belvelor.xingkong.utils.DeepLinkUtils;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.JumpType;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.ToastUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.utils.ttad.AdHelperBanner;
import com.belvelor.xingkong.utils.ttad.KsAdManagerHolder;
import com.belvelor.xingkong.utils.ttad.TTAdManagerHolder;
import com.belvelor.xingkong.widget.animationView.RainView;
import com.belvelor.xingkong.widget.chartView.LineChartRainView;
import com.belvelor.xingkong.widget.myDialog.NetErrorDialog;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：城市主页Fragment
 */

public class HomeCityFragment extends BaseLazyFragment implements HomeCityView {
    private static final String TAG = "HomeCityFragment";
    private long startTime = 0;
    /**
     * These are regex patterns, not plain tokens. The braces are escaped because machUrlParsing
     * hands them to String.replaceAll, and each pattern matches a literal placeholder such as
     * {cityId} in a template.
     */
    private static final String MACH_CITY_ID = "\\{cityId\\}";
    private static final String MACH_current = "\\{current\\}";
    private static final String MATCH_AREA = "\\{area\\}";
    private static final String MATCH_COUNTRY = "\\{country\\}";
    private static final String MATCH_BEGINID = "\\{beginId\\}";
    private static final String MATCH_BEGINDATE = "\\{beginDate\\}";
    private static final String MATCH_ENDDATE = "\\{endDate\\}";
    private static final String MATCH_CHANGE = "\\{change\\}";
    /**
     * The adapters receive these lists in initList, and the completion callbacks clear and refill
     * them in place before notifying. The list objects must therefore stay the same instances for
     * the life of the adapters.
     */
    private List<CityHourlyResponse.DataBean> hourlyData = new ArrayList<>();
    private List<CityDailyResponse.DataBean> dailyData = new ArrayList<>();
    /**
     * Filled only by showAD10, which replaces the contents when a non-empty ad list arrives.
     */
    private List<AdCloudResponse.Result3Bean> lifeAdData = new ArrayList<>();
    /**
     * Filled by getTopicDataCompleted, which clears it on every reply and then adds the new
     * topics.
     */
    private List<TopicResponse.DataBean> topicsDate = new ArrayList<>();
    private String baseUrl = "http://app.forecast.example/#/";

    /**
     * Set the first time the two-hour rain chart animation plays, either from the toggle button or
     * from the rainy branch of switchShowAd3orRain24. The chart therefore animates at most once
     * per fragment instance, and a city change does not reset it.
     */
    private boolean isPlayAnimation = false;
    /**
     * Written only by the search constructor. No code shown here reads it.
     */
    private boolean isSearch = false;
    /**
     * The current city. Every weather request takes its id from here. The search constructor
     * replaces the object and onActivityResult mutates it in place. Its area is compared with "CN"
     * to decide which rain sections may appear.
     */
    private CityInfoBean cityBean = new CityInfoBean();
    /**
     * Lets setUserVisibleHint ignore its first call and refresh the realtime data only on later
     * calls that report the page as visible.
     */
    private boolean isFirstexecute = true;
    /**
     * This and the view fields below stay null until initViewById binds them from whichever layout
     * inflateScroll or inflateAppbarLayout chose. Callbacks that touch them depend on that binding
     * having already happened.
     */
    LinearLayout fifteenDayLayout;
    /**
     * 底部list
     */
    ViewPager viewPager;
    /**
     * 周报
     */
    LinearLayout severnDayLayout;
    /**
     *预警
     */
    TextView warnTipText;
    RecyclerViewEmptySupport dailyRecyclerView;
    /**
     * 24小时预报recyclerview
     */
    RecyclerViewEmptySupport hourlyRecyclerView;
    LinearLayout ad1Layout;
    ImageView ad1Image;
    /**
     * ad1文本
     */
    TextView ad1Text;
    /**
     * 滚动广告
     */
    LinearLayout ad2Layout;
    TextView ad2Text;
    /**
     * 滚动广告
     */
    LinearLayout ad3Layout;
    TextView ad3Text;
    ImageView closeAd3Icon;
    LinearLayout ad4Layout;
    LinearLayout ad7Layout;
    /**
     * 40日预测
     */
    LinearLayout ad138Layout;
    LinearLayout ad11Layout;
    LinearLayout ad12Layout;
    LinearLayout ad6Layout;
    TextView ad6Text;
    ImageView closeAd6Icon;
    LinearLayout ad137Layout;
    FrameLayout ad137Content;
    LinearLayout ad139Layout;
    FrameLayout ad139Content;
    /**
     * 生活指数
     */
    LinearLayout ad10Layout;

    /**
     * Records that the ad 8 config arrived, so showSHowAd8 can still act when nowData arrives
     * later. Nothing clears it.
     */
    private boolean showAd8;
    TextView tempText;
    TextView conditionText;
    TextView maxTempText;
    TextView minTempText;
    TextView hour24Text;
    LinearLayout hour24Layout;
    ImageView aqiIcon;
    TextView aqiText;
    LinearLayout rightWarnLayout;
    TextView fortyTempText;
    TextView fortyRainText;
    ImageView warnTip1Icon;
    TextView warnTip1Text;
    ImageView warnTip2Icon;
    TextView warnTip2Text;
    LinearLayout rightWarn2Layout;
    LinearLayout minuteRainLayout;
    /**
     * 40日预测
     */
    LinearLayout fortyAllLayout;
    /**
     * 空气质量
     */
    LinearLayout airLayout;
    TextView twoRainText;
    LineChartRainView twoHourLineChart;
    LinearLayout twoRainLayout;
    LinearLayout everyHourForecastLayout;

    AppBarLayout appBarLayout;
    TabLayout tabLayout;
    RainView twoRainView;
    TextView rainDescripText;
    ImageView rainMinuteIcon;
    LinearLayout hourRainLayout;
    LinearLayout liveDetailLayout;
    LinearLayout typhoonLayout;
    ImageView typhoonIcon;
    RecyclerViewEmptySupport adListView;
    TextView cityNameText;
    TextView dayText;
    TextView windText;
    ImageView mainBgImage;
    RecyclerViewEmptySupport airTopicListView;
    LinearLayout goCompareLayout;
    TextView topicMoreText;
    LinearLayout topWarnLayout;
    LinearLayout detailLayout;
    ImageView fortyIcon;
    TextView fortyTempNumberText;
    TextView fortyRainNumberText;
    LinearLayout twoRainHourForecastLayout;


    /**
     * Kept as a field because getCityDailyDataCompleted also passes it the whole daily list
     * through setOutSideData, in addition to the items the adapter binds.
     */
    private DailyDataBeanVIew dailyDataBeanVIew;
    /**
     * Created in initList and recreated each time inflateScroll runs. The hourly and daily
     * callbacks call notifyDataSetChanged on it, so they depend on initList having run first.
     */
    private MultiTypeAdapter hourlyAdapter;
    private MultiTypeAdapter dailyAdapter;
    /**
     * Assigned by the cast in onAttach. The fragment can therefore only be attached to a
     * LaunchActivity; any other host throws ClassCastException there.
     */
    private LaunchActivity activity;
    /**
     * Created in initData. The only dismiss call shown is in showAd12.
     */
    private LoadingDialog mLoadingDialog;
    private CitySunMoonResponse.DataBean sunMoonData;
    /**
     * Holds the latest warning reply; getCityWarnTipsDataCompleted assigns it before updating the
     * warning views.
     */
    private CityWarnTipResponse.DataBean warnData;
    /**
     * Holds the latest ad 3 config. When it is non-null and the user has not closed the strip,
     * switchShowAd3orRain24 shows the ad 3 strip in place of the hourly rain row.
     */
    private AdCloudResponse.Result2Bean ad3Bean = null;
    /**
     * Set by the ad 3 close button so that later rain replies keep the strip hidden.
     * onActivityResult clears it for a newly picked city.
     */
    private boolean userClickCloseAd3 = false;
    private int selectPoistion = 0;

    /**
     * The framework recreates fragments through this no-argument constructor, so a recreated
     * instance takes the stored city, the one LaunchActivity builds the page for and a search or
     * the city picker stores, and no search flag.
     */
    public HomeCityFragment() {
        cityBean.setCityId(SharedPreferencesUtil.getCityId(HfxtSDK.getApplication()));
    }

    /**
     * The city id is kept only in a field; a recreated instance takes the stored city instead.
     */
    @SuppressLint("ValidFragment")
    public HomeCityFragment(int cityId) {
        cityBean.setCityId(cityId);
        LogUtil.i("--------HomeCityFragment--城市id：" + cityId);
    }

    /**
     * Used for a searched or picked city. It stores the id in SharedPreferences first, so a later
     * recreation through the no-argument constructor reloads the same city. It then adopts the
     * given bean in place of the default one and keeps the search flag. The bean is read before
     * the null check in initData, so it must not be null here.
     */
    @SuppressLint("ValidFragment")
    public HomeCityFragment(CityInfoBean cityBean, boolean isSearch) {
        LogUtil.i("--------HomeCityFragment--城市id：" + GsonUtil.toJsonString(cityBean));
        SharedPreferencesUtil.setCityId(HfxtSDK.getApplication(),cityBean.getCityId());
        this.cityBean = cityBean;
        this.isSearch = isSearch;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host reference is taken here, which is the earliest point in the lifecycle where a
        // Context exists.
        this.activity = (LaunchActivity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("是否可见:" + hidden+":"+getClass().getName());
    }

    @Override
    protected int getLayoutId() {
        // Contains both page variants: the app_bar hierarchy and the scroll_layout ViewStub.
        // inflateScroll or inflateAppbarLayout later removes one of them.
        return R.layout.hfsdk_fragment_home_city;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Every presenter call in this class casts mPresenter to HomeCityPresenter, so an override
        // of createPresenter must still return that type.
        return createPresenter();
    }

    protected HomeCityPresenter createPresenter() {
        return new HomeCityPresenter(this);
    }

    /**
     * Attaches the click handlers to views that initViewById has bound. Each call to inflateScroll
     * or inflateAppbarLayout calls this again and replaces the earlier listeners. Handlers that
     * read nowData or dspInfos return early until those replies have arrived.
     */
    private void initListener(View view) {
        goCompareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Wrapped listeners pass an event name string to AutoTraceListenerWrapper together with
        // the listener that does the work.
        ad4Layout.setOnClickListener(new AutoTraceListenerWrapper("shouye_xiaoshi", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }));

        //预警
        topWarnLayout.setOnClickListener(new AutoTraceListenerWrapper("yichang", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click until the realtime reply has set nowData. onActivityResult
                // sets nowData back to null on a city change, so the click is ignored again until
                // the new city's reply arrives.
                if (nowData == null) {
                    return;
                }
            }
        }));

        topicMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the topic list page address from the current city id and the platform
                // flag. It then opens the page through DeepLinkUtils.jumpToAd with the
                // JUMP_INNER_H5_NO_TITLE jump type.
                String temp = "https://sdk.forecast.example#/newsMessageDetail?cityId=" + cityBean.getCityId() + "&platform=android";
                DeepLinkUtils.jumpToAd(getActivity(), JumpType.JUMP_INNER_H5_NO_TITLE.value(), temp);
            }
        });

        // This lookup goes through the view passed in, which is scrollView from inflateScroll or
        // the root from inflateAppbarLayout. The id must exist under both roots, or findViewById
        // returns null and this line throws.
        view.findViewById(R.id.ll_title_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ad138Layout.setOnClickListener(new AutoTraceListenerWrapper("shouye_sishiri", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the forty-day page only after an ad-cloud reply has set dspInfos. The city
                // id is read from SharedPreferences rather than cityBean, so it is the last id
                // that was stored.
                if (dspInfos == null) {
                    return;
                }
                Intent mzFortyPredictActivity = AppIntent.getMzFortyPredictActivity(mContext, SharedPreferencesUtil.getCityId(mContext));
                startActivity(mzFortyPredictActivity);
            }
        }));
        //周报
        severnDayLayout.setOnClickListener(new AutoTraceListenerWrapper("shouye_zhoubao", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }));
        fifteenDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dspInfos == null) {
                    return;
                }
            }
        });

        airLayout.setOnClickListener(new AutoTraceListenerWrapper("shouye_kongqizhiliang", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is the air page base plus a query with country=0, the current city
                // id and the platform flag. It is logged and then opened the same way as the topic
                // page.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("http://air.forecast.example/#/");
                String feiyan = "air?country=0&cityId=" + cityBean.getCityId() + "&platform=android";
                stringBuilder.append(feiyan);
                Log.e(">>>", stringBuilder.toString());
                DeepLinkUtils.jumpToAd(getActivity(), JumpType.JUMP_INNER_H5_NO_TITLE.value(), stringBuilder.toString());
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("生命onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the express ads that the banner load callbacks stored. Either field may still
        // be null if its slot never loaded.
        if (mTTAd137 != null) {
            mTTAd137.destroy();
        }
        if (mTTAd139 != null) {
            mTTAd139.destroy();
        }
    }


    /** 当前共享显示的数据 */
    CityNowResponse.DataBean nowData=null;
    private TwoHourRainResponse.DataBean rainBean=null;
    String cityName = "";
    List<AdCloudResponse.DspInfosBean> dspInfos = null;
    @Override
    protected void initData() {
        super.initData();
        // The dialog is created here, before the city check, because showAd12 dismisses it
        // whatever the city state is.
        mLoadingDialog = new LoadingDialog(getActivity());
        // cityBean is set in every constructor, so this early return only matters if a null bean
        // was given.
        if (cityBean == null) {
            return;
        }
        // When the network is up nothing more happens here. When it is down, a dialog offers a
        // reload that checks the network again before calling loadData.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            final NetErrorDialog netErrorDialog = new NetErrorDialog(mContext);
            netErrorDialog.setOnClickBottomListener(new NetErrorDialog.OnClickBottomListener() {
                @Override
                public void onRloadClick() {
                    //联网再加载
                    if (!NetWorkUtils.isNetworkAvailable(mContext))
                        ToastUtil.showToast("网络错误,请稍检查网络状态");
                    else {
                        // Dismisses the dialog only once the network check passes. Otherwise a
                        // toast appears and the dialog stays open so the user can retry.
                        netErrorDialog.dismiss();
                        loadData();
                    }
                }
            });
            netErrorDialog.show();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the ad-cloud request, which in turn leads to the weather requests for this city.
        initRequest(cityBean.getCityId());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 第一次回调跳过，之后可见时刷新实况数据
        if (isFirstexecute) {
           isFirstexecute = false;
        } else {
            // The null check covers visibility calls that arrive before the presenter exists.
            // Later visible calls refresh only the realtime section, which also re-runs
            // showSHowAd8 through getCityNowDataCompleted.
            if (mPresenter != null && isVisibleToUser) {
                LogUtil.i("---HomeCityFragment是否可见："+isVisibleToUser);
                ((HomeCityPresenter) mPresenter).getCityNowData(cityBean.getCityId());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. A missing id extra falls back to
        // AppGlobal.cityId, and picking the city that is already shown returns without changing
        // anything.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int intExtra = data.getIntExtra("id", AppGlobal.cityId);
            String area = data.getStringExtra("area");
            // These two extras are read and their values discarded.
            data.getStringExtra("citycn");
            data.getStringExtra("namecn");
            String result = data.getStringExtra("result");
            if (intExtra == cityBean.getCityId()) {
                return;
            }
            // Clears the daily list before the new city loads, so the previous city's days are not
            // shown while the requests run.
            dailyData.clear();
            dailyAdapter.notifyDataSetChanged();

            // The new id has to be written into cityBean before initRequest, because requestData
            // reads cityBean.getCityId() and not the argument it was given.
            cityBean.setCityId(intExtra);
            cityBean.setArea(area);

            // Stores the new id and the result extra as the area. getCityNowDataCompleted later
            // overwrites that stored area with the city name from the realtime reply.
            SharedPreferencesUtil.setCityId(getContext(),intExtra);
            SharedPreferencesUtil.setCityArea(getContext(),result);

            // Sets a provisional layout from the picked area. Only "CN" cities keep the forty-day
            // entry and the hourly rain row, and the minute rain block is hidden in both cases.
            if ("CN".equals(cityBean.getArea())) {
                minuteRainLayout.setVisibility(View.GONE);
                ad138Layout.setVisibility(View.VISIBLE);
                hourRainLayout.setVisibility(View.VISIBLE);
            } else {
                minuteRainLayout.setVisibility(View.GONE);
                ad138Layout.setVisibility(View.GONE);
                hourRainLayout.setVisibility(View.INVISIBLE);
            }

            // Resets the close state of ad 3 and clears nowData. URL templates, the warning click
            // and showSHowAd8 then wait for the new city's realtime reply.
            userClickCloseAd3 = false;
            nowData = null;
            // Nested scrolling is turned off for both horizontal lists inside the page.
            hourlyRecyclerView.setNestedScrollingEnabled(false);
            dailyRecyclerView.setNestedScrollingEnabled(false);
            // The ad reply runs inflateScroll again. That keeps the scrollView that is already
            // inflated, but it rebinds the views, reattaches the listeners and builds new adapters
            // over the same backing lists.
            initRequest(intExtra);
        }
    }

    /**
     * Only the ad-cloud request starts here. Its reply, or its failure when no ad config is held,
     * reaches inflateScroll, which issues the weather requests.
     */
    private void initRequest(int cityId) {
        //获取广告块儿
        ((HomeCityPresenter) mPresenter).getAdCloud();
    }

    /**
     * Each adapter registers one item type with its row view and receives its field list. The
     * hourly and daily callbacks refill those same lists and notify the adapter.
     */
    private void initList() {
        hourlyAdapter = new MultiTypeAdapter();
        hourlyAdapter.register(CityHourlyResponse.DataBean.class, new HourlyDataBeanView());
        hourlyAdapter.setItems(hourlyData);
        RecyclerViewHelper.initRecyclerViewH(mActivity, hourlyRecyclerView, false, hourlyAdapter, false);
        hourlyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });

        dailyAdapter = new MultiTypeAdapter();
        dailyDataBeanVIew = new DailyDataBeanVIew();
        dailyAdapter.register(CityDailyResponse.DataBean.class, dailyDataBeanVIew);
        RecyclerViewHelper.initRecyclerViewH(mActivity, dailyRecyclerView, false, dailyAdapter, false);
        dailyAdapter.setItems(dailyData);
        dailyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // A daily row click does nothing until an ad-cloud reply has set dspInfos.
                if (dspInfos == null) {
                    return;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });
    }

    /**
     * Fills the {placeholder} tokens of a template with current values and returns null until
     * nowData has arrived. Example: "x?cityId={cityId}&current={current}" with city 101 becomes
     * "x?cityId=101&current=1". {beginDate} and {endDate} both receive the same current date.
     * Because replaceAll is used, a '$' or '\' in a replacement value is read as a group reference
     * or escape.
     */
    private String machUrlParsing(String s) {
        if(nowData==null){
            return null;
        }
        return s.replaceAll(MACH_CITY_ID, cityBean.getCityId() + "")
                .replaceAll(MACH_current, 1 + "")
                .replaceAll(MATCH_COUNTRY, nowData.getCountry())
                .replaceAll(MATCH_AREA, nowData.getArea())
                .replaceAll(MATCH_BEGINID, cityBean.getCityId()+"")
                .replaceAll(MATCH_BEGINDATE, nowData.getDate())
                .replaceAll(MATCH_ENDDATE, nowData.getDate())
                .replaceAll(MATCH_CHANGE,nowData.getChange()+"");


    }

    @Override
    public void getCityNowDataCompleted(CityNowResponse.DataBean res) {
        // nowData is assigned first because showSHowAd8, called next, reads the area from it.
        this.nowData=res;
        showSHowAd8();
        LogUtil.d("获取首页实况数据：" + GsonUtil.toJsonString(res));
        {
            liveDetailLayout.setVisibility(View.VISIBLE);
            //设置首页背影
            GlideImageLoader.loadImage(mContext, res.getBgImage(), mainBgImage);
            //风向
            windText.setText(res.getWIND() + " " + res.getWINP() + "级 | 湿度" + res.getHUMI() + "%");
            // Keeps the city name in a field and also stores it in SharedPreferences as the city
            // area, replacing whatever onActivityResult stored there.
            cityName=res.getCityName();
            cityNameText.setText(res.getCityName());
            SharedPreferencesUtil.setCityArea(getContext(),res.getCityName());
            dayText.setText(res.getFormatSolarDate() + " " + res.getFormatWeek() + " " + res.getFormatLunarDate());
            tempText.setText(res.getTEMP() + "");
            conditionText.setText(res.getCONDITIONSTEXT());
            maxTempText.setText(res.getMAXTEM() + "°");
            minTempText.setText(res.getMINTEM() + "°");
            // The air quality icon is the same fixed drawable whatever the value is. Only the text
            // next to it carries the quality label and the AQI number.
            aqiIcon.setImageDrawable(getResources().getDrawable(R.mipmap.hfsdk_air_7));
            aqiText.setText(res.getQuality() + " " + res.getAqi());
            airLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCitySunMoonTimeCompleted(CitySunMoonResponse.DataBean res) {
        // The sun and moon reply is only logged; sunMoonData is not updated here.
        LogUtil.d("获取城市日出日落数据：" + GsonUtil.toJsonString(res));
    }
    /**
     * Shared with switchAd2OrUnusal. While it is null, the ad 2 decision waits for this reply.
     */
    private CityUnusualResponse.DataBean unusualData;
    @Override
    public void getCityUnusualDataCompleted(CityUnusualResponse.DataBean res) {
        LogUtil.d("获取城市异常数据：" + GsonUtil.toJsonString(res));
        this.unusualData=res;
        // A null or empty brief hides the anomaly strip straight away. A non-empty brief only
        // updates the text here, and switchAd2OrUnusal decides whether the strip shows.
        if(res.getBrief()==null||res.getBrief().size()==0){
            LogUtil.d("获取城市异常数据为空：");
            topWarnLayout.setVisibility(View.GONE);
        }else{
            StringBuilder sb = new StringBuilder();
            // The first entry is wrapped in brackets and the others follow with no separator. For
            // example, ["大风", "降温"] becomes "【大风】降温".
            for(int i = 0; i<res.getBrief().size();i++){
                if(i==0){
                    sb.append("【");
                    sb.append(res.getBrief().get(0));
                    sb.append("】");
                }else{
                    sb.append(res.getBrief().get(i));
                }

            }
            warnTipText.setText(sb.toString());
        }
        // 切换广告2和异常预警
        switchAd2OrUnusal();

    }

    @Override
    public void getCityUnusualDataCompletedFailed() {
        // On failure the strip is hidden, but unusualData keeps any earlier reply. On a first
        // failure it stays null, and ad 2 then stays undecided.
        topWarnLayout.setVisibility(View.GONE);
    }




    @Override
    public void getAdCacheCloudData(List<AdCloudResponse.DspInfosBean> res) {
        Log.e(TAG, "getAdCacheCloudData: ");
        // The cached ad config is handled the same way as a fresh one. Each of the three ad-cloud
        // callbacks runs the full inflateScroll, so every one that fires issues the weather
        // requests again.
        dspInfos=res;
        inflateScroll();

    }

    @Override
    public void getAdCloudFailed(AdCloudResponse res) {
        // A failed ad request still builds the page. dspInfos keeps its earlier value (null at
        // first), so handlers gated on it stay inert.
        inflateScroll();
    }

    @Override
    public void getAdCloudCompleted(List<AdCloudResponse.DspInfosBean> res) {
        dspInfos=res;
        inflateScroll();
    }

    @Override
    public void getAdInitCloudCompleted(List<AdCloudResponse.SourceInfosBean> res) {
        // The ad SDK is initialised with the source list here, before any banner is dispatched;
        // showAdBanner5 and showAdBanner9 rely on mTTAdNative set by this path.
        initAdConfig(res);
    }


    /**
     * Loops over the sources, starting the matching ad manager for sourceId 1 or 3 with that
     * source's app id and skipping other ids. Only source 1 creates mTTAdNative, so without it the
     * banner slots dispatch with a null native loader. The list must not be null.
     */
    private void initAdConfig(List<AdCloudResponse.SourceInfosBean> res){

        for(AdCloudResponse.SourceInfosBean bean:res){
            if(bean.getSourceId()==1){
                TTAdManagerHolder.init(mContext.getApplicationContext(), bean.getAppId());
                mTTAdNative=AdHelperBanner.initTTSDKConfig(getActivity());
            }else if(bean.getSourceId()==3){
                KsAdManagerHolder.init(mContext.getApplicationContext(), bean.getAppId());
            }
        }

    }

    @Override
    public void getAdInitCacheCompleted(List<AdCloudResponse.SourceInfosBean> res) {
        initAdConfig(res);
    }

    /**
     * Sends all weather requests with cityBean's current id. The category request is added only
     * when isRequestAD is false: inflateScroll passes true and skips it, inflateAppbarLayout
     * passes false and sends it.
     */
    private void requestData(boolean isRequestAD) {
        int cityId = cityBean.getCityId();

        ((HomeCityPresenter) mPresenter).getCityNowData(cityId);

        ((HomeCityPresenter) mPresenter).getCityWarnTipsData(cityId);

        ((HomeCityPresenter) mPresenter).getCityHourlyData(cityId);
        ((HomeCityPresenter) mPresenter).getCityDailyData(cityId);

        ((HomeCityPresenter) mPresenter).getFortyForecastData(cityId);
        ((HomeCityPresenter) mPresenter).getTwoHourRainData(cityId);


        ((HomeCityPresenter) mPresenter).getTopic(cityId);

        if(!isRequestAD) {
            ((HomeCityPresenter) mPresenter).getCategory();
        }
        ((HomeCityPresenter) mPresenter).getTyphoonData();
    }

    /**
     * Binds every view field from the given root. An id that root does not contain leaves its
     * field null, so the root must hold the full page hierarchy.
     */
    private void initViewById(View view) {

        goCompareLayout = (LinearLayout) view.findViewById(R.id.goCompare);
        topWarnLayout = (LinearLayout) view.findViewById(R.id.layout_topWarn);
        warnTipText = (TextView) view.findViewById(R.id.tv_warn_tip);
        dailyRecyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.daily_recyclerview);
        hourlyRecyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.hourly_recyclerview);
        ad1Layout = (LinearLayout) view.findViewById(R.id.ll_ad_1);
        ad1Image = (ImageView) view.findViewById(R.id.ll_ad_1_img);
        ad1Text = (TextView) view.findViewById(R.id.ll_ad_1_text);
        ad2Layout = (LinearLayout) view.findViewById(R.id.ll_ad_2);
        ad2Text = (TextView) view.findViewById(R.id.tv_ll_ad_2);
        ad3Layout = (LinearLayout) view.findViewById(R.id.ll_ad_3);
        ad3Text = (TextView) view.findViewById(R.id.tv_ad_3);
        closeAd3Icon = (ImageView) view.findViewById(R.id.close_ad_3);
        ad4Layout = (LinearLayout) view.findViewById(R.id.ll_ad_4);
        ad7Layout = (LinearLayout) view.findViewById(R.id.ll_ad_7);
        ad138Layout = (LinearLayout) view.findViewById(R.id.ll_ad_138);
        ad11Layout = (LinearLayout) view.findViewById(R.id.ll_ad_11);
        ad12Layout = (LinearLayout) view.findViewById(R.id.ll_ad_12);
        ad6Layout = (LinearLayout) view.findViewById(R.id.ll_ad_6);
        ad6Text = (TextView) view.findViewById(R.id.tv_ad_6);
        closeAd6Icon = (ImageView) view.findViewById(R.id.close_ad_6);
        ad137Layout = (LinearLayout) view.findViewById(R.id.ll_ad_137);
        ad137Content = (FrameLayout) view.findViewById(R.id.ll_ad_137_content);
        ad139Layout = (LinearLayout) view.findViewById(R.id.ll_ad_139);
        ad139Content = (FrameLayout) view.findViewById(R.id.ll_ad_139_content);
        ad10Layout = (LinearLayout) view.findViewById(R.id.ll_ad_10);
        tempText = (TextView) view.findViewById(R.id.tv_temp);
        conditionText = (TextView) view.findViewById(R.id.tv_conditiontext);
        maxTempText = (TextView) view.findViewById(R.id.tv_maxTemp);
        minTempText = (TextView) view.findViewById(R.id.tv_minTemp);
        hour24Text = (TextView) view.findViewById(R.id.tv_24hour);
        hour24Layout = (LinearLayout) view.findViewById(R.id.layout_24hour);
        aqiIcon = (ImageView) view.findViewById(R.id.iv_aqi);
        aqiText = (TextView) view.findViewById(R.id.tv_aqi);
        rightWarnLayout = (LinearLayout) view.findViewById(R.id.layout_rightWarn);
        fortyTempText = (TextView) view.findViewById(R.id.tv_forty_tem);
        fortyRainText = (TextView) view.findViewById(R.id.tv_forty_rain);
        fifteenDayLayout = (LinearLayout) view.findViewById(R.id.layout_15day);
        warnTip1Icon = (ImageView) view.findViewById(R.id.iv_warn_tip1);
        warnTip1Text = (TextView) view.findViewById(R.id.tv_warn_tip1);
        warnTip2Icon = (ImageView) view.findViewById(R.id.iv_warn_tip2);
        warnTip2Text = (TextView) view.findViewById(R.id.tv_warn_tip2);
        rightWarn2Layout = (LinearLayout) view.findViewById(R.id.layout_rightWarn2);
        minuteRainLayout = (LinearLayout) view.findViewById(R.id.ll_minute_rain);
        fortyAllLayout = (LinearLayout) view.findViewById(R.id.ll_forty_all);
        airLayout = (LinearLayout) view.findViewById(R.id.ll_air);
        twoRainText = (TextView) view.findViewById(R.id.tv_two_rain);
        twoHourLineChart = (LineChartRainView) view.findViewById(R.id.lcv_two_hour);
        twoRainLayout = (LinearLayout) view.findViewById(R.id.ll_two_rain);
        everyHourForecastLayout = (LinearLayout) view.findViewById(R.id.ll_every_hour_forecast);
        twoRainView = (RainView) view.findViewById(R.id.rv_two_rain1);
        rainDescripText = (TextView) view.findViewById(R.id.tv_rain_descrip);
        rainMinuteIcon = (ImageView) view.findViewById(R.id.iv_rain_minute);
        hourRainLayout = (LinearLayout) view.findViewById(R.id.ll_hour_rain);
        liveDetailLayout = (LinearLayout) view.findViewById(R.id.ll_live_detail);
        typhoonLayout = (LinearLayout) view.findViewById(R.id.ll_typhoon);
        typhoonIcon = (ImageView) view.findViewById(R.id.iv_typhoon);
        adListView = (RecyclerViewEmptySupport) view.findViewById(R.id.gv_ad_list);
        cityNameText = (TextView) view.findViewById(R.id.home_city);
        dayText = (TextView) view.findViewById(R.id.tv_home_day);
        windText = (TextView) view.findViewById(R.id.tv_main_wind);
        mainBgImage = (ImageView) view.findViewById(R.id.iv_main_bg);
        airTopicListView = (RecyclerViewEmptySupport) view.findViewById(R.id.rv_air_topic_list);
        topicMoreText = (TextView) view.findViewById(R.id.tv_topic_more);
        detailLayout = (LinearLayout) view.findViewById(R.id.ll_detail);
        severnDayLayout = (LinearLayout) view.findViewById(R.id.ll_severn_day);
        fortyIcon = (ImageView) view.findViewById(R.id.iv_ft_icon);
        fortyTempNumberText = (TextView) view.findViewById(R.id.tv_forty_tem_number);
        fortyRainNumberText = (TextView) view.findViewById(R.id.tv_forty_rain_number);
        twoRainHourForecastLayout=  (LinearLayout)  view.findViewById(R.id.ll_home_two_rain_hour_forecast);



    }

    /**
     * Builds the scroll variant of the page. Requests are sent before views are bound, so their
     * callbacks must arrive after this method has finished, or they find null fields.
     */
    private void inflateScroll() {
        requestData(true);
        // Removes the app bar hierarchy so that only the scroll variant remains. On later calls
        // the lookup returns null and this step is skipped.
        View inflate1 = mRootView.findViewById(R.id.app_bar);
        if (inflate1 != null) {
            ViewGroup parent = (ViewGroup) inflate1.getParent();
            parent.removeView(inflate1);
        }

        // ViewStub.inflate replaces the stub with its layout, so the stub can only be inflated
        // once. On later calls the lookup returns null and the cached scrollView is reused.
        ViewStub viewById = (ViewStub) mRootView.findViewById(R.id.scroll_layout);
        if (scrollView == null) {
            scrollView = viewById.inflate();
        }

        initViewById(scrollView);

        // The view pager is looked up from the root rather than from scrollView.
        viewPager = (ViewPager) mRootView.findViewById(R.id.rv_tab_view_pager);
        initListener(scrollView);
        initList();

    }



    /**
     * Caches the view inflated from the stub, so that repeat calls of inflateScroll after a city
     * change reuse it.
     */
    View scrollView = null;

    /**
     * Builds the app bar variant instead. It removes the stub, binds views straight from the root,
     * keeps the tab layout and app bar, and makes the bar draggable. Its requestData call also
     * fetches categories.
     */
    private void inflateAppbarLayout() {

        requestData(false);
        View inflate1 = mRootView.findViewById(R.id.scroll_layout);
        if (inflate1 != null) {
            ViewGroup parent = (ViewGroup) inflate1.getParent();
            parent.removeView(inflate1);
        }

        tabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout);

        initViewById(mRootView);

        viewPager = (ViewPager) mRootView.findViewById(R.id.rv_tab_view_pager);
        appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar);

        // appBarLayout has to be bound first, and it must sit directly inside a CoordinatorLayout,
        // or the layout params cast in setAppBarDragging throws.
        setAppBarDragging(true);

        initListener(mRootView);
        initList();

    }

    /**
     * 设置 AppBarLayout 是否可以拖动
     */
    private void setAppBarDragging(final boolean draggable) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A fresh Behavior replaces whatever behavior the layout params held, and its drag
        // callback returns the captured flag on every drag check.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return draggable;
            }
        });
        layoutParams.setBehavior(behavior);
    }

    @Override
    public void getTyphoonDataCompleted(List<TyphoonResponse.DataBean> res) {
        // A non-empty typhoon list shows the entry and starts the spinning icon. Each such reply
        // starts a new animation, which replaces the running one. An empty list hides the entry.
        if(res.size()>0){
            typhoonLayout.setVisibility(View.VISIBLE);
            rotateAnim();
        }else{
            typhoonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTyphoonDataFailed(TyphoonResponse res) {

    }


    @Override
    public void showAD1(AdCloudResponse.Result1Bean bean) {

        // Shows the slot and binds the alias, icon and link of this config. Each call replaces the
        // click target with the newest bean.
        ad1Layout.setVisibility(View.VISIBLE);
        ad1Text.setText(bean.aliasName);
        GlideImageLoader.loadImage(getActivity(), bean.iconUrl, ad1Image);
        ad1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkUtils.jumpToAd(getActivity(), bean.skipType, bean.skipUrl);
            }
        });
    }

    private AdCloudResponse.Result2Bean ad2Data=null;
    @Override
    public void showAD2(AdCloudResponse.Result2Bean bean) {
        // Stored before the switch runs, so switchAd2OrUnusal can combine it with the anomaly
        // reply. The text and click target are set here, but visibility is left to the switch.
        ad2Data=bean;

        ad2Text.setText(bean.rollText);
        ad2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkUtils.jumpToAd(getActivity(), bean.skipType, bean.skipUrl);
            }
        });
        switchAd2OrUnusal();

    }
    /**
     * Decides between the anomaly strip and ad 2, and is called from both callbacks, so whichever
     * reply arrives last settles it. Until both have arrived, only the anomaly data acts. An empty
     * or null brief hides both views; a non-empty brief shows the anomaly strip and
     * hides ad 2. Once both are present, an empty brief shows ad 2 instead. A brief of exactly one
     * entry is treated like any other non-empty brief.
     */
    private void switchAd2OrUnusal(){
        if(unusualData==null || ad2Data==null){
            if(unusualData!=null){
                if(unusualData.getBrief()==null||unusualData.getBrief().size()==0){
                    topWarnLayout.setVisibility(View.GONE);
                    ad2Layout.setVisibility(View.GONE);
                }else{
                    if(unusualData.getBrief()!=null && unusualData.getBrief().size()>0){
                        topWarnLayout.setVisibility(View.VISIBLE);
                        ad2Layout.setVisibility(View.GONE);
                    }
                }
            }
            return;
        }


        if((unusualData.getBrief()==null||unusualData.getBrief().size()==0)&&ad2Data!=null){
            //异常信息为空时显示广告2
            topWarnLayout.setVisibility(View.GONE);
            ad2Layout.setVisibility(View.VISIBLE);
        }else {
            if(unusualData.getBrief()!=null && unusualData.getBrief().size()>0){
                topWarnLayout.setVisibility(View.VISIBLE);
                ad2Layout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showAdBanner5(List<AdCloudResponse.Result0Bean> dspInfos) {
        if(dspInfos!=null&&dspInfos.size()>0){
            ad137Layout.setVisibility(View.VISIBLE);
            ad137Content.setVisibility(View.VISIBLE);
            // The slot width in dp is the screen width after px2dip, less 20 and then 30. For
            // example, a converted width of 360 gives 310.
            int dp = (ScreenUtil.px2dip(getActivity(), ScreenUtil.getScreenWidth(getActivity())) - 20) - 30 ;
            AdHelperBanner.dispatchAd(mTTAdNative, dspInfos, dp, ad137Content, new AdHelperBanner.onNativeExpressAdLoadListener() {
                @Override
                public void onNativeExpressAdSuccess(TTNativeExpressAd ttFeedAd) {
                    // The loaded ad is kept so that onDestroyView can destroy it. A later load
                    // replaces the reference.
                    mTTAd137 = ttFeedAd;
                }
            });
        }
    }

    private TTNativeExpressAd mTTAd137;
    private TTNativeExpressAd mTTAd139;
    private TTAdNative mTTAdNative;

    @Override
    public void showAd6(AdCloudResponse.Result2Bean bean) {
        // A null config is ignored. The close button hides the slot only until the view is
        // rebuilt, because no flag records the close.
        if (bean != null) {
            ad6Layout.setVisibility(View.VISIBLE);
            ad6Text.setText(bean.rollText);
            closeAd6Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad6Layout.setVisibility(View.GONE);
                }
            });
            ad6Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkUtils.jumpToAd(getActivity(), bean.skipType, bean.skipUrl);
                }
            });
        }
    }

    @Override
    public void showAd3(AdCloudResponse.Result2Bean bean) {
        // Stored so switchShowAd3orRain24 can weigh it against the rain reply. The close button
        // hides the strip; for a "CN" city it brings back the hourly rain row, otherwise both are
        // hidden. It also sets the flag that keeps ad 3 hidden for later rain replies.
        ad3Bean=bean;
        ad3Text.setText(bean.rollText);
        closeAd3Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("CN".equals(cityBean.getArea())) {
                    ad3Layout.setVisibility(View.GONE);
                    hourRainLayout.setVisibility(View.VISIBLE);
                } else {
                    ad3Layout.setVisibility(View.GONE);
                    hourRainLayout.setVisibility(View.GONE);
                }
                userClickCloseAd3 = true;
            }
        });
        ad3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkUtils.jumpToAd(getActivity(), bean.skipType, bean.skipUrl);
            }
        });

        switchShowAd3orRain24();
    }

    @Override
    public void showAd4(AdCloudResponse.DspInfosBean bean) {
        // Ad 4 and ad 7 only make their slot visible; the config passed in is not read.
        ad4Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAd7(AdCloudResponse.DspInfosBean bean) {

        ad7Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAd8(AdCloudResponse.DspInfosBean bean) {
        // Latches the flag and then tries to apply it. If nowData is missing, the realtime
        // callback applies it later.
        showAd8=true;
        showSHowAd8();
    }

    /**
     * The forty-day slot shows only when ad 8 has arrived and the realtime reply's own area is
     * "CN". If nowData is missing it returns, leaving the visibility that onActivityResult or the
     * layout set.
     */
    private void showSHowAd8(){
        if(nowData==null){
            return;
        }
        if(showAd8 && "CN".equals(nowData.getArea())){
            ad138Layout.setVisibility(View.VISIBLE);
        }else{
            ad138Layout.setVisibility(View.GONE);
        }
    }




    /**
     * 切换广告3或者降水的小时
     */
    public void switchShowAd3orRain24() {
        // Runs from both showAd3 and the rain reply. The container and toggle listener are set
        // before the rain check, so the toggle works even before rain data arrives.
        twoRainHourForecastLayout.setVisibility(View.VISIBLE);
        twoRainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text names the view the button switches to. When it reads "逐分钟降水", a
                // tap shows the two-hour chart and relabels the button "24小时预报", and the next tap
                // switches back.
                if (twoRainText.getText().toString().equals("逐分钟降水")) {
                    //启动两小时降水
                    twoRainLayout.setVisibility(View.VISIBLE);
                    everyHourForecastLayout.setVisibility(View.GONE);
                    twoRainText.setText("24小时预报");
                    hour24Text.setText("逐分钟降水");
                    rainMinuteIcon.setVisibility(View.GONE);
                    if (!isPlayAnimation) {
                        twoHourLineChart.playAnim();
                        isPlayAnimation = true;
                    }
                } else {
                    //启动逐分钟降水
                    twoRainLayout.setVisibility(View.GONE);
                    everyHourForecastLayout.setVisibility(View.VISIBLE);
                    rainMinuteIcon.setVisibility(View.VISIBLE);
                    twoRainText.setText("逐分钟降水");
                    hour24Text.setText("24小时预报");

                }
            }
        });

        // Called from showAd3 before any rain reply, this returns after wiring the toggle.
        // getTwoHourRainDataCompleted calls it again once rainBean is set.
        if(rainBean==null||rainBean.getPrecipitation()==null){
            return;
        }
        //初始化曲线和降水提示
        initTwoHourLine(rainBean);
        // Chart and description are refreshed for every area, but only "CN" cities may show the
        // chart below.
        initTwoHourRain(rainBean);
        if ("CN".equals(cityBean.getArea())) {
            // On a sunny "CN" day the 24-hour list is shown. The ad 3 strip replaces the hourly
            // rain row unless there is no ad 3 config or the user closed it.
            if (rainBean.isIsSunny()) {
                //晴天的时候隐藏逐分钟降水 显示24小时预测
                if (ad3Bean != null && !userClickCloseAd3) {
                    ad3Layout.setVisibility(View.VISIBLE);
                    twoRainLayout.setVisibility(View.GONE);
                    everyHourForecastLayout.setVisibility(View.VISIBLE);
                    hourRainLayout.setVisibility(View.GONE);
                    hour24Text.setText("24小时预报");
                } else {
                    ad3Layout.setVisibility(View.GONE);
                    hourRainLayout.setVisibility(View.VISIBLE);
                    twoRainLayout.setVisibility(View.GONE);
                    everyHourForecastLayout.setVisibility(View.VISIBLE);
                    hour24Text.setText("24小时预报");
                }
            } else {
                //下雨的时候显示逐分钟降水
                twoRainLayout.setVisibility(View.VISIBLE);
                // On a rainy "CN" day the two-hour chart replaces the 24-hour list, the labels
                // swap, and the one-time animation plays if it has not yet.
                everyHourForecastLayout.setVisibility(View.GONE);
                twoRainText.setText("24小时预报");
                hour24Text.setText("逐分钟降水");
                rainMinuteIcon.setVisibility(View.GONE);
                if (!isPlayAnimation) {
                    twoHourLineChart.playAnim();
                    isPlayAnimation = true;
                }
                // With a usable ad 3 the strip replaces the hourly rain row. Otherwise both views
                // keep their current visibility.
                if (ad3Bean != null && !userClickCloseAd3) {
                    //显示广告3 隐藏降水
                    ad3Layout.setVisibility(View.VISIBLE);
                    hourRainLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside "CN" the chart is never shown. The hourly rain row is hidden in both
            // branches, and ad 3 appears only if configured and not closed.
            twoRainLayout.setVisibility(View.GONE);
            everyHourForecastLayout.setVisibility(View.VISIBLE);
            hour24Text.setText("24小时预报");
            if (ad3Bean != null && !userClickCloseAd3) {
                ad3Layout.setVisibility(View.VISIBLE);
                hourRainLayout.setVisibility(View.GONE);
            } else {
                ad3Layout.setVisibility(View.GONE);
                hourRainLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the latest ad 9 config list. It is replaced on every call, including with null or an
     * empty list.
     */
    List<AdCloudResponse.Result0Bean> banner9Data =null;

    @Override
    public void showAdBanner9(List<AdCloudResponse.Result0Bean> banner9Data) {
        this.banner9Data=banner9Data;
        if (this.banner9Data!=null && this.banner9Data.size() > 0){
            ad139Layout.setVisibility(View.VISIBLE);
            ad139Content.setVisibility(View.VISIBLE);
            //广告和布局左右边距都是dp
            int dp = (ScreenUtil.px2dip(getActivity(), ScreenUtil.getScreenWidth(getActivity())) - 20) - 30 ;
            int dp2=dp*300/(600);
            AdHelperBanner.dispatchAd(mTTAdNative, this.banner9Data, dp, ad139Content, new AdHelperBanner.onNativeExpressAdLoadListener() {
                @Override
                public void onNativeExpressAdSuccess(TTNativeExpressAd ttFeedAd) {
                    mTTAd139 = ttFeedAd;
                }
            });
        }
    }

    @Override
    public void showAD10(List<AdCloudResponse.Result3Bean> res) {
        // A null or empty list leaves the slot and the earlier life-index data as they were. A
        // non-empty list shows the slot and replaces lifeAdData with the new entries.
        if (res != null && res.size() > 0) {
            ad10Layout.setVisibility(View.VISIBLE);
            if(lifeAdData!=null) {
                this.lifeAdData.clear();
            }
            this.lifeAdData.addAll(res);
        }
    }

    @Override
    public void showAd11() {
        ad11Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAd12() {
        ad12Layout.setVisibility(View.VISIBLE);
        // The loading dialog created in initData is dismissed here, so showAd12 must not run
        // before initData.
        mLoadingDialog.dismiss();
    }

    @Override
    public void showAd38() {
        severnDayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getTopicDataCompleted(List<TopicResponse.DataBean> res) {
        // An empty topic reply hides ad 11. If showAd11 runs after this, it shows the slot again,
        // so the later of the two calls decides.
        if(res==null||res.size()==0){
            ad11Layout.setVisibility(View.GONE);
        }
        // The topic list is cleared on every reply, so a null reply leaves it empty.
        if(topicsDate!=null){
            topicsDate.clear();
        }
        if (res != null) {
            this.topicsDate.addAll(res);
        }
    }

    @Override
    public void getTopicFailed(TopicResponse res) {
    }

    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> res) {
    }

    @Override
    public void getCategoryFailed(CategoryResponse res) {
    }



    @Override
    public void getLifeIndexPartDataCompleted(CityLifeIndexPartResponse.DataBean res) {

    }


    @Override
    public void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> res) {
        LogUtil.d("获取城市15日成功res：" + GsonUtil.toJsonString(res));
        // The item view receives the reply list itself, and dailyData receives a copy of its
        // entries, so the adapter's list stays the same object.
        dailyDataBeanVIew.setOutSideData(res);
        dailyData.clear();
        dailyData.addAll(res);
        dailyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCityFortyDataCompleted(List<CityFortyResponse.DataBean> res) {
        LogUtil.d("获取40日城市详情成功res：" + GsonUtil.toJsonString(res));
    }

    @Override
    public void getCityFortyForecastCompleted(CityFortyForecastResponse.DataBean res) {
        LogUtil.d("获取40日预报成功res：" + GsonUtil.toJsonString(res));

        // When both counts are zero, only the summary text is shown and the count text keeps its
        // previous value. Otherwise a cooling count wins over a warming count; for example up 2
        // and down 3 shows "3" with "次降温" and the down icon. The rain count is written in every
        // case.
        if (res.getUpTemp() == 0 & res.getDownTemp() == 0) {
            fortyTempText.setText(res.getContext());
        } else {
            if (res.getDownTemp() != 0) {
                fortyTempNumberText.setText(res.getDownTemp() + "");
                fortyTempText.setText("次降温");
                fortyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.hfsdk_iv_down_icon));
            } else {
                fortyTempNumberText.setText(res.getUpTemp() + "");
                fortyTempText.setText("次升温");
                fortyIcon.setImageDrawable(getResources().getDrawable(R.mipmap.hfsdk_temp_fourty));
            }
        }
        fortyRainNumberText.setText(res.getRainCount() + "");
        fortyRainText.setText("次降水");
    }

    @Override
    public void getCityWarnTipsDataCompleted(CityWarnTipResponse.DataBean res) {
        LogUtil.d("获取城市预警提示res：" + GsonUtil.toJsonString(res));
        warnData=res;
        // No alarms hide both slots. One alarm fills the first slot; two or more fill both slots
        // from the first two entries, and later alarms are not shown.
        if (res.getAlarms().size() == 0) {
            rightWarnLayout.setVisibility(View.GONE);
            rightWarn2Layout.setVisibility(View.GONE);

        } else {
            rightWarnLayout.setVisibility(View.VISIBLE);
            if (res.getAlarms().size() == 1) {
                rightWarn2Layout.setVisibility(View.GONE);
                rightWarnLayout.setVisibility(View.VISIBLE);
                setFirstWarn(res.getAlarms().get(0).getLevel(), res.getAlarms().get(0).getEventType());
            } else if (res.getAlarms().size() > 1) {
                rightWarn2Layout.setVisibility(View.VISIBLE);
                rightWarnLayout.setVisibility(View.VISIBLE);
                setFirstWarn(res.getAlarms().get(0).getLevel(), res.getAlarms().get(0).getEventType());

                setSecondWarn(res.getAlarms().get(1).getLevel(), res.getAlarms().get(1).getEventType());
            }
        }
        // Both slots get their click listeners on every reply, including replies with no alarms.
        rightWarnLayout.setOnClickListener(new AutoTraceListenerWrapper("shouye_yujing", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));
        rightWarn2Layout.setOnClickListener(new AutoTraceListenerWrapper("shouye_yujing", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));
    }

    @Override
    public void getTwoHourRainDataCompleted(TwoHourRainResponse.DataBean res) {
        // Stored before the switch so switchShowAd3orRain24 can draw the chart and choose the rain
        // layout.
        rainBean=res;
        switchShowAd3orRain24();
        LogUtil.d("获取城市两小时降水提示res：" + GsonUtil.toJsonString(res));
    }

    @Override
    public void getCityHourlyDataCompleted(List<CityHourlyResponse.DataBean> res) {
        LogUtil.d("获取城市24小时成功res：" + GsonUtil.toJsonString(res));
        // Refilled in place so the adapter built in initList keeps pointing at the same list.
        this.hourlyData.clear();
        this.hourlyData.addAll(res);
        hourlyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCityCurrentDataCompleted(CityCurrentResponse.DataBean res) {
        LogUtil.d("获取首页当前数据成功res：" + GsonUtil.toJsonString(res));
        // These values are written without the degree sign that getCityNowDataCompleted appends,
        // and they overwrite whatever that callback last set.
        this.tempText.setText(res.getTemp() + "");
        this.conditionText.setText(res.getConditiontext());
        this.maxTempText.setText(res.getMaxtemp() + "");
        this.minTempText.setText(res.getMintemp() + "");

    }

    public void rotateAnim() {
        // Spins the icon 0 to 360 degrees about its centre, one turn per 1000 ms and with no end.
        // fillAfter is false, so it does not stay on the final frame.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setRepeatCount(Animation.INFINITE);//无限循环
        rotateAnim.setDuration(1000);//1000毫秒旋转一次
        rotateAnim.setFillAfter(false);
        typhoonIcon.startAnimation(rotateAnim);
    }

    /**
     * 设置两小时降水提示
     *
     */
    private void initTwoHourRain(TwoHourRainResponse.DataBean bean) {
        // Sets the rain description. The falling-rain view is shown only when the reply is not
        // sunny.
        rainDescripText.setText(bean.getDescription());
        if (bean.isIsSunny()) {
            twoRainView.setVisibility(View.GONE);
        } else {
            twoRainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置两小时降水曲线
     */
    private void initTwoHourLine(TwoHourRainResponse.DataBean bean) {
        twoHourLineChart.setBezierLine(true);
        // The step is the screen width less 65 dp in pixels, divided by the point count with
        // integer division. For example, 1080 less 195 is 885, and 885 over 120 points gives 7. An
        // empty list keeps the undivided width.
        int stepSpace = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 65));
        float density = ScreenUtil.getScreenDensity(mContext);
        LogUtil.i("-------------长度："+bean.getPrecipitation().size());
        if (bean.getPrecipitation().size() > 0) {
            stepSpace /= bean.getPrecipitation().size();
        }
        twoHourLineChart.setStepSpace(stepSpace);
        twoHourLineChart.setLineGradientColor("#FFB6D1FF", "#FF5DCAFF");
        List<LineChartRainView.Data> datas = new ArrayList<>();
        for (String rainDaily : bean.getPrecipitation()) {
            // Each precipitation string is parsed as a float, scaled by 100, truncated and capped
            // at 48. For example "0.35" gives 35, "0.6" gives 48 and "0.004" gives 0. A
            // non-numeric entry makes Float.parseFloat throw NumberFormatException.
            int value = (int) (Float.parseFloat(rainDaily) * 100);
            if (value > 48) {
                value = 48;
            }
            datas.add(new LineChartRainView.Data(value));
        }
        twoHourLineChart.setData(datas);
        twoHourLineChart.setTablePadding(0);
        // The start step is ten times the screen density, truncated to an int.
        twoHourLineChart.setStartStep((int) (density * 10));
    }

    /**
     * Sets the first warning slot from the alarm's level and event type code. The level becomes a
     * colour word and each listed code picks an icon and a label. The first matching branch wins;
     * an unlisted code leaves the slot unchanged.
     */
    public void setFirstWarn(int level, String eventType) {
        String s = switch2LevelString(level);
        if (eventType.equals("11B01")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_01_wind));
            warnTip1Text.setText(s + "台风预警");
        } else if (eventType.equals("11B02")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_02_wind));
            warnTip1Text.setText(s + "龙卷风预警");
        } else if (eventType.equals("11B03")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_03_rain));
            warnTip1Text.setText(s + "暴雨预警");
        } else if (eventType.equals("11B04")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_04_snow));
            warnTip1Text.setText(s + "暴雪预警");
        } else if (eventType.equals("11B05")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_05_chao));
            warnTip1Text.setText(s + "寒潮预警");
        } else if (eventType.equals("11B06")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_06_wind));
            warnTip1Text.setText(s + "大风预警");
        } else if (eventType.equals("11B07")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_07_shabao));
            warnTip1Text.setText(s + "沙尘暴预警");
        } else if (eventType.equals("11B09")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_09_tem));
            warnTip1Text.setText(s + "高温预警");
        } else if (eventType.equals("11B11")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_11_wind));
            warnTip1Text.setText(s + "干热风预警");
        } else if (eventType.equals("11B14")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_14_electricity));
            warnTip1Text.setText(s + "雷电预警");
        } else if (eventType.equals("11B15")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_15_ice));
            warnTip1Text.setText(s + "冰雹预警");
        } else if (eventType.equals("11B16")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_16_shuangdong));
            warnTip1Text.setText(s + "霜冻预警");
        } else if (eventType.equals("11B15")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_15_ice));
            warnTip1Text.setText(s + "冰雹预警");
        } else if (eventType.equals("11B17")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_17_dawu));
            warnTip1Text.setText(s + "大雾预警");
        } else if (eventType.equals("11B19")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_19_main));
            warnTip1Text.setText(s + "霾预警");
        } else if (eventType.equals("11B20")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_20_leiyudafeng));
            warnTip1Text.setText(s + "雷雨大风预警");
        } else if (eventType.equals("11B21")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_21_daojiebing));
            warnTip1Text.setText(s + "道路结冰预警");
        } else if (eventType.equals("11B22")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_22_ganhan));
            warnTip1Text.setText(s + "干旱预警");
        } else if (eventType.equals("11B25")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_25_senlinhuoxian));
            warnTip1Text.setText(s + "森林火险气象");
        } else if (eventType.equals("11B24")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_24_gaowenzhongshu));
            warnTip1Text.setText(s + "高温中暑预警");
        } else if (eventType.equals("11B26")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_26_caoyuanhuoxian));
            warnTip1Text.setText(s + "草原火险气象");
        } else if (eventType.equals("11B27")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_27_bingdong));
            warnTip1Text.setText(s + "冰冻预警");
        } else if (eventType.equals("11B29")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_29_zhongwuran));
            warnTip1Text.setText(s + "重污染预警");
        } else if (eventType.equals("11B31")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_31_qiangduiliu));
            warnTip1Text.setText(s + "强对流预警");
        } else if (eventType.equals("11B33")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_33_daxue));
            warnTip1Text.setText(s + "大雪预警");
        } else if (eventType.equals("11B34")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_34_hanleng));
            warnTip1Text.setText(s + "寒冷预警");
        } else if (eventType.equals("11B38")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_38_qiangjiangyu));
            warnTip1Text.setText(s + "强降雨预警");
        } else if (eventType.equals("11B39")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_39_qiangjiangwen));
            warnTip1Text.setText(s + "强降温预警");
        } else if (eventType.equals("11B40")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_40_xuezai));
            warnTip1Text.setText(s + "雪灾预警");
        } else if (eventType.equals("11B43")) {
            warnTip1Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_43_leibao));
            warnTip1Text.setText(s + "雷暴预警");
        } else if (eventType.equals("11B08")) {
            // The codes from here on set only the label, so the icon keeps whatever an earlier
            // alarm left in this slot.
            warnTip1Text.setText(s + "低温冻害预警");
        } else if (eventType.equals("11B13")) {
            warnTip1Text.setText(s + "雪崩预警");
        } else if (eventType.equals("11B30")) {
            warnTip1Text.setText(s + "低温雨雪冰冻");
        } else if (eventType.equals("11B35")) {
            warnTip1Text.setText(s + "连阴雨预警");
        }
    }

    /**
     * Uses the same code table as setFirstWarn, but writes to the second slot's icon and label.
     */
    public void setSecondWarn(int level, String eventType) {
        String s = switch2LevelString(level);
        if (eventType.equals("11B01")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_01_wind));
            warnTip2Text.setText(s + "台风预警");
        } else if (eventType.equals("11B02")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_02_wind));
            warnTip2Text.setText(s + "龙卷风预警");
        } else if (eventType.equals("11B03")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_03_rain));
            warnTip2Text.setText(s + "暴雨预警");
        } else if (eventType.equals("11B04")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_04_snow));
            warnTip2Text.setText(s + "暴雪预警");
        } else if (eventType.equals("11B05")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_05_chao));
            warnTip2Text.setText(s + "寒潮预警");
        } else if (eventType.equals("11B06")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_06_wind));
            warnTip2Text.setText(s + "大风预警");
        } else if (eventType.equals("11B07")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_07_shabao));
            warnTip2Text.setText(s + "沙尘暴预警");
        } else if (eventType.equals("11B09")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_09_tem));
            warnTip2Text.setText(s + "高温预警");
        } else if (eventType.equals("11B11")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_11_wind));
            warnTip2Text.setText(s + "干热风预警");
        } else if (eventType.equals("11B14")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_14_electricity));
            warnTip2Text.setText(s + "雷电预警");
        } else if (eventType.equals("11B15")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_15_ice));
            warnTip2Text.setText(s + "冰雹预警");
        } else if (eventType.equals("11B16")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_16_shuangdong));
            warnTip2Text.setText(s + "霜冻预警");
        } else if (eventType.equals("11B15")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_15_ice));
            warnTip2Text.setText(s + "冰雹预警");
        } else if (eventType.equals("11B17")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_17_dawu));
            warnTip2Text.setText(s + "大雾预警");
        } else if (eventType.equals("11B19")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_19_main));
            warnTip2Text.setText(s + "霾预警");
        } else if (eventType.equals("11B20")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_20_leiyudafeng));
            warnTip2Text.setText(s + "雷雨大风预警");
        } else if (eventType.equals("11B21")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_21_daojiebing));
            warnTip2Text.setText(s + "道路结冰预警");
        } else if (eventType.equals("11B22")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_22_ganhan));
            warnTip2Text.setText(s + "干旱预警");
        } else if (eventType.equals("11B25")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_25_senlinhuoxian));
            warnTip2Text.setText(s + "森林火险气象");
        } else if (eventType.equals("11B24")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_24_gaowenzhongshu));
            warnTip2Text.setText(s + "高温中暑预警");
        } else if (eventType.equals("11B26")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_26_caoyuanhuoxian));
            warnTip2Text.setText(s + "草原火险气象");
        } else if (eventType.equals("11B27")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_27_bingdong));
            warnTip2Text.setText(s + "冰冻预警");
        } else if (eventType.equals("11B29")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_29_zhongwuran));
            warnTip2Text.setText(s + "重污染预警");
        } else if (eventType.equals("11B31")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_31_qiangduiliu));
            warnTip2Text.setText(s + "强对流预警");
        } else if (eventType.equals("11B33")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_33_daxue));
            warnTip2Text.setText(s + "大雪预警");
        } else if (eventType.equals("11B34")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_34_hanleng));
            warnTip2Text.setText(s + "寒冷预警");
        } else if (eventType.equals("11B38")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_38_qiangjiangyu));
            warnTip2Text.setText(s + "强降雨预警");
        } else if (eventType.equals("11B39")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_39_qiangjiangwen));
            warnTip2Text.setText(s + "强降温预警");
        } else if (eventType.equals("11B40")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_40_xuezai));
            warnTip2Text.setText(s + "雪灾预警");
        } else if (eventType.equals("11B43")) {
            warnTip2Icon.setImageDrawable(this.getResources().getDrawable(R.mipmap.hfsdk_warn_43_leibao));
            warnTip2Text.setText(s + "雷暴预警");
        } else if (eventType.equals("11B08")) {
            // As in the first slot, these codes set only the label and leave the previous icon in
            // place.
            warnTip2Text.setText(s + "低温冻害预警");
        } else if (eventType.equals("11B13")) {
            warnTip2Text.setText(s + "雪崩预警");
        } else if (eventType.equals("11B30")) {
            warnTip2Text.setText(s + "低温雨雪冰冻");
        } else if (eventType.equals("11B35")) {
            warnTip2Text.setText(s + "连阴雨预警");
        }
    }

    /**
     * Levels 1 to 5 map to red, orange, yellow, blue and white. Any other level gives an empty
     * string, so the label then shows only the warning type.
     */
    private String switch2LevelString(int level) {
        switch (level) {
            case 1:
                return "红色";
            case 2:
                return "橙色";
            case 3:
                return "黄色";
            case 4:
                return "蓝色";
            case 5:
                return "白色";
        }

        return "";
    }
}
