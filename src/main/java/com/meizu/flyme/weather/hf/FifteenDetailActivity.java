/*
 * Fifteen-day detail page that may get several ad containers from its fragment and shows the one
 * loaded holder in each. Its own ad listener reuses a holder that is already loaded instead of
 * loading again. Every container and AdView it places is tracked. A close event hides all
 * containers, releases all views and blocks later containers. Page time is reported between
 * onStart and onStop.
 */
package com.meizu.flyme.weather.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.belvelor.xingkong.mzevent.LoadAdListener;
import com.belvelor.xingkong.ui.fragment.FifteenDetailFragment;
import com.meizu.advertise.api.AdView;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.holder.MzAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherAdCloseListener;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.CommonUtil;

import java.util.HashSet;

public class FifteenDetailActivity extends BaseHfActivity {

    private static final String TAG = "FifteenDetailActivity";
    /**
     * Every container received and every AdView placed are kept, so a close can hide and release
     * all of them at once.
     */
    private final HashSet<FrameLayout> mAdContainers = new HashSet<>();
    private final HashSet<AdView> mAdViews = new HashSet<>();
    /**
     * Set once an ad is closed and never cleared, so every container offered afterwards stays
     * hidden for the life of this activity.
     */
    private boolean mHasCloseAd = false;

    public static void start(Context context, int cityId, String name) {
        start(context, cityId, name, 1);
    }

    public static void start(Context context, int cityId, String name, int position) {
        // A rapid repeated call is dropped, so a double tap opens only one page.
        if (CommonUtil.isFastDoubleCall()) {
            return;
        }
        context.startActivity(new Intent(context, FifteenDetailActivity.class)
                .putExtra("cityId", cityId)
                .putExtra("cityName", name == null ? "" : name)
                .putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {

        FifteenDetailFragment fragment = FifteenDetailFragment.getInstance(position, cityId, cityName);
        fragment.setEventListener(statisticListener);
        fragment.setAdListener(fifteenLoadAdListener);
        fragment.setHfClickListener(clickListener);
        // replace swaps out whatever fragment already sits in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    protected final LoadAdListener fifteenLoadAdListener = new LoadAdListener() {
        @Override
        public void loadAdView(String s, FrameLayout frameLayout) {
            if (mHasCloseAd) {
                frameLayout.setVisibility(View.GONE);
            } else {
                adContainer = frameLayout;
                mAdContainers.add(adContainer);
                // The first container starts a load, and later containers reuse the loaded holder
                // without animation. Containers that arrive while the first load is pending each
                // start their own load, since adViewHolder is still null.
                if (adViewHolder != null) {
                    Log.d("BaseHfActivity", "loadAdView with cache" + s);
                    addAdView(false);
                } else {
                    Log.d("BaseHfActivity", "loadAdView：" + s);
                    AdHelper.getInstance().loadAd(FifteenDetailActivity.this, getAdPageType(s), adLoadListener);
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.onPageStart("15details_page_time");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.onPageStop("15details_page_time");
    }

    @Override
    protected void addAdView(boolean hasAnim) {
        try {
            if (adContainer != null && adViewHolder != null && !isFinishing() && !isDestroyed()) {
                View view = null;
                if (hasAnim) {
                    view = adViewHolder.addAdViewWithAnimation(adContainer);
                } else {
                    view = adViewHolder.addAdView(adContainer);
                }
                // Only views that are AdView instances are tracked for release. The close listener
                // is reattached to an MzAdViewHolder on every add.
                if (view instanceof AdView) {
                    mAdViews.add((AdView) view);
                }
                if (adViewHolder instanceof MzAdViewHolder) {
                    ((MzAdViewHolder) adViewHolder).setAdCloseListener(closeListener);
                }
            } else {
                LogHelper.logD(TAG, "failed to addAdView");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logD(TAG, "addAdView exception" + e.getMessage());
        }
    }

    private final WeatherAdCloseListener closeListener = new WeatherAdCloseListener() {
        @Override
        public void onClose() {
            // The flag is set first so any later loadAdView hides its container. The sets are
            // cleared only after every tracked view is released and every container is hidden.
            mHasCloseAd = true;
            if (adViewHolder != null) {
                adViewHolder.release();
            }
            for (AdView adView : mAdViews) {
                if (adView != null) {
                    adView.release();
                }
            }
            for (FrameLayout container : mAdContainers) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
            mAdViews.clear();
            mAdContainers.clear();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fifteen;
    }
}
