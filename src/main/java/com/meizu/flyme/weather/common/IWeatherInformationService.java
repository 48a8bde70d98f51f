/*
 * Declares the weather queries and callback registrations that WeatherUpdateService answers, and
 * the Stub that unpacks incoming Binder calls into them. Five methods return a String, three of
 * them taking a single String argument, and two register an IWeatherInformationCallback that the
 * service can call back. onTransact filters the code, checks the interface token, reads the
 * argument and calls the method. It then writes an empty exception header followed by the string,
 * or only the header for the two registrations.
 */
package com.meizu.flyme.weather.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What WeatherUpdateService offers other apps: the service side (Stub) of the form aidl generates;
 * the calling apps bring their own proxy.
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
        /**
         * Seven consecutive codes in declaration order. onTransact depends on them forming a
         * contiguous range that ends at TRANSACTION_setWeatherInfomationCallback, and the calling
         * apps' proxies must use the same numbers.
         */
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
            // Codes outside the seven, other than the interface query, go to Binder's own
            // handling.
            if (code < TRANSACTION_getCurrentWeatherInformationByCityID || code > TRANSACTION_setWeatherInfomationCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
            // argument is read.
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
                    // readStrongBinder gives the client's binder, and asInterface wraps it in the
                    // callback's Proxy, or returns null if the client sent none.
                    setActionCallback(IWeatherInformationCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Only TRANSACTION_setWeatherInfomationCallback can reach here, because the
                    // range check let through seven codes and the other six have their own cases.
                    setWeatherInfomationCallback(IWeatherInformationCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            // Reply layout the caller reads: the exception header, then the result string, which
            // may be null.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
    }
}
