/*
 * Implements ScenicHomeModel by sending each id with the stored token through the inherited
 * mApiApiService. The typed responses go straight to the callback without GsonUtil conversion. The
 * two requests handle failure differently: the scenic request shows the server message as a toast,
 * while the switch-list request forwards the failed response to the callback.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.RxRequestCallBack;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.ToastUtil;

import java.util.List;

public class ScenicHomeModelImp extends BaseModule implements ScenicHomeModel {
    public ScenicHomeModelImp(BaseLazyFragment lFragment) {
        super(lFragment);
    }

    @Override
    public void getScenicData(final LoadingCallBack callBack, int id) {
        addLazyFragSubscribe(mApiApiService.getScenicHomeData(id, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<ScenicHomeResponse>() {
            @Override
            public void onSuccess(HttpResponse<ScenicHomeResponse> response) {
                callBack.getScenicDataCompleted(response.getData());
            }

            // The callback hears nothing when this request fails, so getScenicDataCompleted is
            // reached only on success.
            @Override
            protected void onFailed(HttpResponse<ScenicHomeResponse> response) {
                super.onFailed(response);
                // The null check guards the getMsg call; with a null response no toast is shown.
                if (response != null) {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }


    @Override
    public void getSwitchListData(final LoadingCallBack callBack, int id) {
        addLazyFragSubscribe(mApiApiService.getSwitchListData(id, SharedPreferencesUtil.getToken(lFragment.getContext())), new RxRequestCallBack<List<NearlyResponse>>() {
            @Override
            public void onSuccess(HttpResponse<List<NearlyResponse>> response) {
                callBack.getSwitchListDataCompleted(response.getData());
            }

            // Unlike the scenic request, no null check is made here, so getSwitchListDataFailure
            // receives whatever response onFailed gets, including null.
            @Override
            protected void onFailed(HttpResponse<List<NearlyResponse>> response) {
                super.onFailed(response);
                callBack.getSwitchListDataFailure(response);
            }
        });
    }
}
