/*
 * Implements FifteenDetailModel on top of BaseModule, which supplies the API services and the
 * subscribe helpers bound to an activity or a lazy fragment. Each method subscribes an observer to
 * a service call, and the observer hands the unwrapped data to the caller's LoadingCallBack.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.request.CityCurrentRequest;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.ObjectRequestCallBack;
import com.belvelor.xingkong.net.RequestBodyUtil;
import com.belvelor.xingkong.net.RxRequestCallBack;

import java.util.List;

import okhttp3.RequestBody;

public class FifteenDetailModelImp extends BaseModule implements FifteenDetailModel {
    private static final String TAG = "FifteenDetailModelImp";

    public FifteenDetailModelImp(BaseLazyFragment lazyFragment) {
        super(lazyFragment);
    }

    public FifteenDetailModelImp(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void getFifteenDetailData(LoadingCallBack callBack, int cityId) {
        // Only onSuccess is overridden, so failures get whatever ObjectRequestCallBack does by
        // default, and getFifteenDetailDataFailed is not called from here.
        ObjectRequestCallBack<HttpResponse<List<FiftyDailyResponse.DataDTO>>> observer = new ObjectRequestCallBack<HttpResponse<List<FiftyDailyResponse.DataDTO>>>() {
            @Override
            public void onSuccess(HttpResponse<List<FiftyDailyResponse.DataDTO>> response) {
                callBack.getFifteenDetailDataCompleted(response.getData());
            }
        };
        // A non-null mActivity selects the activity subscription; otherwise the lazy-fragment one
        // is used.
        if (mActivity != null) {
            addActSubscribe(mApiApiService.getMzFifteenData(cityId), observer);
        } else {
            addLazyFragSubscribe(mApiApiService.getMzFifteenData(cityId), observer);
        }
    }

    @Override
    public void getFortyMapData(LoadingCallBack callBack, int cityId) {

    }

    @Override
    public void getLocalTimeData(LoadingCallBack callBack, int cityId) {
        CityCurrentRequest cityCurrentRequest = new CityCurrentRequest();
        cityCurrentRequest.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(cityCurrentRequest);
        // Always uses the activity subscription and passes mActivity to the callback, unlike
        // getFifteenDetailData.
        addActSubscribe(mApiService.getLocalTimeCity(requestBody), new RxRequestCallBack<String>(mActivity) {
            // For data laid out as yyyy-MM-dd HH:mm:ss, indexes 11 to 15 hold the hour and minute.
            // Data shorter than 16 characters throws StringIndexOutOfBoundsException, and null
            // data throws NullPointerException.
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // keeps the HH:mm part of the returned date-time
                callBack.getLocalTimeDataCompleted(response.getData().substring(11,16));
            }

            @Override
            protected void onFailed(HttpResponse<String> response) {
                super.onFailed(response);
                // Failure is reported with an empty string rather than null.
                callBack.getLocalTimeDataFailed("");
            }
        });
    }
}
