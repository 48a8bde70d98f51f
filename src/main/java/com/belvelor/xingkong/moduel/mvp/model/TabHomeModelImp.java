/*
 * Checks for a software upgrade by sending the version code through mApiService, then reports the
 * converted result through TabHomeModel.LoadingCallBack. Only the success path reaches the
 * callback.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.response.SoftUpgradeResponse;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.RxRequestCallBack;
import com.belvelor.xingkong.utils.GsonUtil;

public class TabHomeModelImp extends BaseModule implements TabHomeModel {

    public TabHomeModelImp(BaseLazyFragment fragment) {
        super(fragment);
    }

    @Override
    public void getSoftUogradeData(LoadingCallBack callBack, int versionCode) {
        // The request is typed as Object, so GsonUtil.responseToBean converts the raw data into
        // SoftUpgradeResponse.DataBean before it is passed on.
        addLazyFragSubscribe(mApiService.getSoftUpgrade(versionCode), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getSoftUogradeDataCompleted(GsonUtil.responseToBean(response.getData(), SoftUpgradeResponse.DataBean.class));
            }

            // Defers to the base handling; getSoftUogradeDataFailed is never called from here.
            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }

        });
    }

}
