// Stand-in for the maker's UI library InstallView: the bar that offers to open the app a page came
// from. Installing is an app-store service and is not rebuilt: the bar opens or closes only.
package com.meizu.common.recall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Only onOpen and onClose are ever called, from the two buttons; onStartInstall, onInstallError,
 * onInstallCompelte and onFindSystemAppPathFailed never fire in this stub.
 */
public class InstallView extends LinearLayout {

    public interface OnInstallViewListener {
        void onStartInstall();

        void onInstallError(int errCode);

        void onInstallCompelte();

        void onFindSystemAppPathFailed();

        void onOpen();

        void onClose();
    }

    private OnInstallViewListener mListener;

    public InstallView(Context context) {
        this(context, null);
    }

    public InstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        Button open = new Button(context);
        open.setText(android.R.string.ok);
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpen();
                }
            }
        });
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        addView(open, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInstallViewListener(OnInstallViewListener listener) {
        mListener = listener;
    }
}
