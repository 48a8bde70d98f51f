/*
 * Lets the user pick another scenic spot. start() passes the city id in the cityId extra, and
 * onCreate sets a back-enabled action bar titled from a string resource, then hosts a
 * SwitchScenicFragment wired to the inherited statistics, ad and click listeners.
 */
package com.meizu.flyme.weather.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.ui.fragment.scenic.SwitchScenicFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.util.CommonUtil;

/**
 * 景点切换
 */

public class ScenicSwitchActivity extends BaseHfActivity {

    /**
     * Starts nothing when CommonUtil.isFastDoubleCall() reports a repeated call.
     */
    public static void start(Context context, int cityId) {
        if (CommonUtil.isFastDoubleCall()) {
            return;
        }
        Intent intent = new Intent(context, ScenicSwitchActivity.class).putExtra("cityId", cityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragment();
    }

    private void initActionBar() {
        flyme.support.v7.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(4, 4);
            actionBar.setTitle(getString(R.string.change_scenic));
        }
    }

    private void initFragment() {
        // Reads the city id straight from the intent and falls back to AppGlobal.cityId when the
        // extra is missing.
        int cityId = getIntent().getIntExtra("cityId", AppGlobal.cityId);
        SwitchScenicFragment fragment = SwitchScenicFragment.getInstance(cityId);
        fragment.setEventListener(statisticListener);
        fragment.setAdListener(loadAdListener);
        fragment.setHfClickListener(clickListener);
        // Replacing the container's fragment keeps only this instance, which carries the
        // listeners, on screen; commitAllowingStateLoss does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
