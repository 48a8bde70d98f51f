/*
 * Settings screen for the weather app, shown as a preference list inflated from an XML resource.
 * Static getters and setters read and write several switches in the package's default preference
 * file, so other code can check them without this screen. onCreate styles the window, reads the
 * location-guide extra, inflates the preferences and then wires each row. Most listeners save the
 * new value, log a usage event, and some set mSettingSwitchChange, which onBackPressed turns into
 * RESULT_OK. The notification switch can send the user to system settings and refreshes itself
 * once the window regains focus.
 */
package com.meizu.flyme.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meizu.common.preference.PreferenceCategory;
import com.meizu.common.preference.SwitchPreference;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.modules.warn.warnManager.WeatherWarnManagerActivity;
import com.meizu.flyme.weather.push.PushRegisterManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Device;
import com.meizu.flyme.weather.util.JumpUtils;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.weatherWidget.handle.WidgetActionHandler;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatPreferenceActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends the Flyme compat preference activity, so getSupportActionBar and the ListView-based
 * preference screen come from that base class.
 */
public class WeatherSettingActivity extends AppCompatPreferenceActivity {
    private static final String PREF_GENERAL_SETTING = "pref_general_setting";
    private static final String LIST_TAG_LOCATION_GUIDE_SWITCH = "location_guide_switch";
    private static final String LIST_TAG_NEWS = "list_news";
    private static final String LIST_TAG_WARN_MANAGER = "list_warn_manager";
    private static final String LIST_TAG_PREFERENCES_UNUSUAL = "preferences_unusual";
    private static final String LIST_TAG_PREFERENCES_SHOW_SPLASH_AD = "preferences_show_splash_ad";
    private static final String LIST_TAG_PREFERENCES_WARNING_NEWS = "preferences_warning_news";
    private static final String LIST_TAG_PREFERENCES_SCENIC = "preferences_show_scenic";
    /**
     * Sent as a boolean extra; onCreate copies it into mbLocationGuide only when the key is
     * present.
     */
    public static final String TIP_LOCATION_GUIDE = "tip_location_guide";//引导用户定位提示的tag
    /**
     * When true, and the location row exists, the last list row is briefly highlighted after
     * layout.
     */
    private boolean mbLocationGuide = false;
    /**
     * Filled lazily by getHighlightDrawable and reused for later highlights.
     */
    private Drawable mHighlightDrawable;
    private Preference mWarnManagerPreference;
    private SwitchPreference mNewsPreference;
    /**
     * Set only by the news and location-guide listeners; onBackPressed reads it to decide the
     * result code.
     */
    private boolean mSettingSwitchChange;
    /**
     * Set when turning on notifications redirected the user to system settings;
     * onWindowFocusChanged consumes it once.
     */
    private boolean mIsOpenNotificationSettings = false;

