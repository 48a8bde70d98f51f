/*
 * Hosts the warning detail screen. start packs one WarningDetailItem into the intent extras, and
 * onCreate hands the page bundle to WeatherWarningDetailFragment as its arguments. The activity
 * also reports page start and stop to the usage statistics helper.
 */
package com.meizu.flyme.weather.modules.warn.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.warn.detail.bean.WarningDetailItem;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

public class WeatherWarningDetailActivity extends RxAppCompatActivity {
    /**
     * Extras key shared with the fragment, which reads the item back under the same name.
     */
    public static final String WARN_DATA = "warn_data";

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getPageBundle();
        FragmentUtil.startFragment(this, R.id.fragment_container, WeatherWarningDetailFragment.newInstance(extras), extras);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch; the fragment already on screen is not
        // rebuilt here.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.instance(this);
        // onPageStart here and onPageStop in onStop use the same page name, so the two reports
        // pair up.
        UsageStatsHelper.onPageStart("WeatherWarningDetailActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("WeatherWarningDetailActivity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 启动页面
     */
    public static void start(Context context, WarningDetailItem data) {
        Intent intent = new Intent(context, WeatherWarningDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(WARN_DATA, data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
