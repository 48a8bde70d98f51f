/*
 * Forty-day forecast page showing one fragment wired to the base class's listeners and ad flow. It
 * has a titled action bar with an up button and reports page time between onStart and onStop. It
 * is launched with only a city id, so position and cityName keep the base defaults.
 */
package com.meizu.flyme.weather.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvelor.xingkong.ui.fragment.MzFortyPredictFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.CommonUtil;

import flyme.support.v7.app.ActionBar;

public class FortyDetailActivity extends BaseHfActivity {

    public static void start(Context context, int cityId) {
        // Rapid repeated launches are dropped.
        if (CommonUtil.isFastDoubleCall()) {
            return;
        }
        context.startActivity(new Intent(context, FortyDetailActivity.class)
                .putExtra("cityId", cityId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(4, 4);
            actionBar.setTitle(getString(R.string.forty_detail_title));
        }
    }

    private void initFragment() {
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After re-creation, the fragment manager already holds the fragment. It is reused and
        // given listeners pointing at this activity, and the early return keeps a second copy from
        // being added.
        boolean isRestored = restored instanceof MzFortyPredictFragment;
        MzFortyPredictFragment fragment = isRestored
                ? (MzFortyPredictFragment) restored
                : MzFortyPredictFragment.getInstance(cityId);
        fragment.setEventListener(statisticListener);
        // Uses the base loadAdListener, so each container request starts a new ad load.
        fragment.setAdListener(loadAdListener);
        fragment.setHfClickListener(clickListener);
        if (isRestored) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageStop under the same key in onStop.
        UsageStatsHelper.onPageStart("40days_page_time");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.onPageStop("40days_page_time");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hf_page;
    }
}