    /**
     * With no name, or an empty array, this opens the file "<package>_preferences", the same file
     * Android's default preference storage uses. With names, only the first is used and any others
     * are ignored.
     */
    public static SharedPreferences getSharedPreferences(Context context, String... name) {
        if (name == null || name.length == 0) {

            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        } else {

            return context.getSharedPreferences(name[0], Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public static boolean getShowFullScreenAd(Context context) {
        return getSharedPreferences(context).getBoolean(LIST_TAG_PREFERENCES_SHOW_SPLASH_AD, true);
    }
    /**
     * On high devices this is always false, whatever is stored; otherwise it defaults to true.
     */
    public static boolean getWarningNews(Context context){
        if(WeatherApplication.getInstance().isHighDevice()){
            return false;
        }
        return getSharedPreferences(context).getBoolean(LIST_TAG_PREFERENCES_WARNING_NEWS, true);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following getWarningNews already sees the new value.
     */
    public static void setWarningNews(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(LIST_TAG_PREFERENCES_WARNING_NEWS, value);
        editor.apply();
    }
    /**
     * Defaults to true when the key is absent.
     */
    public static boolean getUnusualSwitch(Context context){
        return getSharedPreferences(context).getBoolean(LIST_TAG_PREFERENCES_UNUSUAL, true);
    }
    public static void setUnusualSwitch(Context context, boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(LIST_TAG_PREFERENCES_UNUSUAL, value);
        editor.apply();
    }

    /**
     * Shares the default preference file with the other switches here.
     */
    public static void setScenicSwitch(Context context, boolean value){

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(LIST_TAG_PREFERENCES_SCENIC, value);
        editor.apply();
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean getScenicSwitch(Context context){
        return getSharedPreferences(context).getBoolean(LIST_TAG_PREFERENCES_SCENIC, true);
    }



    /**
     * The extra must be read before initPreference, because initLocationGuidePreference checks
     * mbLocationGuide. The preferences must be inflated before initPreference, because every init
     * method looks up rows with findPreference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        NavigationBarUtils.setLightNavigationBar(this, true);
        setupActionBar();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().containsKey(TIP_LOCATION_GUIDE)){
            mbLocationGuide = intent.getExtras().getBoolean(TIP_LOCATION_GUIDE, false);
        }
        addPreferencesFromResource(R.xml.weather_settings);
        initPreference();
    }

    /**
     * Only on API 22 and above: content is laid out behind a transparent status bar and the
     * navigation bar area.
     */
    private void initWindow() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 22) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // Dark status bar icons need API 23, so this flag is added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires when the user comes back from the system notification page. The flag is cleared
        // first, so later focus changes do not refresh again.
        if (hasFocus && mIsOpenNotificationSettings){
            mIsOpenNotificationSettings = false;
            initWarnNotificationPreference();
        }
    }

    /**
     * Each init method looks up its row by key. A key missing from the XML gives null, and the
     * following call on it would throw.
     */
    private void initPreference() {
        initWarnManagerPreference();
        initWarnNotificationPreference();
        initNewsPreference();
        initLocationGuidePreference();
        initSplashAdPreference();
        initWarningNewsPreference();
        initUnusualPreference();
        initScenicPreference();
    }

    private void initScenicPreference(){
        SwitchPreference preference = (SwitchPreference) findPreference(LIST_TAG_PREFERENCES_SCENIC);
        preference.setChecked(getScenicSwitch(getApplicationContext()));
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Comparing the string form with "true" turns a Boolean true into true and
                // anything else into false. Returning true lets the framework apply the change.
                boolean value = "true".equals(newValue.toString());
                setScenicSwitch(getApplicationContext(), value);
                return true;
            }
        });

    }

