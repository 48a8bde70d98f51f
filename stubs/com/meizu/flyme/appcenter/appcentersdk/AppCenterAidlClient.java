// Stand-in for the app store SDK's service client. The app store service is not rebuilt: nothing
// is bound, AIDL is not supported, and every action is answered at once with an error code.
package com.meizu.flyme.appcenter.appcentersdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.flyme.appcenter.aidl.BaseAidlMsg;
import com.meizu.flyme.appcenter.aidl.ICommonCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppCenterAidlClient {
    private static final String TAG = "AppCenterAidlClient";
    /** The code of every answer: the app store is not there. */
    public static final int CODE_NO_SERVICE = -1;
    private static final AppCenterAidlClient INSTANCE = new AppCenterAidlClient();

    public interface OnServiceConnectedChangeListener {
        void onConnected();

        void onDisConnected();
    }

    private final CopyOnWriteArrayList<OnServiceConnectedChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private String mSourceInfo;

    private AppCenterAidlClient() {
    }

    public static AppCenterAidlClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean bindWaivePriority) {
        Log.d(TAG, "no app store service to bind");
    }

    public void addServiceConnectedChangeListener(OnServiceConnectedChangeListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void onDestroy() {
        mListeners.clear();
    }

    public boolean isbSupportAidl() {
        return false;
    }

    public void setSourceInfo(String sourceInfo) {
        mSourceInfo = sourceInfo;
    }

    public String getSourceInfo() {
        return mSourceInfo;
    }

    public void doAction(BaseAidlMsg msg, ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        BaseAidlMsg answer = new BaseAidlMsg();
        answer.action = msg.action;
        answer.code = CODE_NO_SERVICE;
        answer.data = "app store service not available";
        try {
            callback.onCallback(answer);
        } catch (RemoteException e) {
            Log.w(TAG, "callback failed", e);
        }
    }
}
