/*
 * Implements FortyPredictModel on BaseModule. Each method subscribes an RxRequestCallBack<Object>
 * to a call on one of the API services, and on success converts the loosely typed data with
 * GsonUtil into the beans that LoadingCallBack expects. Only getFortyDailyData chooses between the
 * activity and the lazy-fragment subscription; the others always use the activity one. Failure
 * handling is left to RxRequestCallBack, and only the forty-daily fetch also reports failure to
 * the caller.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.request.CityCurrentRequest;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.RequestBodyUtil;
import com.belvelor.xingkong.net.RxRequestCallBack;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;

import okhttp3.RequestBody;

public class FortyPredictModelImp extends BaseModule implements FortyPredictModel {
    public FortyPredictModelImp(BaseLazyFragment lazyFragment) {
        super(lazyFragment);
    }

    public FortyPredictModelImp(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void getFortyDailyData(LoadingCallBack callBack, int cityId) {
        // The city id goes into the body as a CityCurrentRequest serialized by RequestBodyUtil,
        // whereas the news call passes its arguments directly.
        CityCurrentRequest cityCurrentRequest = new CityCurrentRequest();
        cityCurrentRequest.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(cityCurrentRequest);
        // Bound to the activity or the fragment this model was built with. Data arrives as Object
        // and is turned into FortyDailyResponse.DataBean items by GsonUtil.responseToList.
        RxRequestCallBack<Object> observer = new RxRequestCallBack<Object>() {

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getFortyDailyDataCompleted(GsonUtil.responseToList(response.getData(), FortyDailyResponse.DataBean.class));
            }

            // The base failure handling runs, then getFortyDailyDataFailed reports the failure.
            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
                // The argument is always null here, so an implementation of
                // getFortyDailyDataFailed must not read fields from it.
                callBack.getFortyDailyDataFailed(null);
            }
        };
        // A non-null mActivity picks the activity subscription; otherwise the lazy-fragment one is
        // used, so this call also serves a model built with a fragment.
        if (mActivity != null) {
            addActSubscribe(mApiService.getFortyDailyCity(requestBody), observer);
        } else {
            addLazyFragSubscribe(mApiService.getFortyDailyCity(requestBody), observer);
        }
    }

    @Override
    public void getNewsData(LoadingCallBack callBack, int cityId, int page) {

        // Sends the city id, the token read through SharedPreferencesUtil with mActivity, the
        // caller's page and the constant 3, in that order.
        addActSubscribe(mApiService.getNewsData(cityId, SharedPreferencesUtil.getToken(mActivity),page,3),new RxRequestCallBack<Object>(){

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getNewDataCompleted(GsonUtil.responseToList(response.getData(), CityNewData.DataBean.class));
            }

            // Only the base handling runs, so getNewDataFailed is never reached from this file and
            // the caller gets no failure notice.
            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCategory(LoadingCallBack callBack) {
        // Queries the ad service with the constant 2 rather than a value from the caller.
        addActSubscribe(mAdApiService.getCategory(2),new RxRequestCallBack<Object>(){

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                // Logs the full response as JSON before conversion, which adds a serialization on
                // every success.
                LogUtil.i("台风路径数据："+GsonUtil.toJsonString(response));
                callBack.getCategoryCompleted(GsonUtil.responseToList(response.getData(), CategoryResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCategoryContent(LoadingCallBack callBack, String categoryId, int pageNum, int pageSize) {
        // Passes the same constant 2, then the caller's categoryId, pageNum and pageSize
        // unchanged.
        addActSubscribe(mAdApiService.getCategoryContent(2,categoryId,pageNum,pageSize),new RxRequestCallBack<Object>(){

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("台风路径数据："+GsonUtil.toJsonString(response));
                callBack.getCategoryContentCompleted(GsonUtil.responseToList(response.getData(), CategoryContentResponse.DataBean.class));
            }

            // As in the other overrides here, this only defers to the base class, and
            // getCategoryContentFailed is not called.
            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getNextTerm(LoadingCallBack callBack) {
        // Takes no arguments, and responseToBean converts the data into a single
        // NextTermBean.DataBean rather than a list.
        addActSubscribe(mApiService.getNextTerm(),new RxRequestCallBack<Object>(){

            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("台风路径数据："+GsonUtil.toJsonString(response));
                callBack.getNextTermCompleted(GsonUtil.responseToBean(response.getData(), NextTermBean.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }
}
