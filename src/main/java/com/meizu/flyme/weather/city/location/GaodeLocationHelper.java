/*
 * Carries out the base helper's request and cancel steps with the AMap location client, set up for
 * a single battery-saving fix. The client is created on the first request and destroyed on every
 * cancel, so each locate cycle builds a fresh one. Results reach the base class through
 * MyLocationListener.
 */
package com.meizu.flyme.weather.city.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meizu.flyme.weather.util.SignatureUtils;

public class GaodeLocationHelper extends BaseLocationHelper {
    public AMapLocationClient mLocationClient;
    private Context mContext;

    public GaodeLocationHelper(Context context) {
        super(context, MAP_TYPE_BAIDU);
        mContext = context.getApplicationContext();
        SignatureUtils.setAMapKey(mContext);
    }

    @Override
    protected void requestLocation() {
        // A null client means none exists yet or the last one was destroyed by cancelLocation.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            AMapLocationClientOption Option = new AMapLocationClientOption();
            Option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 设置单次定位
            Option.setOnceLocation(true);
            mLocationClient.setLocationOption(Option);
            mLocationClient.setLocationListener(new MyLocationListener());
        }
        mLocationClient.startLocation();

    }

    @Override
    protected void cancelLocation() {
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端，同时销毁本地定位服务。
            mLocationClient.onDestroy();
            // Nulling the field makes the next requestLocation build and configure a new client.
            mLocationClient = null;
        }
    }

    public class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A fix is passed on only when its latitude is above zero; a null or zero-latitude
            // result is reported as null, which still ends the base class's wait.
            if (amapLocation != null && amapLocation.getLatitude() > 0) {
                handleLocationChanged(amapLocation);
            } else {
                handleLocationChanged(null);
            }
        }
    }
}
