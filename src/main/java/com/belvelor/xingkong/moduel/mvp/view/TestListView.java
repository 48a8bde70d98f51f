/*
 * Daily-forecast callbacks: the DataBean list on success, the whole CityDailyResponse on failure.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;

import java.util.List;

public interface TestListView {
    void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> response);
    void getCityDailyDataFailed(CityDailyResponse response);

}
