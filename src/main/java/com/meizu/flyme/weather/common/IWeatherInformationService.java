package com.meizu.flyme.weather.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What WeatherUpdateService offers other apps, in the form aidl generates.
 */
public interface IWeatherInformationService extends IInterface {

    String getCurrentWeatherInformationByCityID(String cityID) throws RemoteException;

    String getForecastWeatherInformationByCityID(String cityID) throws RemoteException;

    String checkCityName(String cityName) throws RemoteException;

    String getPositioningCityWeatherInfo() throws RemoteException;

    String getWidgetCityWeatherInfo() throws RemoteException;

    void setActionCallback(IWeatherInformationCallback cb) throws RemoteException;

    void setWeatherInfomationCallback(IWeatherInformationCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IWeatherInformationService {
        private static final String DESCRIPTOR = "com.meizu.flyme.weather.common.IWeatherInformationService";
        static final int TRANSACTION_getCurrentWeatherInformationByCityID = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getForecastWeatherInformationByCityID = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_checkCityName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPositioningCityWeatherInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getWidgetCityWeatherInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setActionCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setWeatherInfomationCallback = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherInformationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeatherInformationService) {
                return (IWeatherInformationService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getCurrentWeatherInformationByCityID || code > TRANSACTION_setWeatherInfomationCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String result = null;
            switch (code) {
                case TRANSACTION_getCurrentWeatherInformationByCityID:
                    result = getCurrentWeatherInformationByCityID(data.readString());
                    break;
                case TRANSACTION_getForecastWeatherInformationByCityID:
                    result = getForecastWeatherInformationByCityID(data.readString());
                    break;
                case TRANSACTION_checkCityName:
                    result = checkCityName(data.readString());
                    break;
                case TRANSACTION_getPositioningCityWeatherInfo:
                    result = getPositioningCityWeatherInfo();
                    break;
                case TRANSACTION_getWidgetCityWeatherInfo:
                    result = getWidgetCityWeatherInfo();
                    break;
                case TRANSACTION_setActionCallback:
                    setActionCallback(IWeatherInformationCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    setWeatherInfomationCallback(IWeatherInformationCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static class Proxy implements IWeatherInformationService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getCurrentWeatherInformationByCityID(String cityID) throws RemoteException {
                return callForString(TRANSACTION_getCurrentWeatherInformationByCityID, cityID, true);
            }

            @Override
            public String getForecastWeatherInformationByCityID(String cityID) throws RemoteException {
                return callForString(TRANSACTION_getForecastWeatherInformationByCityID, cityID, true);
            }

            @Override
            public String checkCityName(String cityName) throws RemoteException {
                return callForString(TRANSACTION_checkCityName, cityName, true);
            }

            @Override
            public String getPositioningCityWeatherInfo() throws RemoteException {
                return callForString(TRANSACTION_getPositioningCityWeatherInfo, null, false);
            }

            @Override
            public String getWidgetCityWeatherInfo() throws RemoteException {
                return callForString(TRANSACTION_getWidgetCityWeatherInfo, null, false);
            }

            @Override
            public void setActionCallback(IWeatherInformationCallback cb) throws RemoteException {
                callWithCallback(TRANSACTION_setActionCallback, cb);
            }

            @Override
            public void setWeatherInfomationCallback(IWeatherInformationCallback cb) throws RemoteException {
                callWithCallback(TRANSACTION_setWeatherInfomationCallback, cb);
            }

            private String callForString(int code, String arg, boolean hasArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasArg) {
                        data.writeString(arg);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void callWithCallback(int code, IWeatherInformationCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
