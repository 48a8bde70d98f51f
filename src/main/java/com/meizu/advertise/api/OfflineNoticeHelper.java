/*
 * Shows the no-network notice as a dialog titled with the message. Its positive button opens the
 * system Wi-Fi settings, and its negative button just closes it. The dialog is built lazily and
 * reused. It is rebuilt only when none exists yet or AdManager's night-mode flag has changed since
 * the last build; when the flag is on, the night theme is used. cancelNotice dismisses it only
 * while it is showing.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meizu.advertise.R;

import flyme.support.v7.app.AlertDialog;

/**
 * 无网提示实现
 */
public class OfflineNoticeHelper implements OfflineNoticeFactory {
    private Context mContext;
    private AlertDialog mAlertDialog;
    /**
     * Night-mode value the current dialog was built with; it starts as false and is compared on
     * each showNotice.
     */
    private boolean mNightMode;

    public static OfflineNoticeHelper from(Context context) {
        return new OfflineNoticeHelper(context);
    }

    private OfflineNoticeHelper(Context context) {
        this.mContext = context;
    }

    @Override
    public void showNotice(String message) {
        boolean nightMode = AdManager.isNightMode();
        // Example: a dialog built in day mode and then shown after night mode turns on fails the
        // equality check, so it is rebuilt with the night theme.
        if(mNightMode != nightMode || mAlertDialog == null) {
            mNightMode = nightMode;
            AlertDialog.Builder builder;
            if(nightMode) {
                builder = new AlertDialog.Builder(mContext, R.style.MzAdOfflineDialogNightTheme);
            } else {
                builder = new AlertDialog.Builder(mContext);
            }

            mAlertDialog = builder.setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle(message)
                    .setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }).setNegativeButton("取消", null).create();
        }

        // Skips show() when the dialog is already visible, so repeated calls leave a single dialog
        // up.
        if(!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    @Override
    public void cancelNotice() {
        if(mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
