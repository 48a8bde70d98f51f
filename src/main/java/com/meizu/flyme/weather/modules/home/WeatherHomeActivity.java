/*
 * Shows the weather home screen once the app's permission is granted. When the base activity's
 * start check completes, onPageStartAfterCheck either creates the main fragment, wires its
 * presenter and attaches it, or shows the permission dialog. A later grant reported through
 * onPermissionChanged builds the fragment if none exists yet, while a denial finishes the
 * activity. With permission, an update check runs and shows update info on the UI thread when an
 * update exists. The activity also tags 15-day shortcut launches in the intent, passes new intents
 * to the fragment and reports page and setting statistics.
 */
package com.meizu.flyme.weather.modules.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.flyme.base.check.CheckPlatform;
import com.meizu.flyme.base.ui.app.BaseCheckActivity;
import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;

import java.util.HashMap;

public class WeatherHomeActivity extends BaseCheckActivity implements PermissionManager.OnPermissionChangedListener {

    private WeatherMainFragment mWeatherMainFragment;
    private Dialog mPermissionDialog;
    public static final String SHORT_CUT_ACTION_15_DAY = "weather.intent.action.shortcut.to15day";
    public static final String SHORT_CUT_FROM_15_DAY = "short_cut";

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Without permission the update check waits; registering the listener lets
        // onPermissionChanged start it once permission is granted.
        if (!PermissionManager.getInstance(this).isAllowPermission()) {
            PermissionManager.getInstance(this).addPermissionListener(this);
        } else {
            checkSDKNeedUpdate();
        }

        if (getWindow() != null) {
            // Posted to the decor view so the fringe setup runs later on the UI thread instead of
            // inside onCreate; the inner check covers a window that is gone by then.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (getWindow() == null) {
                        return;
                    }
                    NavigationBarUtils.initFringe(getWindow().getDecorView());
                }
            });
        }

        // 15日深度天气快捷入口增加来源信息
        if (getIntent() != null) {
            String action = getIntent().getAction();
            // Tags shortcut launches so code reading the intent can tell them apart: the 15-day
            // shortcut action yields the extra from_app set to SHORT_CUT_FROM_15_DAY.
            if (SHORT_CUT_ACTION_15_DAY.equals(action)) {
                getIntent().putExtra("from_app", SHORT_CUT_FROM_15_DAY);
            }
        }

        usageReport();
    }

    @Override
    protected CheckPlatform.Builder getCheckBuilder() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the permission manager from calling back into a destroyed activity,
        // and dismissing the dialog keeps its window from outliving the activity.
        PermissionManager.getInstance(this).removePermissionListener(this);
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
        WeatherInfoRepository.getInstance().cleanWeatherForecastCache();
        super.onDestroy();
    }

    @Override
    protected void onPageStartAfterCheck(Bundle savedInstanceState) {
        if (PermissionManager.getInstance(this).isAllowPermission()) {
            mWeatherMainFragment = new WeatherMainFragment();
            // The presenter is not kept in a field here; the fragment is given as both constructor
            // arguments.
            new WeatherMainPresenter(mWeatherMainFragment, mWeatherMainFragment);
            FragmentUtil.startFragment(this, R.id.fragment_container, mWeatherMainFragment, savedInstanceState);
        } else {
            // Any earlier dialog is dismissed first so repeated checks never leave two dialogs on
            // screen.
            if (mPermissionDialog != null) {
                mPermissionDialog.dismiss();
            }
            mPermissionDialog = PermissionManager.showPermissionDialog(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent. Before the fragment
        // exists, only the stored intent changes.
        setIntent(intent);
        if (mWeatherMainFragment != null) {
            mWeatherMainFragment.handleNewIntent(intent);
        }
    }

    private void checkSDKNeedUpdate() {
        MzUpdatePlatform.checkUpdate(this, new CheckListener() {
            @Override
            public void onCheckEnd(int code, UpdateInfo updateInfo) {
                LogHelper.logForTest(TAG, "checkUpdate, code = " + code + " , " + updateInfo.mExistsUpdate);
                // Only result code 0 with an available update leads to the update info being
                // shown, and only while the activity is not finishing; every other code is
                // ignored.
                switch (code) {
                    case 0:
                        final WeatherHomeActivity activity = WeatherHomeActivity.this;
                        if (updateInfo.mExistsUpdate && activity != null && !activity.isFinishing()) {
                            // runOnUiThread puts the display on the UI thread whatever thread
                            // delivers this callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MzUpdatePlatform.displayUpdateInfo(activity, updateInfo);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionChanged(Context context, boolean isAllowed) {
        if (isAllowed) {
            checkSDKNeedUpdate();
            // The null check avoids a second fragment when onPageStartAfterCheck has already
            // created one.
            if (mWeatherMainFragment == null) {
                mWeatherMainFragment = new WeatherMainFragment();
                new WeatherMainPresenter(mWeatherMainFragment, mWeatherMainFragment);
                FragmentUtil.startFragment(this, R.id.fragment_container, mWeatherMainFragment, getSavedInstanceState());
            }
        } else {
            // Denial closes the screen, since the home content is only built with permission.
            WeatherHomeActivity.this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.instance(this);
        // The page is tracked under the name WeatherMainActivity, and onStop closes the same name.
        UsageStatsHelper.onPageStart("WeatherMainActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("WeatherMainActivity");
    }

    private void usageReport() {
        boolean value = CityWeatherSP.getNotificationSwitch(getApplicationContext());
        HashMap<String, String> param = new HashMap<>();
        // Each switch is reported as "1" when on and "0" when off.
        param.put("value", value ? "1" : "0");
        UsageStatsHelper.instance(getApplicationContext()).onActionX("set_featured_switch_activity_status", param);

        boolean showFullScreenAd = WeatherSettingActivity.getShowFullScreenAd(getApplicationContext());
        HashMap<String, String> param1 = new HashMap<>();
        param1.put("value", showFullScreenAd ? "1" : "0");
        UsageStatsHelper.instance(getApplicationContext()).onActionX("set_startup_switch_activity_status", param1);

    }
}
