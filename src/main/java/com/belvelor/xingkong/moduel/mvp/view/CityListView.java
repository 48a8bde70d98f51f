/*
 * Callbacks a city-list request reports into: the unwrapped data list on success, the whole
 * response on failure.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityListResponse;

import java.util.List;

public interface CityListView {
    void getCityListDataCompleted(List<CityListResponse.DataBean> response);
    void getCityListDataFailed(CityListResponse response);
}
