/*
 * Shows air quality for one city as a vertical list of up to three items: the PM2.5 card, a
 * pollutant list and a chart. All three come from the cached WeatherModelBean for the city id
 * passed as a string extra. onCreate reads that data into mAqiListDatas, and initView then
 * registers one binder per item class on a MultiTypeAdapter and attaches it to the list. Night
 * mode lives in the static WeatherModelBean.sIsNightMode, which is read when the action bar and
 * list are built and is refreshed by a ContentObserver that rebuilds the view. Card clicks open
 * either a fixed encyclopedia page or a ranking page whose URL is built asynchronously from the
 * saved city list.
 */
package com.meizu.flyme.weather.modules.aqi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.ViewBinderForAqiCardView;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.ViewBinderForAqiChart;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.ViewBinderForPollutant;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean.ChatListData;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean.PollutantList;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.router.ui.AqiRankWebViewActivity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.flyme.weather.util.StatusbarColorUtils;
import com.meizu.flyme.weather.util.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.view.menu.MenuItemImpl;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import multitype.MultiTypeAdapter;

/**
 * The Activity to show the aqi.
 *
 */
public class WeatherAqiActivity extends RxAppCompatActivity {
    /**
     * Page opened by the text2 click in mClickListener.
     */
    public static final String AQI_AQI_ENCYCLOPEDIA_URL = "https://res.weather.example/static/system/h5/index.html";
    /**
     * Intent extra key; initData reads the value with getStringExtra, so it must be a non-empty
     * String.
     */
    public static final String KEY_CITYID = "cityid";
    private String mCityName = null;
    private String mCityID = null;
    /**
     * Target of the picture menu item; whether it is empty decides mIsShowPicMenu.
     */
    private String mJumpUrl = null;
    /**
     * Only the text after its last slash is used, as an id in the click statistics.
     */
    private String mImageUrl = null;
    /**
     * Cached on the first onCreateOptionsMenu call.
     */
    private MenuItem mPicMenuItem;
    private boolean mIsShowPicMenu;

    /**
     * Items in display order. The adapter picks a binder by each item's class, so every class
     * added here needs a matching register call in initView.
     */
    private List<Object> mAqiListDatas = new ArrayList<>();
    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be requested before content
        // is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // Set before initView, because the action bar setup reads this static flag.
        WeatherModelBean.sIsNightMode = Util.getNightMode(this);
        StatusbarColorUtils.setStatusBarDarkIcon(this, getResources().getColor(R.color.black_alpha_80));

        initData();
        initView();

        UsageStatsHelper.instance(getApplicationContext())
                .onActionX("page_air_quality");

