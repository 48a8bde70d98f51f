/*
 * Software-upgrade check callbacks: success takes the DataBean, failure takes the whole
 * SoftUpgradeResponse.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.SoftUpgradeResponse;

public interface TabHomeView {
    void getSoftUogradeDataCompleted(SoftUpgradeResponse.DataBean response);

    void getSoftUogradeDataFailed(SoftUpgradeResponse response);
}
