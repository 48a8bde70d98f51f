/*
 * Upgrade-check callbacks with the same signatures as TabHomeView: DataBean on success, the whole
 * response on failure.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.SoftUpgradeResponse;

public interface TabMyView {
    void getSoftUogradeDataCompleted(SoftUpgradeResponse.DataBean response);

    void getSoftUogradeDataFailed(SoftUpgradeResponse response);
}
