/*
 * Two request pairs, city-id lookup and daily forecast, each with a success and a failure
 * callback.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityIdResponse;

import java.util.List;

public interface TestView {
    /**
     * Both city-id callbacks take the whole CityIdResponse, with no unwrapping on success.
     */
    void getCityIdDataCompleted(CityIdResponse response);
    void getCityIdDataFailed(CityIdResponse response);

    /**
     * The daily pair matches TestListView: a list on success, the whole response on failure.
     */
    void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> response);
    void getCityDailyDataFailed(CityDailyResponse response);

}
