// Stand-in for the maker's self-update SDK's install step. Installing is not rebuilt: the update
// ends (code 1) without installing the downloaded package.
package com.meizu.update.display;

import android.content.Context;

import com.meizu.update.UpdateInfo;
import com.meizu.update.component.UpdateEndListener;

public class InstallDisplayManager {
    private final UpdateEndListener mListener;
    private final UpdateInfo mInfo;

    public InstallDisplayManager(Context context, UpdateEndListener listener, UpdateInfo info, String apkPath) {
        mListener = listener;
        mInfo = info;
    }

    public void finishUpdate() {
        if (mListener != null) {
            mListener.onUpdateEnd(1, mInfo);
        }
    }
}
