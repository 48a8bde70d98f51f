/*
 * Shows the scenic spots near a city. start() launches it with a cityId extra, and onCreate sets
 * up a back-enabled action bar before placing a NearlyScenicFragment wired to the inherited
 * statistics, ad and click listeners.
 */
package com.meizu.flyme.weather.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvelor.xingkong.ui.fragment.scenic.NearlyScenicFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.util.CommonUtil;

/**
 * 附近景点
 */

public class ScenicNearlyActivity extends BaseHfActivity {

    /**
     * Returns without starting anything when CommonUtil.isFastDoubleCall() reports a repeated
     * call; otherwise it passes the city id as the cityId extra.
     */
    public static void start(Context context, int cityId) {
        if (CommonUtil.isFastDoubleCall()) {
            return;
        }
        Intent intent = new Intent(context, ScenicNearlyActivity.class).putExtra("cityId", cityId);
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
        // All setup is skipped when there is no support action bar, and the title here is a fixed
        // string rather than a resource.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(4, 4);
            actionBar.setTitle("\u666f\u70b9\u5929\u6c14");
        }
    }

    private void initFragment() {
        // cityId comes from the BaseHfActivity superclass and is not read from the intent in this
        // class.
        NearlyScenicFragment fragment = NearlyScenicFragment.getInstance(cityId);
        fragment.setEventListener(statisticListener);
        fragment.setAdListener(loadAdListener);
        fragment.setHfClickListener(clickListener);
        // replace rather than add: a fragment restored from saved state is swapped for this one, which carries the listeners.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
