/*
 * Hosts the scenic-spot home screen, where a toolbar with the spot name, a back button and a
 * switch button sits over a ScenichomeFragment chosen by city id. onCreate finds the toolbar views
 * first, then builds the fragment. The fragment's HfClickListener sends its events back here,
 * which either open the switch, nearby or another home screen, or update the toolbar title and
 * background alpha as the content scrolls. Title color and back-icon tint follow the global
 * night-mode setting, reapplied by a ContentObserver that onCreate registers and onDestroy
 * removes. onStart and onStop bracket the page's usage-time record.
 */
package com.meizu.flyme.weather.hf;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.mzevent.HfClickListener;
import com.belvelor.xingkong.ui.fragment.scenic.ScenichomeFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.CommonUtil;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.util.Util;

import java.util.Map;

/**
 * 风景天气首页
 *
 */

public class ScenicHomeActivity extends BaseHfActivity {
    /**
     * Filled either from the intent's cityName extra or later from the fragment's
     * scenic_home_city_name event.
     */
    private TextView mScenicNameTextView;
    private ImageView mBackButton;
    private LinearLayout mToolbar;

    /**
     * Overload with no name, so the started screen gets no cityName extra and waits for the
     * fragment to report one.
     */
    public static void start(Context context, int cityId) {
        start(context, cityId, "");
    }

    /**
     * Starts a home screen for the given city id, but returns without starting anything when
     * CommonUtil.isFastDoubleCall() reports a repeated call.
     */
    public static void start(Context context, int cityId, String cityName) {
        if (CommonUtil.isFastDoubleCall()) {
            return;
        }
        Intent intent = new Intent(context, ScenicHomeActivity.class)
                .putExtra("cityId", cityId);

        // The name is put only when it is non-empty, which is why initActionBar checks hasExtra
        // before using it.
        if (!TextUtils.isEmpty(cityName)) {
            intent.putExtra("cityName", cityName);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initFragment and updateUi, so the fragment's listener and the
        // color update find mScenicNameTextView, mBackButton and mToolbar already set.
        initActionBar();
        initFragment();
        updateUi();
        // Watches the global night-mode key, including descendant URIs, so colors change while the
        // screen is open; onDestroy unregisters the observer.
        getContentResolver().registerContentObserver(Settings.Global.getUriFor("flymelab_flyme_night_mode"),
                true, mSettingsContentObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    private void initActionBar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // Adds the status-bar height to the top padding so the toolbar's contents sit below
            // the status bar; the other three sides keep their padding.
            mToolbar.setPadding(mToolbar.getPaddingLeft(),
                    mToolbar.getPaddingTop() + NavigationBarUtils.getStatusBarHeight(this),
                    mToolbar.getPaddingRight(),
                    mToolbar.getPaddingBottom());
        }

        mScenicNameTextView = findViewById(R.id.scenic_name);
        mBackButton = findViewById(R.id.back_btn);
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> onBackPressed());
        }

        View switchScenicView = findViewById(R.id.scenic_switch);
        if (switchScenicView != null) {
            switchScenicView.setOnClickListener(v -> {
                // Falls back to AppGlobal.cityId when the intent carries no cityId extra.
                int cityID = getIntent().getIntExtra("cityId", AppGlobal.cityId);
                ScenicSwitchActivity.start(v.getContext(), cityID);
                UsageStatsHelper.instance(v.getContext()).onActionX("spots_switch_click");
            });
        }

        // a city name passed in by the starter is shown right away
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("cityName")) {
            String cityName = intent.getStringExtra("cityName");
            if (!TextUtils.isEmpty(cityName)) {
                mScenicNameTextView.setText(cityName);
            }
        }
    }

    private void initFragment() {
        // cityId comes from the BaseHfActivity superclass and is not read from the intent here.
        LogHelper.logD("ScenicHomeActivity", "get ScenichomeFragment, id = " + cityId);
        ScenichomeFragment fragment = ScenichomeFragment.getInstance(cityId);
        fragment.setEventListener(statisticListener);
        fragment.setAdListener(loadAdListener);
        fragment.setHfClickListener(new HfClickListener() {
            @Override
            public void hfOnClickEvent(String event, Map<String, Object> params) {
                // Events are matched by exact string, and an event matching none of the branches
                // is ignored.
                if ("scenic_home_switch".equals(event)) {
                    // The cast unboxes the "CityID" value, so for the switch and all events it
                    // must be an Integer.
                    ScenicSwitchActivity.start(ScenicHomeActivity.this, (int) params.get("CityID"));
                } else if ("scenic_home_back".equals(event)) {
                    onBackPressed();
                } else if ("scenic_home_all".equals(event)) {
                    ScenicNearlyActivity.start(ScenicHomeActivity.this, (int) params.get("CityID"));
                } else if ("scenic_home_nearly_item_click".equals(event)) {
                    String cityName = (String) params.get("cityName");
                    // Here CityID goes through toString and parseInt, so either an Integer or a
                    // numeric String works; a nearby item opens a new home screen for that spot
                    // and carries its name.
                    int cityId = Integer.parseInt(params.get("CityID").toString());
                    ScenicHomeActivity.start(ScenicHomeActivity.this, cityId, cityName);
                } else if ("scenic_home_city_name".equals(event)) {
                    String cityName = (String) params.get("cityName");
                    // Only an empty title is filled, so a name already set from the intent's
                    // cityName extra is kept.
                    if (!TextUtils.isEmpty(cityName) && TextUtils.isEmpty(mScenicNameTextView.getText())) {
                        mScenicNameTextView.setText(cityName);
                    }
                } else if ("scenic_home_scroll".equals(event)) {
                    // 透明化actionBar
                    int scrollY = (int) params.get("scrollY");
                    if (mToolbar != null) {
                        // Maps scroll distance to alpha over the first 500 pixels: scrollY 250
                        // gives 250/500*255 = 127.5, truncated to 127, while scrollY 600 gives
                        // 306, which the next line caps to 255.
                        int alpha = (int) ((float) scrollY / 500 * 255);
                        alpha = Math.min(alpha, 255);
                        // Puts alpha in the top byte over white RGB, so the toolbar fades from
                        // transparent to opaque white as the page scrolls.
                        int color =  (alpha << 24) | 0x00ffffff;
                        mToolbar.setBackgroundColor(color);
                    }
                }
            }
        });
        // Replace leaves a single fragment in the container, and commitAllowingStateLoss lets the
        // transaction run even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void updateUi() {
        int color;
        // Night mode picks the white_alpha_60 color and day mode black_alpha_80; the same color
        // goes to the name text and is used as a tint on the back icon.
        if (Util.getNightMode(this)) {
            color = ContextCompat.getColor(this, R.color.white_alpha_60);
        }else{
            color = ContextCompat.getColor(this, R.color.black_alpha_80);
        }
        if (mScenicNameTextView != null) {
            mScenicNameTextView.setTextColor(color);
        }
        if (mBackButton != null) {
            mBackButton.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenic_home;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageStop in onStop under the same key, so only the visible period is
        // timed.
        UsageStatsHelper.onPageStart("spots_page_time");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.onPageStop("spots_page_time");
    }

    /**
     * The Handler is created while the activity is constructed, so onChange is delivered on that
     * thread and may touch views.
     */
    private final ContentObserver mSettingsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Changes reported for other URIs under the watched one are ignored; only the exact
            // night-mode key reapplies the colors.
            if (uri.equals(Settings.Global.getUriFor("flymelab_flyme_night_mode"))) {
                updateUi();
            }
        }
    };
}
