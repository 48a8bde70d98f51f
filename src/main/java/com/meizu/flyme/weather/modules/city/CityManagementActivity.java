/*
 * Hosts the city management screen: it shows a window with no title, reuses or creates the city
 * fragment in the container, and pairs that fragment with a new presenter on each creation.
 */
package com.meizu.flyme.weather.modules.city;

import android.os.Bundle;
import android.view.Window;

import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;

public class CityManagementActivity extends RxAppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added to the window, so this call
        // runs before the base class setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A fragment restored from saved state is kept and only given a new presenter.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        CityManagerFragment cityFragment = restored instanceof CityManagerFragment
                ? (CityManagerFragment) restored : new CityManagerFragment();
        // A presenter is built on every creation, including after a restore, and is not kept here;
        // the same fragment goes in as both arguments.
        new CityManagerPresenter(cityFragment, cityFragment);
        // This is a reference comparison, so only a newly made fragment is started with the page
        // bundle, since a restored one is already in the container.
        if (cityFragment != restored) {
            FragmentUtil.startFragment(this, R.id.fragment_container, cityFragment, getPageBundle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_check_activity;
    }
}
