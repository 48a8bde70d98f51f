/*
 * Two callbacks for a compare request, each receiving the whole CompareResponse, whether it
 * succeeded or failed.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;

public interface CompareView {

    void getCompareDataComplete(CompareResponse response);

    void getCompareDataFailed(CompareResponse response);

}
