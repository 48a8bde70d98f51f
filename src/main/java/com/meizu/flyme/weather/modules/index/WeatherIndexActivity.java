/*
 * Shows one life index's detail page by placing WeatherIndexFragment into the fragment_container
 * of the shared base_check_activity layout. The page bundle goes both to the fragment's factory
 * and to FragmentUtil.startFragment, and the toolbar's home button closes the activity.
 */
package com.meizu.flyme.weather.modules.index;

import android.os.Bundle;
import android.view.MenuItem;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;

/**
 * Detail page of one life index: hosts WeatherIndexFragment with the intent's extras ("index_key"
 * holds the index) as its arguments.
 */
public class WeatherIndexActivity extends RxAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getPageBundle();
        FragmentUtil.startFragment(this, R.id.fragment_container, WeatherIndexFragment.newInstance(extras), extras);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here by returning true, so the super implementation never sees it;
        // every other item falls through to it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
