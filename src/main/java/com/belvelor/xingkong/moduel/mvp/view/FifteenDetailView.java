/*
 * Callbacks a detail screen implements for daily forecast data, a map preview and local time. The
 * daily success callback gets the unwrapped DTO list, and its failure callback gets the whole
 * FiftyDailyResponse.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;

import java.util.List;

public interface FifteenDetailView {

    void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> response);

    void getFifteenDetailDataFailed(FiftyDailyResponse response);

    //获取地图
    void getFortyMapDataCompleted(FortyPreVIewResponse response);

    /**
     * Local time arrives as a plain String on both the success and the failure path.
     */
    void getLocalTimeDataCompleted(String response);

    void getLocalTimeDataFailed(String response);
}
