// Stand-in for the maker's self-update SDK's dialog helper: a plain indeterminate progress dialog.
package com.meizu.update.util;

import android.app.ProgressDialog;
import android.content.Context;

public final class WidgetHelper {
    private WidgetHelper() {
    }

    public static ProgressDialog getWaitDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
