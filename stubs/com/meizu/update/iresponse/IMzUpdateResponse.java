// Stand-in for the maker's self-update SDK's response binder interface (an AIDL interface): the
// service reports download and install results through it.
package com.meizu.update.iresponse;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMzUpdateResponse extends IInterface {
    void onDownloadResult(int resultCode, Bundle data) throws RemoteException;

    void onInstallResult(int resultCode, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IMzUpdateResponse {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
