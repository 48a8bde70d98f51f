/*
 * Runs the weather home screen: a ViewPager with one WeatherInfoFragment per city, plus a toolbar
 * that shows the city name, the current temperature and a home ad icon. City data arrives through
 * the presenter's getCityData call in onActivityCreated and lands in onLoadCityDataFinish. After
 * that, the CityManager listener keeps the pager's data set, the page indicator and the city name
 * in step. Vertical scroll offsets from ScrollManager drive the toolbar's temperature fade and
 * background colour. Both listeners are registered in onCreateView and removed in onDestroyView.
 * setPresenter must be called before onActivityCreated, because the presenter is used there
 * without a null check.
 */
package com.meizu.flyme.weather.modules.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.common.app.SlideNotice;
import com.meizu.common.widget.ContentToastLayout;
import com.meizu.flyme.base.network.NetStatusObserver;
import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.base.ui.viewpager.BasePagerAdapter;
import com.meizu.flyme.base.ui.viewpager.ViewPagerWrapper;
import com.meizu.flyme.base.util.CheckActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AllAdConfig;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.modules.city.CityManagementActivity;
import com.meizu.flyme.weather.modules.home.homead.bean.HomeAdBean;
import com.meizu.flyme.weather.modules.home.indicator.PageIndicatorView;
import com.meizu.flyme.weather.modules.home.page.IWeatherFragmentCallBackListener;
import com.meizu.flyme.weather.modules.home.page.LottieCompositionUtils;
import com.meizu.flyme.weather.modules.home.page.WeatherInfoFragment;
import com.meizu.flyme.weather.modules.home.page.WeatherInfoPresenter;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.ViewBinderForNewsFlow;
import com.meizu.flyme.weather.modules.splashAd.SplashAdActivity;
import com.meizu.flyme.weather.modules.splashAd.SplashAdSP;
import com.meizu.flyme.weather.perfSdk.PerfSdkManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsManager;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.weatherWidget.handle.WidgetActionHandler;