        // Night-mode changes are handled by mSettingsContentObserver until onDestroy unregisters
        // it.
        getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("flymelab_flyme_night_mode"), true,
                mSettingsContentObserver);
    }

    private void initData() {
        Intent intent = this.getIntent();
        mCityID = intent == null ? null : intent.getStringExtra(KEY_CITYID);
        // Without a city id, or without cached weather below, the method returns before adding any
        // item, so the list is empty and mCityName stays null.
        if (TextUtils.isEmpty(mCityID)) {
            Log.e("WeatherAqiActivity", "WeatherAqiActivity init data but mCityId can not empty");
            return;
        }

        WeatherModelBean weatherModelBean = WeatherInfoRepository.getInstance()
                .getWeatherModelBean(mCityID);
        if (weatherModelBean == null || weatherModelBean.getValue() == null
                || weatherModelBean.getValue().getCity() == null) {
            Log.e("WeatherAqiActivity", "WeatherAqiActivity weatherModelBean is null");
            return;
        }
        WeatherModelBean.ValueData valueData = weatherModelBean.getValue();
        mCityName = valueData.getCity().getName();
        WeatherModelBean.ValueData.Pm25Data pm25Data = valueData.getPm25();
        // The PM2.5 card is added only when the data exists; the pollutant and chart items are
        // always added after it.
        if (pm25Data != null) {
            mJumpUrl = pm25Data.getJumpUrl();
            // The picture menu item is shown only when a jump URL exists.
            mIsShowPicMenu = !TextUtils.isEmpty(mJumpUrl);
            mImageUrl = pm25Data.getImgUrl();
            mAqiListDatas.add(pm25Data);
        }

        ArrayList pm25CorrelationDatas = new ArrayList<>(valueData.getPm25Correlation());
        PollutantList pollutantList = new PollutantList(pm25CorrelationDatas);
        mAqiListDatas.add(pollutantList);

        ArrayList weathers = new ArrayList<>(valueData.getWeathers());
        ChatListData chatListData = new ChatListData(weathers);
        mAqiListDatas.add(chatListData);
    }

    private void initView() {
        initActionBar();

        // initView also runs from the night-mode observer, so everything below, including the
        // action bar setup, repeats with the updated sIsNightMode.
        MzRecyclerView aqiList = (MzRecyclerView) findViewById(R.id.aqi_list);
        // The card and pollutant binders both get mClickListener, which dispatches by view id; the
        // chart binder takes no listener.
        multiTypeAdapter.register(WeatherModelBean.ValueData.Pm25Data.class,
                new ViewBinderForAqiCardView(mClickListener));
        multiTypeAdapter.register(PollutantList.class,
                new ViewBinderForPollutant(mClickListener));
        multiTypeAdapter.register(ChatListData.class,
                new ViewBinderForAqiChart());
        multiTypeAdapter.setItems(mAqiListDatas);

        LinearLayoutManager weatherHoursLayoutManager = new LinearLayoutManager(this);
        weatherHoursLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        aqiList.setLayoutManager(weatherHoursLayoutManager);
        aqiList.setItemAnimator(null); // 取消默认的动画
        aqiList.setAdapter(multiTypeAdapter);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // An eight-digit color is parsed as ARGB, so an alpha of 00 makes the bar fully
        // transparent over the overlaid content.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000ff")));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayOptions(4, 4);

        Resources resources = getResources();
        String title = resources.getString(R.string.menu_for_aqi_quality);
        actionBar.setTitle(mCityName + title);

        // An alpha of 0xCC (204 of 255, about 80%) over black is used in day mode; night mode uses
        // opaque white with the light back icon.
        int colorTitle = Color.parseColor("#CC000000");
        actionBar.setTitleTextColor(WeatherModelBean.sIsNightMode ? 0xFFFFFFFF : colorTitle);
        Drawable drawable = getDrawable(WeatherModelBean.sIsNightMode ? R.drawable.mz_titlebar_ic_back_light
                : R.drawable.mz_titlebar_ic_back_dark_normal);
        actionBar.setHomeAsUpIndicator(drawable);
        // The activity title is the bare string, without the city name shown on the bar.
        setTitle(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // A launch with fromNotification true is counted on every onStart, including returns from
        // other screens.
        boolean isFromNotification = intent.getBooleanExtra("fromNotification", false);
        if (isFromNotification) {
            UsageStatsHelper.instance(this).onActionX("click_warning_notification");
        }
        UsageStatsHelper.instance(this).onPageStart("WeatherAqiActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this).onPageStop("WeatherAqiActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the screen, and every branch still falls through to
            // super.onOptionsItemSelected.
            case android.R.id.home:
                finish();
                break;
            default:
                // Any exception from opening the page or recording the click is printed and does
                // not propagate.
                try {
                    String jumpUrl = mJumpUrl;
                    int itemId = item.getItemId();
                    // Only the picture item with a non-empty jump URL opens the web page; other
                    // items do nothing here.
                    if (itemId == R.id.picture_title && !TextUtils.isEmpty(jumpUrl)) {
                        ActionRouter.startWebViewActivity(this, jumpUrl, this.getString(R.string.more_pic));
                        if (!TextUtils.isEmpty(mImageUrl)) {
                            // Takes the text after the last slash as the image id, so a/b/123.jpg
                            // gives 123.jpg; with no slash lastIndexOf returns -1 and the whole
                            // string is used.
                            int index = mImageUrl.lastIndexOf("/");
                            String imageId = mImageUrl.substring(index + 1);
                            HashMap<String, String> params = new HashMap<String, String>(2);
                            params.put("content", this.mCityName);
                            params.put("id", imageId);
                            UsageStatsHelper.instance(getApplicationContext())
                                    .onActionX("air_quality_click_atlas", params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aqi_title_text, menu);
        // The item, taken as the first entry of aqi_title_text, is looked up and configured only
        // on the first call.
        if (mPicMenuItem == null) {
            mPicMenuItem = menu.getItem(0);
            mPicMenuItem.setVisible(mIsShowPicMenu);
            // Only a MenuItemImpl offers setTitleColor; other item types keep their default color.
            if (mIsShowPicMenu && mPicMenuItem instanceof MenuItemImpl) {
                ((MenuItemImpl) mPicMenuItem).setTitleColor(getResources().getColorStateList(R.color.black_alpha_60));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }


    private final View.OnClickListener mClickListener =
            new View.OnClickListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onClick(View v) {
                    WeatherAqiActivity activity = WeatherAqiActivity.this;
                    // card_bg_layout opens the ranking page built by startLoadAqiActivity, text2
                    // opens the fixed encyclopedia page, and any other id does nothing.
                    switch (v.getId()) {
                        case R.id.card_bg_layout:
                            startLoadAqiActivity(activity.getApplicationContext(), mCityID);
                            UsageStatsHelper.instance(activity.getApplicationContext())
                                    .onActionX("air_quality_click_figure");
                            break;
                        case R.id.text2:
                            String url = AQI_AQI_ENCYCLOPEDIA_URL;
                            String title = activity.getString(R.string.wiki_for_aqi_quality);
                            String fromPage = "AirQualityEncyclopedia";
                            ActionRouter.startWebViewActivity(activity, url, title, fromPage);
                            UsageStatsHelper.instance(activity.getApplicationContext())
                                    .onActionX("air_quality_click_know");
                            break;
                    }
                }
            };

    @SuppressLint("CheckResult")
    private void startLoadAqiActivity(Context context, String currentCityId) {
        if (context == null) {
            return;
        }
        // Mapping runs on the io scheduler and the result arrives on the UI scheduler;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no page
        // opens afterward.
        CityManager.getInstance().getCityList(context)
                .flatMap(new Function<ArrayList<NewCityItem>, ObservableSource<? extends String>>() {
                    @Override
                    public Observable<String> apply(
                            ArrayList<NewCityItem> cityItems) {
                        String cityIdParam = "";
                        long time = System.currentTimeMillis();
                        String cityIds = currentCityId;
                        String autoCityId = "-1";
                        // An empty current city id falls back to the first saved city.
                        if (TextUtils.isEmpty(cityIds) && cityItems.size() > 0) {
                            cityIds = cityItems.get(0).getCityId();
                        }
                        PositionCityItem positionCityId = LocationCacheSP.getAutoPositionCityID(context);
                        // A cached auto-located city goes first in the id list, and the loop below
                        // skips it so it appears only once.
                        if (positionCityId != null) {
                            autoCityId = positionCityId.cityId;
                            cityIdParam = autoCityId + ",";
                        }
                        for (int i = 0; i < cityItems.size(); i++) {
                            // With auto city A and saved cities A, B, C this builds "A,B,C,"; with
                            // no auto city and saved cities B and C it builds "B,C,".
                            if ("-1".equals(autoCityId)
                                    || !autoCityId.equals(cityItems.get(i).getCityId())) {
                                cityIdParam += cityItems.get(i).getCityId() + ",";
                            }
                        }
                        // Each appended id ends in a comma, so the last character is dropped and
                        // "A,B,C," becomes "A,B,C"; an empty string means there are no cities, so
                        // nothing is emitted and no page opens.
                        if (cityIdParam.length() > 0) {
                            if (cityIdParam.lastIndexOf(",") > 0) {
                                cityIdParam = cityIdParam.substring(0, cityIdParam.length() - 1);
                            }
                        } else {
                            return Observable.empty();
                        }
                        // The signature is computed over these six values in this order. The URL
                        // carries the first five plus the signature and a trailing "true".
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cityIdParam);
                        list.add(autoCityId);
                        list.add(cityIds);
                        list.add("YOUR_APP_ID");
                        list.add(time + "");
                        list.add("YOUR_APP_SECRET");
                        String sign = RequestManger.getSignString(list);
                        String aqiUrl = String.format(Constants.GET_CITY_AQI_URL, cityIdParam, autoCityId,
                                cityIds, "YOUR_APP_ID", time, sign, "true");
                        return Observable.just(aqiUrl);
                    }
                }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String url) {
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                context.startActivity(ActionRouter
                                        .createWebViewActivityIntent(context, url, context.getString(R.string.national_air_quality), AqiRankWebViewActivity.class));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Errors from loading the city list or building the URL are only
                                // printed.
                                throwable.printStackTrace();
                            }
                        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.weather_aqi_view;
    }

    /**
     * On an exact match for the night-mode key, refreshes the static flag from the application
     * context and rebuilds the action bar and list.
     */
    private final ContentObserver mSettingsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (uri.equals(Settings.Global.getUriFor("flymelab_flyme_night_mode"))) {
                WeatherModelBean.sIsNightMode = Util.getNightMode(WeatherApplication.getInstance());
                initView();
            }
        }
    };
}
