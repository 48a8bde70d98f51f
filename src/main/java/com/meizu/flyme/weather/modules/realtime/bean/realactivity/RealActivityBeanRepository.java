/*
 * Fetches operating activity data for a city from the weather service and caches the raw JSON per
 * city. getRealActivityBean returns a cold Observable whose body runs the HTTP call synchronously
 * each time it is subscribed, on whatever scheduler the subscriber chooses. A signed request goes
 * out through RealActivityBeanApi. On HTTP 200 with a parsable body, the JSON is written to
 * RealActivityBeanSp before the parsed bean is emitted. Every other outcome ends in onError.
 */
package com.meizu.flyme.weather.modules.realtime.bean.realactivity;

import android.content.Context;

import com.google.gson.Gson;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.api.RealActivityBeanApi;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.cache.RealActivityBeanSp;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 实时运营信息
 */

public class RealActivityBeanRepository {

    private RealActivityBeanApi mRealActivityBeanApi;
    public RealActivityBeanRepository() {
        mRealActivityBeanApi = RequestManger.getInstance().getWeatherApi(RealActivityBeanApi.class);
    }

    public Observable<RealActivityBean> getRealActivityBean(final Context context, final String cityId){
        return Observable.create(emitter -> {
            ArrayList<String> signParams = new ArrayList<>();

            // The timestamp is read once and reused for both the signature list and the query
            // parameter, so the two always agree.
            long timestamp = System.currentTimeMillis();

            // Signature inputs go in the order biz id, timestamp, secret. The secret is only part
            // of the signature and is never sent as its own query parameter.
            signParams.add("YOUR_BIZ_ID");
            signParams.add(String.valueOf(timestamp));
            signParams.add("YOUR_SIGN_SECRET");
            try {
                Response response = mRealActivityBeanApi.getRealActivityBeanApiFromIntel("YOUR_BIZ_ID",String.valueOf(timestamp),RequestManger.getSignString(signParams)).execute();
                // Only HTTP 200 counts as success. Any other code emits an error carrying the
                // response message and the city id.
                if (response.code() == 200){
                    String responseStr = ((ResponseBody) response.body()).string();
                    // Gson returns null for an empty body, which takes the error branch below.
                    RealActivityBean realActivityBean = new Gson().fromJson(responseStr,RealActivityBean.class);
                    if (realActivityBean != null){
                        // The raw response string is cached, not a re-serialised bean, and this
                        // happens before emission. A subscriber therefore finds the same data
                        // already in the cache.
                        RealActivityBeanSp.saveRealActivityBean(context,responseStr,cityId);
                        emitter.onNext(realActivityBean);
                        emitter.onComplete();
                    }else {
                        emitter.onError(new Exception("RealActivityBean is null, city id: " + cityId));
                    }
                }else {
                    emitter.onError(new Exception("get RealActivityBean error: " + response.message() + ", city id: " + cityId));
                }
            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }
}
