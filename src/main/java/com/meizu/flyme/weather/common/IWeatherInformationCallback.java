/*
 * Defines two reports, success and error, each carrying an int type, a request key and a text,
 * along with the Binder plumbing that passes them between processes. The Proxy writes the three
 * values under the interface token and sends them. The receiving Stub checks the token, reads the
 * values back in the same order and calls its own onSuccess or onError. asInterface chooses
 * between the local object and a Proxy.
 */
package com.meizu.flyme.weather.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's callback for WeatherUpdateService, in the form aidl generates: the answer to a
 * request (type, request key, detail).
 */
public interface IWeatherInformationCallback extends IInterface {

    void onSuccess(int type, String requestKey, String result) throws RemoteException;

    void onError(int type, String requestKey, String error) throws RemoteException;

    abstract class Stub extends Binder implements IWeatherInformationCallback {
        private static final String DESCRIPTOR = "com.meizu.flyme.weather.common.IWeatherInformationCallback";
        /**
         * Transaction codes shared by Proxy and Stub; both sides must agree on these numbers and
         * on DESCRIPTOR, or calls land on the wrong method or fail the token check.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherInformationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the object itself, so calls skip parceling; a
            // remote binder is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeatherInformationCallback) {
                return (IWeatherInformationCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the system's request for the descriptor, and it is
                // answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWeatherInformationCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(int type, String requestKey, String result) throws RemoteException {
                transact(TRANSACTION_onSuccess, type, requestKey, result);
            }

            @Override
            public void onError(int type, String requestKey, String error) throws RemoteException {
                transact(TRANSACTION_onError, type, requestKey, error);
            }

            private void transact(int code, int type, String requestKey, String detail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(requestKey);
                    data.writeString(detail);
                    // Flags 0 make a blocking call that returns after the other side's onTransact
                    // has written the reply; readException then rethrows any exception recorded
                    // there.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
