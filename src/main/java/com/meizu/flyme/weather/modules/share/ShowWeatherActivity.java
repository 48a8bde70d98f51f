/*
 * Hosts ShowWeatherFragment in the base_check_activity layout under an action bar with a
 * transparent background and an up button. Each onCreate attaches a new ShowWeatherPresent to the
 * fragment, reusing one the fragment manager restored or creating a new one. The fragment is added
 * with the activity's fragment arguments only when it is new, so a restored fragment is not added
 * twice. startShowWeatherActivity packs the city id and name into extras and launches the activity
 * in a new task.
 */
package com.meizu.flyme.weather.modules.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;

import flyme.support.v7.app.ActionBar;

public class ShowWeatherActivity extends RxAppCompatActivity {
    public static final String EXTRA_KEY_CITY_ID = "city_id";
    public static final String EXTRA_KEY_CITY_NAME = "city_name";
    public static final String EXTRA_KEY_CITY_DATA_INFO = "city_data";

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // In #AARRGGBB form, the leading 00 alpha makes this background fully transparent.
                ColorDrawable drawable = new ColorDrawable (Color.parseColor("#000000ff"));
                actionBar.setBackgroundDrawable(drawable);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The mask limits the change to the home-as-up bit and leaves the other display
                // options as set above.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            }

            // A fragment restored from saved state is kept and only given a new presenter.
            Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            ShowWeatherFragment showWeatherFragment = restored instanceof ShowWeatherFragment
                    ? (ShowWeatherFragment) restored : new ShowWeatherFragment();
            // The fragment is passed twice and the presenter is not kept here; this runs on every
            // creation, so a restored fragment also gets a new presenter.
            new ShowWeatherPresent(showWeatherFragment, showWeatherFragment);

            //new a fragment
            if (showWeatherFragment != restored) {
                FragmentUtil.startFragment(this, R.id.fragment_container, showWeatherFragment, getFragmentArguments());
            }
    }

    public static void startShowWeatherActivity(Context context, NewCityItem newCityItem) {
        // Missing input returns silently without starting anything.
        if (context == null || newCityItem == null) {
            return;
        }
        String cityId = newCityItem.getCityId();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_CITY_ID, cityId);
        bundle.putString(EXTRA_KEY_CITY_NAME, newCityItem.getCityName());

        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start this activity.
        Intent intent = new Intent(context, ShowWeatherActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
