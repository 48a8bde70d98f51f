/*
 * Hosts the real-time precipitation page. It sets up the action bar, finds or creates the
 * fragment, and attaches a fresh presenter to it. It then adds a new fragment to the container
 * with the arguments from getFragmentArguments. startShortDataActivity is the entry point that
 * packs the city id into the intent extras. Page start and stop are reported to usage statistics
 * under the same page name, so the two calls pair up.
 */
package com.meizu.flyme.weather.modules.realtime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.ActionBar;

//实况分钟降水
public class WeatherRealTimeActivity extends RxAppCompatActivity {
    public static final String EXTRA_KEY_CITY_ID = "cityId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getString(R.string.nowcasting_title));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(4, 4);
        }
        // The presenter must be built before the fragment starts. onActivityCreated calls
        // mPresenter.initData, which needs the presenter already set.
        // A fragment restored from saved state is kept and only given a new presenter.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WeatherRealTimeFragment fragment = restored instanceof WeatherRealTimeFragment
                ? (WeatherRealTimeFragment) restored : new WeatherRealTimeFragment();
        // 构造时会把自身设置为 fragment 的 presenter
        new RealTimePresenter(fragment, fragment);

        // A restored fragment is already in the container, so only a newly created one is started.
        if (fragment != restored) {
            FragmentUtil.startFragment(this, R.id.fragment_container, fragment, getFragmentArguments());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }

    public static void startShortDataActivity(Context context, String cityId) {
        // A null context or city id quietly starts nothing.
        if (null == context || null == cityId) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_KEY_CITY_ID, cityId);

        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context,
        // start this activity.
        context.startActivity(new Intent(context, WeatherRealTimeActivity.class)
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.instance(this);
        // The name matches the one passed to onPageStop, so both events refer to one page.
        UsageStatsHelper.onPageStart("RainfallForecastActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("RainfallForecastActivity");
    }
}
