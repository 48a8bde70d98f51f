/*
 * Turns the splash ad setting off, waits for the ad config fetched at start-up, opens the launcher
 * and then the home page it starts, and checks that the home ad item ends up hidden. adSlot goes
 * from the home fragment container to each WeatherInfoFragment's list, scrolls to the first AdData
 * item and returns its view once bound. The waits therefore poll it first until the list holds the
 * item and then until the view is GONE.
 */
package com.meizu.flyme.weather.advertise;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.WeatherHomeActivity;
import com.meizu.flyme.weather.modules.home.WeatherMainActivity;
import com.meizu.flyme.weather.modules.home.page.WeatherInfoFragment;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.adview.ViewBinderForMainAd;
import com.meizu.flyme.weather.modules.splashAd.SplashAdSP;
import com.meizu.flyme.weather.plugin.HostSetup;

import flyme.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's ad slot, given by the ad config that the app fetches when it starts, when the ad
 * service has no ad for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdSlotTest {

    @Test
    public void slotWithNoAdLeavesThePage() throws Exception {
        Application app = (Application) HostSetup.startAllowed();
        // commit writes synchronously, so the setting is stored before the waits below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preferences_show_splash_ad", false).commit();
        // Polls until SplashAdSP.canGetConfig turns false, then requires a config for the home app
        // list position before any page opens.
        HostSetup.waitFor(() -> !SplashAdSP.canGetConfig(app));
        assertNotNull(AdHelper.getInstance().getAdConfig(AdHelper.AD_POS_ID_HOME_APP_LIST));
        HostSetup.addCity(app, "101010100", "北京");

        Robolectric.buildActivity(WeatherMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The launcher activity starts the home page; its intent is taken from the application's
        // queue of started activities and built here by hand.
        WeatherHomeActivity home = Robolectric.buildActivity(WeatherHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        HostSetup.waitFor(() -> adSlot(home) != null);
        // the ad service answers no ad for each of the config's home positions
        HostSetup.waitFor(() -> adSlot(home).getVisibility() == View.GONE);
    }

    /** The view of the page's ad item, scrolled to once the list holds it. */
    private static View adSlot(WeatherHomeActivity home) {
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            RecyclerView list = f instanceof WeatherInfoFragment && f.getView() != null
                    ? (RecyclerView) f.getView().findViewById(R.id.main_list) : null;
            // The loop condition also guards a null list or adapter, so a fragment with no view or
            // no main list is skipped.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                if (((WeatherInfoAdapter) list.getAdapter()).getItems().get(i) instanceof ViewBinderForMainAd.AdData) {
                    // Scrolling first lets the list bind a holder at that position; until it does,
                    // findViewHolderForAdapterPosition gives null and the caller's wait keeps
                    // polling.
                    list.scrollToPosition(i);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    return holder == null ? null : holder.itemView;
                }
            }
        }
        return null;
    }
}
