// Stand-in for the maker's self-update SDK's prompt base: display() shows the subclass's
// DisplayInfo as a plain alert dialog and reports which button was chosen.
package com.meizu.update.display;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.meizu.update.UpdateInfo;

public abstract class DisplayBase {
    protected final Context mContext;
    protected final UpdateInfo mInfo;
    private boolean mSystemAlert;

    public DisplayBase(Context context, UpdateInfo info) {
        mContext = context;
        mInfo = info;
    }

    public void enableSystemAlert(boolean systemAlert) {
        mSystemAlert = systemAlert;
    }

    /** The app sets no title of its own: the prompt makes one from the update. */
    public String getTitle() {
        return null;
    }

    /** The app sets no description of its own: the prompt shows the update's. */
    public String getDescription() {
        return null;
    }

    public abstract DisplayInfo getDisplayInfo();

    public void display() {
        final DisplayInfo info = getDisplayInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(info.mTitle)
                .setMessage(info.mMessage)
                .setPositiveButton(info.mPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        info.mListener.onSelected(DisplayInfo.SelectedListener.SelectedCode.POSITIVE);
                    }
                })
                .setNegativeButton(info.mNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        info.mListener.onSelected(DisplayInfo.SelectedListener.SelectedCode.NEGATIVE);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        info.mListener.onSelected(DisplayInfo.SelectedListener.SelectedCode.CANCELED);
                    }
                });
        AlertDialog dialog = builder.create();
        if (mSystemAlert && dialog.getWindow() != null) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public static class DisplayInfo {
        public interface SelectedListener {
            enum SelectedCode {
                POSITIVE, NEGATIVE, CANCELED
            }

            void onSelected(SelectedCode code);
        }

        final String mTitle;
        final String mMessage;
        final String mPositive;
        final String mNegative;
        final SelectedListener mListener;

        public DisplayInfo(String title, String subTitle, String message, String positive,
                           String negative, String neutral, SelectedListener listener) {
            mTitle = title;
            mMessage = message;
            mPositive = positive;
            mNegative = negative;
            mListener = listener;
        }
    }
}
