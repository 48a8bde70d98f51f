/*
 * Hosts the weather warning list. onCreate builds or reuses the WeatherWarningFragment, attaches a
 * WeatherWarningPresenter to it and reports the warning-news setting, and the options menu offers
 * a home-up exit and a warning encyclopedia web page. onStart and onStop log page entry and exit
 * with UsageStatsHelper; the current intent decides whether an entry counts as coming from a
 * notification or from elsewhere. Pressing back finishes this screen and then brings the home
 * activity to the front in a new, cleared task.
 */
package com.meizu.flyme.weather.modules.warn;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import java.util.HashMap;

/**
 * Description: 预警新闻 新闻列表Activity
 */
public class WeatherWarningActivity extends RxAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //create fragment
        Bundle bundle = getFragmentArguments();
        // A fragment restored from saved state is kept and only given a new presenter.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WeatherWarningFragment fragment = restored instanceof WeatherWarningFragment
                ? (WeatherWarningFragment) restored : WeatherWarningFragment.newInstance(bundle);
        // Runs for restored and new fragments alike: the fragment gets its presenter only through
        // setPresenter and calls it in onActivityCreated, so a fragment left without one would
        // fail there.
        new WeatherWarningPresenter(fragment, fragment);
        // Only a new fragment is added; a restored one is already in the container.
        if (fragment != restored) {
            FragmentUtil.startFragment(this, R.id.fragment_container, fragment, bundle);
        }
        usageReport();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the next onStart reads the notification flag from the
        // newest launch.
        setIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //统计进入预警界面的次数
        if (getIntent().getBooleanExtra(WeatherWarningContract.FROM_NOTIFITICAION, false)) {
            UsageStatsHelper.instance(this).onActionX("warning_click");
            HashMap<String, String> params = new HashMap<>();
            params.put("value", "1");
            //统计从预警推送进入预警界面的进入次数
            UsageStatsHelper.instance(this).onActionX("warning_page", params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("value", "2");
            //统计从其他入口进入预警界面的进入次数
            UsageStatsHelper.instance(this).onActionX("warning_page", params);
        }
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStart("WeatherWanrningActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("WeatherWanrningActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches fall through to the superclass; the encyclopedia item opens a web view
        // titled with the warning wiki string.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.encyclopedias_text) {
            //打开预警百科界面
            ActionRouter.startWebViewActivity(this, "https://res.example/static/system/h5/weather/index.html#/warnency", getString(R.string.wiki_for_warning),
                    "WarningEncyclopedia");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_warn_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen first; the home activity is then started with
        // clear-top and new-task flags and tagged with come_from set to warn_activity_back.
        super.onBackPressed();
        Intent startIntent = new Intent(this, WeatherHomeActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startIntent.putExtra("come_from", "warn_activity_back");
        startActivity(startIntent);
    }

    private void usageReport() {
        // Reports the warning-news switch as 1 when it is on and 0 when it is off.
        boolean map = WeatherSettingActivity.getWarningNews(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("value", map ? "1" : "0");
        UsageStatsHelper.instance(getApplicationContext()).onActionX("set_warning_news_switch_activity_status", params);
    }
}