    /**
     * The news state is stored through CityWeatherSP, not in this class's preference file; the
     * logged state is "1" or "0".
     */
    private void initNewsPreference(){
        mNewsPreference = (SwitchPreference) findPreference(LIST_TAG_NEWS);

        final Context context = getApplicationContext();
        mNewsPreference.setChecked(CityWeatherSP.getNewsSwitch(context));
        mNewsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isOn = "true".equals(newValue.toString());
                CityWeatherSP.setNewsSwitch(context, isOn);
                Map<String, String> map = new HashMap<>();
                map.put("state", isOn ? "1" : "0");
                UsageStatsHelper.instance(context).onActionX("information_click_switch", map);
                mSettingSwitchChange = true;
                return true;
            }
        });
    }

    /**
     * Called from initPreference and again after returning from system settings. The summary is
     * cleared when notification permission is granted and shows a hint otherwise, and the checked
     * state is re-read from storage each time.
     */
    private void initWarnNotificationPreference() {
        final Context context = getApplicationContext();
        SwitchPreference checkBoxPreference = (SwitchPreference) findPreference("switch_ad");

        if (PermissionManager.hasNotificationPermission(context)){
            checkBoxPreference.setSummary("");
        }else {
            checkBoxPreference.setSummary(R.string.switch_warning_push_summary);
        }

        checkBoxPreference.setChecked(CityWeatherSP.getNotificationSwitch(context));
        checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                try {
                    if (newValue != null && newValue.toString() != null) {
                        boolean isOn = "true".equals(newValue.toString());
                        // Turning on without permission opens the system page and returns false,
                        // so the switch and the stored value stay off. For example: stored false,
                        // user taps on, no permission → page opens, nothing is saved, and after
                        // returning the refresh shows the switch still off.
                        if (isOn
                                && !PermissionManager.hasNotificationPermission(WeatherSettingActivity.this)) {
                            JumpUtils.jumpNotificationPermission(WeatherSettingActivity.this, true);
                            mIsOpenNotificationSettings = true;
                            return false;
                        }

                        // The stored value, the usage event and the push manager are updated
                        // together, only when the change is accepted.
                        CityWeatherSP.setNotificationSwitch(context, isOn);
                        Map<String, String> map = new HashMap<>();
                        map.put("state", isOn ? "1" : "0");
                        UsageStatsHelper.instance(context).onActionX("ad_click_switch", map);
                        PushRegisterManager.getInstance(context).setNotificationStatus(isOn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Clicking opens the warning manager screen and logs the click. Returning false leaves the
     * click unconsumed for the framework.
     */
    private void initWarnManagerPreference(){
        mWarnManagerPreference = (Preference) findPreference(LIST_TAG_WARN_MANAGER);
        mWarnManagerPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(WeatherSettingActivity.this, WeatherWarnManagerActivity.class);
                startActivity(intent);
                UsageStatsHelper.instance(WeatherSettingActivity.this).onActionX("setting_click_warning");

                return false;
            }
        });
    }

    private void initLocationGuidePreference() {
        final Context context = getApplicationContext();
        SwitchPreference checkBoxPreference = (SwitchPreference) findPreference(LIST_TAG_LOCATION_GUIDE_SWITCH);
        // Below API 28 the row is removed from the screen root and no listener is attached.
        if (Build.VERSION.SDK_INT < 28){
            getPreferenceScreen().removePreference(checkBoxPreference);
        } else {
            checkBoxPreference.setChecked(LocationCacheSP.isAllowLocateSwitch(context));
            checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean isOn = "true".equals(newValue.toString());
                    // Stored as an int, 1 for on and 0 for off.
                    LocationCacheSP.setAllowLocateSwitch(context,isOn?1:0);
                    Map<String, String> map = new HashMap<>();
                    map.put("state", isOn ? "1" : "0");
                    UsageStatsHelper.instance(context).onActionX("temporary_location_switch", map);
                    mSettingSwitchChange = true;
                    // Only turning the switch on asks for a main widget refresh; turning it off
                    // does not.
                    if (isOn){
                        WidgetActionHandler.getInstance().requestMainWidgetUpdate(getApplicationContext(),true);
                    }
                    return true;
                }
            });
            // The highlight targets the last adapter row, which the code takes to be the
            // location-guide row. For example, with 6 rows it highlights position 5. This 200 ms
            // wait plus the 200 ms inside highlightPreference means the flash starts about 400 ms
            // after creation.
            if (mbLocationGuide){
                final ListView listView = getListView();
                if (listView != null){
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ListAdapter adapter = listView.getAdapter();
                            // Checked again inside the callback because the activity may have been
                            // destroyed, or the adapter emptied, during the delay.
                            if (!isDestroyed() && adapter != null && adapter.getCount() > 0){
                                int position = adapter.getCount() - 1;
                                highlightPreference(position);
                            }
                        }
                    }, 200);
                }
            }
        }
    }

    private void initSplashAdPreference() {
        final SwitchPreference adPreference = (SwitchPreference) findPreference(LIST_TAG_PREFERENCES_SHOW_SPLASH_AD);
        // On customized devices the splash-ad row is removed from the general category.
        if (Device.isCustomizeDevice()){
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(PREF_GENERAL_SETTING);
            preferenceCategory.removePreference(adPreference);
        } else {
            // The listener applies the new state itself with setChecked and returns false, so the
            // framework's own change handling is skipped.
            adPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A switch delivers its new state as a Boolean, so the cast holds for this
                    // row.
                    Boolean isShow = (Boolean) newValue;
                    adPreference.setChecked(isShow);
                    Map<String, String> map = new HashMap<>();
                    map.put("value", String.valueOf(isShow ? 1 : 0));
                    UsageStatsHelper.instance(WeatherSettingActivity.this).onActionX("set_startup_switch", map);
                    return false;
                }
            });
        }
    }

    private void initWarningNewsPreference(){
        SwitchPreference warningNewsPreference = (SwitchPreference) findPreference(LIST_TAG_PREFERENCES_WARNING_NEWS);
        // Removing the row on high devices matches getWarningNews, which reports false there.
        if(WeatherApplication.getInstance().isHighDevice()){
            PreferenceGroup preferenceCategory = (PreferenceGroup) findPreference(PREF_GENERAL_SETTING);
            preferenceCategory.removePreference(warningNewsPreference);
        } else {
            warningNewsPreference.setChecked(getWarningNews(getApplicationContext()));
            warningNewsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The value is saved through setWarningNews and logged as "1" or "0".
                    Boolean isShow = (Boolean) newValue;
                    setWarningNews(getApplicationContext(), isShow);
                    Map<String, String> map = new HashMap<>();
                    map.put("value", String.valueOf(isShow ? 1 : 0));
                    UsageStatsHelper.instance(WeatherSettingActivity.this).onActionX("set_warning_news_switch", map);
                    return true;
                }
            });
        }
    }

    private void initUnusualPreference(){
        SwitchPreference unusualPreference= (SwitchPreference) findPreference(LIST_TAG_PREFERENCES_UNUSUAL);
        unusualPreference.setChecked(getUnusualSwitch(getApplicationContext()));
        unusualPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Saved with setUnusualSwitch and logged under "set_unusual_switch" as "1" or "0".
                Boolean isShow = (Boolean) newValue;
                setUnusualSwitch(getApplicationContext(), isShow);
                Map<String, String> map = new HashMap<>();
                map.put("value", String.valueOf(isShow ? 1 : 0));
                UsageStatsHelper.instance(WeatherSettingActivity.this).onActionX("set_unusual_switch", map);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button goes through onBackPressed, so it sets the same result as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK, with the launching intent, is set only after the news or location-guide
        // switch changed. Otherwise the activity's default result, RESULT_CANCELED, stays.
        if (mSettingSwitchChange){
            setResult(Activity.RESULT_OK, getIntent());
        }
        super.onBackPressed();
    }

    private void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
            // The mask limits this call to the home-as-up flag; the other display options set
            // above stay as they are.
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }
    }

    /**
     * position is an adapter index; the ListView only has children for visible rows. If the
     * drawable cannot be loaded, nothing is highlighted.
     */
    private void highlightPreference(final int position){
        final Drawable drawable = getHighlightDrawable();
        if (drawable == null){
            return;
        }
        final ListView listView = getListView();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()){
                    // Example: position 5 with first visible position 2 gives child index 3. An
                    // index outside the visible children means the row is off screen, and nothing
                    // happens.
                    int visiblePosition = position - listView.getFirstVisiblePosition();
                    if (visiblePosition >= 0 && visiblePosition < listView.getChildCount()){
                        final View view = listView.getChildAt(visiblePosition);
                        int cX = view.getWidth()/2;
                        int cY = view.getHeight()/2;
                        // The hotspot is the row's centre, so a ripple-type background starts from
                        // the middle.
                        drawable.setHotspot(cX, cY);
                        view.setBackground(drawable);
                        view.setPressed(true);
                        // The pressed look lasts 400 ms; then the row's background is removed,
                        // unless the activity is gone by then.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()){
                                    view.setPressed(false);
                                    view.setBackground(null);
                                }
                            }
                        }, 400);
                    }
                }
            }
        }, 200);
    }

    /**
     * The drawable is loaded once and the same object is used for later highlights.
     */
    private Drawable getHighlightDrawable(){
        if (mHighlightDrawable == null){
            mHighlightDrawable = getDrawable(R.drawable.dashboard_tile_background);
        }
        return mHighlightDrawable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page-start and page-stop events are both tagged "Setting", so the visit's duration can
        // be measured between onStart and onStop.
        UsageStatsHelper.instance(this).onPageStart("Setting");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this).onPageStop("Setting");
    }
}
