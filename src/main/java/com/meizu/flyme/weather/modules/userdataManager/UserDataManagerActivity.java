/*
 * Asks the user in a dialog whether to erase the app's user data, on a titleless full-screen
 * activity that sets no content of its own. Cancel and dismissal close the activity; confirming
 * runs the erase off the main thread, first through the plugin provider method and then through
 * ActivityManager.clearApplicationUserData.
 */
package com.meizu.flyme.weather.modules.userdataManager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.util.CommonUtil;

/**
 * @Description: 弹窗确认后清除应用的用户数据
 */
public class UserDataManagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any content is attached to the window, so it comes ahead of the
        // full-screen setup and the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonUtil.setFullScreen(this, true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.user_data_manager_title);
        builder.setMessage(R.string.user_data_manager_message);
        builder.setNegativeButton(R.string.mc_pm_dlg_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //直接退出
                finish();
            }
        });
        builder.setPositiveButton(R.string.mc_pm_dlg_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button does not call finish; the activity stays until
                // clearApplicationUserData, which ends the app's process once the data is wiped,
                // takes it down.
                WeatherApplication.mThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //清除App的数据
                        ProviderManager.callPluginProviderMethod(getApplicationContext(), "METHOD_CLEAR_APP_DATA", null);
                        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        if (activityManager != null) {
                            activityManager.clearApplicationUserData();
                        }
                    }
                });
            }
        });
        // Back or an outside touch cancels the dialog, which also closes the activity so no empty
        // screen is left behind.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.create().show();
    }
}
