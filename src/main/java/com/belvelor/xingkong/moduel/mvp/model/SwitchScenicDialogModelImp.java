/*
 * Loads area data from a bundled raw JSON resource, and fetches nearby, current, province,
 * switch-list and city-name data over the network. Each method takes a LoadingCallBack and reports
 * only success through it, passing on the parsed or returned payload unchanged. The area list is
 * parsed off the main thread with RxJava and delivered on the main thread. Each network request is
 * built from an id and the stored token, then handed to addLazyFragSubscribe.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.RxRequestCallBack;
import com.belvelor.xingkong.utils.FileUtils;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SwitchScenicDialogModelImp extends BaseModule implements SwitchScenicDialogModel {
    private static final String TAG = "SwitchScenicDialogModel";

    /**
     * Both constructors pass the fragment straight to BaseModule; lFragment and the API service
     * fields used below are inherited from there.
     */
    public SwitchScenicDialogModelImp(RxDialogFragment fragment) {
        super(fragment);
    }


    public SwitchScenicDialogModelImp(BaseLazyFragment fragment) {
        super(fragment);
    }


    @Override
    public void getAreaData(LoadingCallBack callBack) {
        // The read and parse run inside Flowable.create, so they happen on the io scheduler chosen
        // by subscribeOn and not on the caller's thread. One list is emitted and then the stream
        // completes, so BUFFER never holds more than that list.
        Flowable.create(new FlowableOnSubscribe<List<AreaResponse>>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<List<AreaResponse>> emitter) throws Exception {
                        String stringFromRaw = FileUtils.readFromRaw(HfxtSDK.getApplication(), R.raw.area);
                        List<AreaResponse> areaResponseList = new ArrayList<>();
                        // The anonymous TypeToken subclass keeps the generic
                        // ArrayList<AreaResponse> type that erasure would drop, so Gson builds
                        // AreaResponse elements instead of generic maps.
                        List<AreaResponse> responseList = new Gson().fromJson(stringFromRaw.toString(), new TypeToken<ArrayList<AreaResponse>>() {
                        }.getType());
                        emitter.onNext(responseList);
                        emitter.onComplete();
                    }
                }
                , BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lFragment.<List<AreaResponse>>bindUntilEvent(FragmentEvent.DESTROY)) /*这是当前Fragment的生命周期*/
                .subscribe(new Consumer<List<AreaResponse>>() {
                    // Runs on the main thread because of observeOn, and only until the fragment
                    // reaches DESTROY, where bindUntilEvent ends the stream.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<AreaResponse> areaResponses) throws Exception {
                        callBack.getAreaDataCompleted(areaResponses);
                    }
                }, new Consumer<Throwable>() {
                    // A read or JSON parse exception lands here, so getAreaDataCompleted is not
                    // called for it.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void getNearlyData(LoadingCallBack callBack, int cityId) {
        // The token is read through lFragment's context on every call, and subscription is left to
        // addLazyFragSubscribe.
        addLazyFragSubscribe(mApiApiService.getNearlyData(cityId, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<List<NearlyResponse>>() {
            @Override
            public void onSuccess(HttpResponse<List<NearlyResponse>> response) {
                callBack.getNearlyDataCompleted(response.getData());
                Log.e(TAG, "onSuccess: ");
            }

            // Failure falls back to RxRequestCallBack's own handling; no LoadingCallBack method is
            // invoked, so the caller hears nothing. The same holds for every request below.
            @Override
            protected void onFailed(HttpResponse<List<NearlyResponse>> response) {
                super.onFailed(response);
            }
        });

    }

    @Override
    public void getCurrentWeatherData(LoadingCallBack callBack, int cityId) {
        // Keyed by city id like getNearlyData, but the payload is a single CurrentSelectResponse
        // rather than a list.
        addLazyFragSubscribe(mApiApiService.getCurrentSelectData(cityId, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<CurrentSelectResponse>() {
            @Override
            public void onSuccess(HttpResponse<CurrentSelectResponse> response) {
                callBack.getCurrentWeatherCompleted(response.getData());
            }

            @Override
            protected void onFailed(HttpResponse<CurrentSelectResponse> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getProvinceWeatherData(LoadingCallBack callBack, int provinceId) {
        // Keyed by province id; the payload is the DetailBean list nested in
        // CurrentSelectResponse.
        addLazyFragSubscribe(mApiApiService.getProvinceWeatherData(provinceId, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<List<CurrentSelectResponse.DetailBean>>() {
            @Override
            public void onSuccess(HttpResponse<List<CurrentSelectResponse.DetailBean>> response) {
                callBack.getProvinceWeatherCompleted(response.getData());
            }

            @Override
            protected void onFailed(HttpResponse<List<CurrentSelectResponse.DetailBean>> response) {
                super.onFailed(response);
            }
        });

    }

    @Override
    public void getSwitchListData(LoadingCallBack callBack, int cityId) {
        // Returns the same NearlyResponse list type as getNearlyData, but from the switch-list
        // endpoint.
        addLazyFragSubscribe(mApiApiService.getSwitchListData(cityId, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<List<NearlyResponse>>() {
            @Override
            public void onSuccess(HttpResponse<List<NearlyResponse>> response) {
                callBack.getSwitchListDataCompleted(response.getData());
            }

            @Override
            protected void onFailed(HttpResponse<List<NearlyResponse>> response) {
                super.onFailed(response);
            }
        });

    }

    @Override
    public void getCityNameById(LoadingCallBack callBack, int cityId) {
        // Resolves a city id to a CityNameResponse, passed to the callback as returned.
        addLazyFragSubscribe(mApiApiService.getCityNameData(cityId, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<CityNameResponse>() {
            @Override
            public void onSuccess(HttpResponse<CityNameResponse> response) {
                callBack.getCityNameByIdDataCompleted(response.getData());
            }

            @Override
            protected void onFailed(HttpResponse<CityNameResponse> response) {
                super.onFailed(response);
            }
        });
    }
}
