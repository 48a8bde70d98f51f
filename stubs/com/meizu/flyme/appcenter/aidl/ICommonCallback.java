// Stand-in for the app store SDK's AIDL callback interface.
package com.meizu.flyme.appcenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonCallback extends IInterface {
    void onCallback(BaseAidlMsg msg) throws RemoteException;

    /**
     * Unlike an aidl-generated Stub, it has no onTransact, so calls from another process never
     * reach onCallback.
     */
    abstract class Stub extends Binder implements ICommonCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
