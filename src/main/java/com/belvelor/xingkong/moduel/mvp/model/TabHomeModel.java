/*
 * Contract for the software upgrade check: a version code goes in, and the upgrade data or the
 * failed response comes back through LoadingCallBack.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.SoftUpgradeResponse;

public interface TabHomeModel {

    void getSoftUogradeData(LoadingCallBack callBack, int versionCode);
    interface LoadingCallBack {
        void getSoftUogradeDataCompleted(SoftUpgradeResponse.DataBean upgradeResponse);
        void getSoftUogradeDataFailed(SoftUpgradeResponse upgradeResponse);

    }
}