import flyme.support.v7.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeatherMainFragment extends RxFragment implements BasePagerAdapter.FragmentProducer<WeatherInfoFragment>, WeatherMainContract.WeatherMainView, IWeatherFragmentCallBackListener {

    /**
     * Length of the temperature fade-in. The scroll listener also uses it as the scale for mapping
     * a scroll position onto a play time, so the animator is scrubbed by hand and never started.
     */
    private static final int TEMP_ANIMATOR_TIME     = 370;
    /**
     * Request code for the settings screen. An OK result for it makes every page fragment that is
     * still alive reload its news.
     */
    private static final int REQUEST_CODE_FOR_NEWS_SETTING = 300;

    private ViewPager mViewPager;
    /**
     * Holds the city list that drives the pages, plus weak references to the page fragments it has
     * created. onActivityResult reads those references.
     */
    private ViewPagerWrapper<NewCityItem, WeatherInfoFragment> mViewPagerWrapper;
    private PageIndicatorView mCirclePageIndicator;
    /**
     * Set on the first onLoadCityDataFinish. Until then, onResume must not read an empty data set
     * as "the user has no cities".
     */
    private boolean mbInitData = false;
    private SlideNotice mNotice;
    private WeatherMainContract.Presenter mPresenter;

    // home toolbar elements
    private Toolbar mToolbar;
    private TextView mCityNameText, mToolBarTempText;
    private View mToolBarLine;
    private ImageView mProtectImg;
    private ObjectAnimator mTempAnimator;

    //current city name
    private String mCityName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init lottie animation composition when main fragment created
        LottieCompositionUtils.initLottieComposition(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_layout, container, false);
        mViewPager = view.findViewById(R.id.viewPager);

        // This fragment is the adapter's producer, so each page is built by produceFragment from
        // the wrapper's data set at that position.
        BasePagerAdapter<WeatherInfoFragment> adapter = new BasePagerAdapter<>(getChildFragmentManager(), this);
        mViewPagerWrapper = new ViewPagerWrapper<>(mViewPager, 10);
        mViewPagerWrapper.setAdapter(adapter);
        mViewPagerWrapper.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ScrollManager.getInstance().notifyHomePageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (mCirclePageIndicator != null) mCirclePageIndicator.onPageSelected(position);
                ScrollManager.getInstance().notifyHomePageSelected(position);
                // The listener only fires after the view exists, by which point mCityNameText,
                // assigned below, is set. The position indexes the wrapper's current data set.
                mCityNameText.setText(mViewPagerWrapper.getDataSet().get(position).getCityName());
                UsageStatsHelper.instance(getActivity()).onActionX("home_scroll");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ScrollManager.getInstance().notifyHomePageScrollStateChanged(state);
            }
        });
        mCityNameText = (TextView) view.findViewById(R.id.city_name);
        mToolBarTempText = (TextView) view.findViewById(R.id.toolbar_temp_text);
        mProtectImg = (ImageView) view.findViewById(R.id.toolbar_protect_img);
        mProtectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a presenter, a tap on the ad icon does nothing.
                if (mPresenter != null)
                    mPresenter.clickHomeAd(mCityName);
            }
        });

        initToolbar(view);

        mCirclePageIndicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        mCirclePageIndicator.setBackgroundDrawble(R.drawable.ic_weather_more_select, R.drawable.ic_weather_more_unselect);
        mCirclePageIndicator.setViewPager(mViewPager);

        //添加城市改变监听器
        CityManager.getInstance().addCityChangeListener(mCityChangeListener);
        //添加页面上下滚动监听器
        ScrollManager.getInstance().addScrollChangeListener(mOnScrollChange);

        // If handleSplash returns true, no scheme handling is scheduled here. Otherwise any
        // pending run is removed first, so at most one mHandleSchemeRunnable waits for its 1000 ms
        // delay.
        if(mPresenter != null && !mPresenter.handleSplash(this)) {
            mViewPager.removeCallbacks(mHandleSchemeRunnable);
            mViewPager.postDelayed(mHandleSchemeRunnable, 1000);
        }

        return view;
    }

    private void initToolbar(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.weather_menu);
        mToolBarLine = view.findViewById(R.id.toolbarline);
        // Moves the temperature text from 40 px right of its place back to 0. On every update, the
        // text's alpha follows the animated fraction and the line's alpha is 1.2 times it, so the
        // line reaches 1.0 when the fraction is about 0.83.
        mTempAnimator = ObjectAnimator.ofFloat(mToolBarTempText, View.TRANSLATION_X, 40f, 0f);
        mTempAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mToolBarTempText.setAlpha(animation.getAnimatedFraction());
                mToolBarLine.setAlpha(animation.getAnimatedFraction() * 1.2f);
            }
        });
        mTempAnimator.setDuration(TEMP_ANIMATOR_TIME);
        Drawable overFlowIcon = getActivity().getDrawable(R.drawable.mz_titlebar_ic_more_light);
        // Tints the overflow icon by multiplying it with the black_alpha_90 colour. A missing
        // drawable is passed to the toolbar unchanged as null.
        if (overFlowIcon != null)
            overFlowIcon.setColorFilter(getActivity().getResources().getColor(R.color.black_alpha_90), PorterDuff.Mode.MULTIPLY);
        mToolbar.setOverflowIcon(overFlowIcon);
        Toolbar.OnMenuItemClickListener itemClickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context = getActivity().getApplicationContext();
                switch (item.getItemId()) {
                    case R.id.item_for_city_manager:
                        startCityManagerActivity(false);
                        UsageStatsHelper.instance(context).onActionX("setting_click_citymanage");
                        break;
                    case R.id.item_for_warn_manager:
                        // Started for a result so that onActivityResult can refresh news once the
                        // settings screen returns OK.
                        startActivityForResult(new Intent(context, WeatherSettingActivity.class),REQUEST_CODE_FOR_NEWS_SETTING);
                        UsageStatsHelper.instance(context).onActionX("setting_click");
                        break;
                }
                // Returns false for every item, including the two handled ones.
                return false;
            }
        };

        mToolbar.setOnMenuItemClickListener(itemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_NEWS_SETTING && resultCode == Activity.RESULT_OK) {
            SparseArray<WeakReference<WeatherInfoFragment>> fragments = mViewPagerWrapper.getFragments();
            // Looks up the SparseArray by the keys 0 to size-1 and skips entries that are missing
            // or already collected.
            int len = fragments.size();
            for(int i = 0; i < len; i++) {
                WeakReference<WeatherInfoFragment> ref = fragments.get(i);
                if(ref != null && ref.get() != null) {
                    ref.get().refreshNews();
                }
            }
        } else if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.handleScheme(this);
            }
        }
    }

    /**
     * Replaces the pager data, then resyncs the indicator and the name to the ViewPager's current
     * item. An empty list only clears the city name, so the indicator is not told about the
     * change.
     */
    private void cityChange(ArrayList<NewCityItem> dataSet) {
		mViewPagerWrapper.setDataSet(dataSet);
		if (dataSet.size() > 0) {
			if (mCirclePageIndicator != null) {
				mCirclePageIndicator.notifyDataSetChanged();
				mCirclePageIndicator.onPageSelected(mViewPager.getCurrentItem());
			}
			mCityNameText.setText(mViewPagerWrapper.getDataSet().get(mViewPager.getCurrentItem()).getCityName());
		} else {
			mCityNameText.setText("");
		}
	}

    /**
     * Receives city list changes from CityManager. Removals and full changes rebuild around the
     * current page, while an add or a select jumps to that city's page.
     */
    private CityManager.CityChangeListener mCityChangeListener = new CityManager.CityChangeListener() {
        @Override
        public void onCityChange(ArrayList<NewCityItem> newCityList) {
            cityChange(newCityList);
        }

        @Override
        public void onCityRemove(ArrayList<NewCityItem> dataSet, NewCityItem removeCity) {
            cityChange(dataSet);
        }

        @Override
        public void onCityAdd(ArrayList<NewCityItem> dataSet, NewCityItem newCity) {
            // The new list must be installed before selectCity searches it, or the added city
            // would not be found.
            mViewPagerWrapper.setDataSet(dataSet);
            selectCity(dataSet, newCity);
        }

        @Override
        public void onCitySelect(NewCityItem item) {
            // Searches the list already held by the wrapper, since a select does not deliver a new
            // list.
            selectCity(mViewPagerWrapper.getDataSet(), item);
        }

        // Scans in order and compares by city id, so the first matching entry wins. If no id
        // matches, the page, the indicator and the name stay as they were.
        private void selectCity(List<NewCityItem> dataSet, NewCityItem selectCity) {
            for (int index = 0;index < dataSet.size();index++) {
                if (dataSet.get(index).getCityId().equals(selectCity.getCityId())) {
                    mViewPagerWrapper.setPageSelection(index);
                    if (mCirclePageIndicator != null) {
                        mCirclePageIndicator.notifyDataSetChanged();
                        mCirclePageIndicator.onPageSelected(index);
                    }
                    mCityNameText.setText(mViewPagerWrapper.getDataSet().get(index).getCityName());
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for a performance boost under the HomeStart tag. onLoadCityDataFinish cancels it
        // with a 600 ms delay when there are no cities.
        PerfSdkManager.getInstance().requestBoostAffinity("com.meizu.flyme.weather.HomeStart", 16777473L, null);
        // Starts the city load, which ends in onLoadCityDataFinish.
        mPresenter.getCityData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once data has loaded. If the pager still has no cities, the city manager opens
        // and receives the widget_click flag from the launch intent.
        if (mbInitData && (mViewPagerWrapper.getDataSet() == null || mViewPagerWrapper.getDataSet().size() == 0)) {
            startCityManagerActivity(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A notice that is still on screen is cancelled so it does not outlive the view.
        if (mNotice != null && mNotice.isShowing()) mNotice.cancelNotice();

        // Pairs with the registration in onCreateView, so a recreated view never adds a second
        // listener.
        CityManager.getInstance().removeCityChangeListener(mCityChangeListener);
        ScrollManager.getInstance().removeScrollChangeListener(mOnScrollChange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears listeners held by singletons shared across the app and resets the static screen
        // height used by the news view binder. It also drops any scheme run that is still pending.
        ScrollManager.getInstance().removeAllListener();
        UsageStatsManager.getInstance().removeAllList();
        WeatherPageChangeManager.getInstance().destroyAndClean();
        ViewBinderForNewsFlow.sScreenHeight = 0;
        mViewPager.removeCallbacks(mHandleSchemeRunnable);
    }

    @Override
    public WeatherInfoFragment produceFragment(int position) {
        // Builds the page from the city at the same position in the wrapper's data set, so that
        // set must already hold the position the adapter asks for.
        WeatherInfoFragment fragment = WeatherInfoFragment.newInstance(position, mViewPagerWrapper.getDataSet().get(position));
        fragment.setCallBackListener(this);
        // The presenter is built with the fragment in both roles and is not stored here.
        new WeatherInfoPresenter(fragment, fragment);
        return fragment;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onLoadCityDataFinish(ArrayList<NewCityItem> cityDataBaseList) {
        // Marked before the size check, so an empty result still lets onResume send the user to
        // the city manager.
        mbInitData = true;
        if (cityDataBaseList.size() > 0) {
            // The name comes from the first city, which matches the page shown right after the
            // data set is first installed.
            mCityNameText.setText(cityDataBaseList.get(0).getCityName());
            mViewPagerWrapper.setDataSet(cityDataBaseList);
            if (mCirclePageIndicator != null) {
                mCirclePageIndicator.notifyDataSetChanged();
            }
            // Posted so the offline check runs after the current frame. isAdded guards against the
            // fragment being detached by then.
            mCityNameText.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && !NetStatusObserver.getInstance(getActivity()).isNetworkAvailable()) {
                        showNoNetworkTip(false);
                    }
                }
            });
            // Only requested when at least one city exists.
            WidgetActionHandler.getInstance().requestMainWidgetUpdate(getActivity(), true);
        } else {
            // With no cities, the user is sent to add one and the startup boost is cancelled after
            // 600 ms.
            startCityManagerActivity(false);
            PerfSdkManager.getInstance().cancelBoostAffinityDelay("com.meizu.flyme.weather.HomeStart", null, 600L);
        }

        if (mPresenter != null) {
            mPresenter.reportStateAfterLoadCityData(cityDataBaseList);
        }
    }

    /**
     * Leaves quietly when detached. With fromWidget, the launch intent's widget_click flag
     * (default false) is copied onto the intent.
     */
    private void startCityManagerActivity(boolean fromWidget) {
        Activity viewActivity = getActivity();
        if (viewActivity == null) return;

        Intent intent = new Intent(viewActivity, CityManagementActivity.class);
        if (fromWidget) {
            intent.putExtra("widget_click", viewActivity.getIntent().getBooleanExtra("widget_click", false));
        }
        startActivity(intent);
    }

    @Override
    public void setPresenter(WeatherMainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean handleNewIntent(Intent intent) {
        // A widget launch while cities exist jumps to the first page without animation.
        if (intent.getExtras() != null && intent.getExtras().containsKey("widget_click") &&
                mViewPagerWrapper != null && mViewPagerWrapper.getDataSet().size() > 0) {
            mViewPagerWrapper.setPageSelection(0, false);
        }

        // A weather-scheme URI cancels any pending scheme run and then follows the same splash
        // check as onCreateView.
        if (mPresenter != null && intent.getData() != null && getString(R.string.weather_scheme).equals(intent.getData().getScheme())) {
            mViewPager.removeCallbacks(mHandleSchemeRunnable);
            if(!mPresenter.handleSplash(this)) {
                mViewPager.removeCallbacks(mHandleSchemeRunnable);
                mViewPager.postDelayed(mHandleSchemeRunnable, 1000);
            }
        } else if (!SplashAdActivity.isSplashAdActivityStarted() && mPresenter != null &&
                WeatherApplication.getInstance().isHotStart() && intent.getData() == null &&
                (intent.getExtras() == null || !intent.getExtras().containsKey("disable_splash_ad")) &&
                    SplashAdSP.canLoadSplashAdHotLaunch(getContext())) {
            // Reached only when the intent has no data, no splash ad activity is running, the app
            // is hot-starting, the extras lack disable_splash_ad and SplashAdSP allows a
            // hot-launch ad.
            SplashAdActivity.start(getActivity());
        }
        return super.handleNewIntent(intent);
    }

    @Override
    public void handleNetConnectChange(boolean isNetConnected) {
        super.handleNetConnectChange(isNetConnected);
        // The connected flag is passed straight through: true hides the notice and false shows it.
        showNoNetworkTip(isNetConnected);
    }

    private void showNoNetworkTip(boolean isNetConnected) {
        // Leaves when detached, because getResources and startActivity below need a host.
        if (!isAdded()) return;

        if (isNetConnected) {
            if (mNotice != null && mNotice.isShowing()) mNotice.cancelNotice();
        } else {
            final FragmentActivity activity = getActivity();
            if (!CheckActivity.isActivityAlive(activity)) {
                LogHelper.logW("WeatherMainFragment", "activity is not alive");
                return;
            }

            // Only one SlideNotice is ever built. Later offline events simply reshow it if it is
            // hidden.
            if (mNotice != null) {
                if (!mNotice.isShowing()) mNotice.showNotice(true);
                return;
            }

            mNotice = new SlideNotice(activity);
            // Raised by the navigation bar height so the notice sits above it.
            mNotice.setYOffset(NavigationBarUtils.getNavigationBarHeight(getActivity()));
            ContentToastLayout contentToastLayout = new ContentToastLayout(getActivity());
            contentToastLayout.setToastType(0);
            contentToastLayout.setText(getResources().getString(R.string.link_to_network));
            contentToastLayout.setActionIcon(getResources().getDrawable(R.drawable.mz_ic_content_toast_arrow_right));
            mNotice.setCustomView(contentToastLayout);
            // A tap opens the system settings in a new task and then dismisses the notice.
            mNotice.setOnClickNoticeListener(new SlideNotice.OnClickNoticeListener() {
                @Override
                public void onClick(SlideNotice notice) {
                    final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    notice.cancelNotice();
                }
            });
            mNotice.showNotice(true);
        }
    }

    @Override
    public void showAndHideHomeAd(WeatherModelBean.ValueData cityData) {
        // Leaves when the view is gone or there is no data. In that case mCityName keeps its
        // previous value.
        if (mProtectImg == null || cityData == null) return;
        mCityName = cityData.getCityName();
        // Reads the ad config only from the cache. A null config or an empty home ad list hides
        // the icon.
        AllAdConfig allAdConfig = AdHelper.getInstance().getAllAdConfigFromCache();
        List<HomeAdBean> mHomeAdList = null;
        if (allAdConfig != null) {
            mHomeAdList = allAdConfig.getHomeAd();
        }
        if (mHomeAdList != null && mHomeAdList.size() > 0) {
            // Only the first home ad is shown, and its exposure is recorded against the current
            // city.
            final HomeAdBean item = mHomeAdList.get(0);
            mProtectImg.setVisibility(View.VISIBLE);
            Glide.with(mProtectImg).load(item.getImg()).into(mProtectImg);
            UsageStatsUtil.instance().homeToolBarAdStatstic("expose", item.getTitle(), mCityName);
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the toolbar layout.
            mProtectImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置天气主页上Toolbar的当前温度
     */
    @Override
    public void setToolBarTempText(String currentTmp) {
        if (mToolBarTempText != null) {
            mToolBarTempText.setText(currentTmp);
        }
    }

    /**
     * 更新第一个城市的数据，并设置Toolbar上的城市名称
     */
    @Override
    public void setToolBarCityName(NewCityItem cityData) {
        // Merges the data into the first city in place. The name shown is then read from the
        // current page, which may not be the first one.
        if (mCityNameText != null && mViewPagerWrapper.getDataSet().size() > 0) {
            mViewPagerWrapper.getDataSet().get(0).overrideFrom(cityData);
            mCityNameText.setText(mViewPagerWrapper.getDataSet().get(mViewPager.getCurrentItem()).getCityName());
        }
    }

    /**
     * Runs after the 1000 ms delay. It does nothing if there is no presenter or the activity is
     * gone, destroyed or finishing.
     */
    private final Runnable mHandleSchemeRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPresenter != null && getViewActivity() != null
                    && !getViewActivity().isDestroyed() && !getViewActivity().isFinishing()) {
                mPresenter.handleScheme(WeatherMainFragment.this);
            }
        }
    };

    private ScrollManager.OnScrollChange mOnScrollChange = new ScrollManager.OnScrollChange() {
        @Override
        public void onScrollPosition(int offsetPosX, int offsetPosY, int contentHeight, int toolbarHeight) {
            // fade in the toolbar temperature while the scroll offset is between 64% and 87% of the toolbar height
            float temp1 = toolbarHeight * 0.87F;
            float temp2 = toolbarHeight * 0.64F;
            // A negative offset means the content has moved up, which makes current positive and
            // growing as the user scrolls down the page.
            float current = -offsetPosY;
            // A zero toolbar height would make both thresholds zero, so the text is hidden and the
            // toolbar made clear.
            if (toolbarHeight == 0) {
                mTempAnimator.setCurrentPlayTime(0);
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            } else if (offsetPosX == 0 && current < temp1) {
                if (current > temp2) {
                    // Example with toolbarHeight 100: temp2 is 64 and temp1 is 87. An offset of
                    // -75 gives current 75, so (75-64)/23 ≈ 0.478 and 0.478 × 370 ≈ 177 ms, about
                    // 48% through the fade.
                    mTempAnimator.setCurrentPlayTime((long) (((current - temp2) / (temp1 - temp2)) * TEMP_ANIMATOR_TIME));
                    mToolbar.setBackgroundColor(Color.WHITE);
                } else {
                    mTempAnimator.setCurrentPlayTime(0);
                    mToolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                // A horizontal offset, or a scroll at or past 87% of the toolbar height, shows the
                // text fully on a white toolbar.
                mTempAnimator.setCurrentPlayTime(mTempAnimator.getDuration());
                mToolbar.setBackgroundColor(Color.WHITE);
            }
        }
    };
}
