/*
 * Declares three city-keyed fetches whose results come back later through LoadingCallBack rather
 * than as return values, so every caller must supply a callback.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;

import java.util.List;

public interface FifteenDetailModel {

    void getFifteenDetailData(LoadingCallBack callBack, int cityId);

    void getFortyMapData(LoadingCallBack callBack, int cityId);

    void getLocalTimeData(LoadingCallBack callBack,int cityId);

    /**
     * Forty map data has only a completed method, while the fifteen-detail and local-time fetches
     * each have a completed and a failed method.
     */
    interface LoadingCallBack {

        void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> data);

        void getFifteenDetailDataFailed(FiftyDailyResponse response);

        void getFortyMapDataCompleted(FortyPreVIewResponse data);

        void getLocalTimeDataCompleted(String time);

        void getLocalTimeDataFailed(String string);

    }
}
