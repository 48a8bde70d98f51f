// Stand-in for the maker's UI library LoadingDialog: the platform's spinning progress dialog.
package com.meizu.common.app;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(STYLE_SPINNER);
    }
}
