/*
 * Base activity for detail pages that host a fragment and place an ad inside it. onCreate reads
 * cityId, cityName and position from the intent and watches a night-mode global setting. The
 * fragment hands a type string and container to loadAdListener, which stores the container, maps
 * the type and asks AdHelper to load. On success, adLoadListener keeps the holder and addAdView
 * places it with animation. A night-mode change re-adds the ad without animation. onDestroy
 * unregisters the observer and releases the holder and the AdHelper page type.
 */
package com.meizu.flyme.weather.hf;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.mzevent.HfClickListener;
import com.belvelor.xingkong.mzevent.LoadAdListener;
import com.belvelor.xingkong.mzevent.StatisticEventListener;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.holder.IAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherAdLoadListener;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseHfActivity extends RxAppCompatActivity {

    private static final String TAG = "BaseHfActivity";
    protected int cityId;
    protected int position = 1;
    protected String cityName;

    protected FrameLayout adContainer;
    protected IAdViewHolder adViewHolder;
    private int mPageType = -1;

    /**
     * Lets fragments send usage events to UsageStatsHelper. A null data map is replaced with an
     * empty one before forwarding.
     */
    protected final StatisticEventListener statisticListener = new StatisticEventListener() {
        @Override
        public void onUsage(String eventName, Map<String, String> data) {
            if (data == null) {
                data = new HashMap<>();
            }
            UsageStatsHelper.instance(BaseHfActivity.this).onActionX(eventName, data);
        }
    };

    protected final WeatherAdLoadListener adLoadListener = new WeatherAdLoadListener() {
        @Override
        public void onSuccess(IAdViewHolder iAdViewHolder) {
            // The holder is stored before addAdView, which needs both this holder and the
            // container saved by loadAdView.
            adViewHolder = iAdViewHolder;
            addAdView(true);
        }

        @Override
        public void onNoAd(long resultCode) {
            Log.d(TAG, "no ad: " + resultCode);
        }

        @Override
        public void onFailure(String result) {
            Log.d(TAG, "load ad fail: " + result);
        }
    };

    protected final LoadAdListener loadAdListener = new LoadAdListener() {
        @Override
        public void loadAdView(String s, FrameLayout frameLayout) {
            adContainer = frameLayout;
                Log.d(TAG, "loadAdView：" + s);
                AdHelper.getInstance().loadAd(BaseHfActivity.this, getAdPageType(s), adLoadListener);
        }
    };

    protected final HfClickListener clickListener = new HfClickListener() {
        @Override
        public void hfOnClickEvent(String type, Map<String, Object> data) {
            Log.d(TAG, "hfOnClickEvent：" + type);
            if ("jump_forty_day".equals(type)) {
                FortyDetailActivity.start(BaseHfActivity.this, cityId);
            } else if ("scenic_switch_back".equals(type)) {
                finish();
            } else if ("scenic_nearly_item_click".equals(type) || "scenic_switch_item_click".equals(type)) {
                // The "CityID" entry is cast straight to int, and a missing entry does nothing.
                // The local cityId shadows the field.
                Object o = data.get("CityID");
                if (o != null) {
                    int cityId = (int) o;
                    ScenicHomeActivity.start(BaseHfActivity.this, cityId);
                    // Finishing after the start lets the new scenic page take this one's place
                    // instead of stacking on top of it.
                    finish();
                }
            }
        }
    };

    private final ContentObserver mNightModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            // Only the night-mode setting URI triggers a re-add. It reuses the current holder and
            // container, so nothing is added before an ad has loaded.
            if (uri.equals(Settings.Global.getUriFor("flymelab_flyme_night_mode"))) {
                addAdView(false);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 1);
        // Missing extras fall back to position 1 and AppGlobal.cityId; cityName stays null when
        // absent.
        cityId = intent.getIntExtra("cityId", AppGlobal.cityId);
        cityName = intent.getStringExtra("cityName");
        registerNightModeObserver();
    }

    /**
     * Besides returning the page type, this stores it in mPageType, which onDestroy passes to
     * AdHelper.release. Unknown strings map to -1; for example, the FortyDayAD value gives 2.
     */
    int getAdPageType(String s) {
        if (MzAdType.FifteenDayAD.value().equals(s)) {
            mPageType = 1;
        } else if (MzAdType.FortyDayAD.value().equals(s)) {
            mPageType = 2;
        } else if (MzAdType.ScenicHomeAD.value().equals(s)) {
            mPageType = 3;
        } else {
            mPageType = -1;
        }
        return mPageType;
    }

    private void registerNightModeObserver() {
        // Registered with descendants included, and paired with the unregister call in onDestroy.
        getContentResolver().registerContentObserver(Settings.Global.getUriFor("flymelab_flyme_night_mode"), true, mNightModeObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mNightModeObserver);
        if (adViewHolder != null) {
            adViewHolder.release();
            adViewHolder = null;
        }
        AdHelper.getInstance().release(mPageType);
    }

    protected void addAdView(boolean hasAnim) {
        try {
            // The add is skipped and logged unless a container and a loaded holder both exist and
            // the activity is still alive. Exceptions from the holder are logged, not rethrown.
            if (adContainer != null && adViewHolder != null && !isFinishing() && !isDestroyed()) {
                if (hasAnim) {
                    adViewHolder.addAdViewWithAnimation(adContainer);
                } else {
                    adViewHolder.addAdView(adContainer);
                }
            } else {
                LogHelper.logD(TAG, "failed to addAdView");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logD(TAG, "addAdView exception" + e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hf_page;
    }
}
