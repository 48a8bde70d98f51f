/*
 * Declares six data requests for the scenic switch dialog: areas, current weather by id, city name
 * by id, nearby places, switch list and province weather. It also declares a LoadingCallBack with
 * one completion method named after each request.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;

import java.util.List;

public interface SwitchScenicDialogModel {
    void getAreaData(LoadingCallBack callBack);

    void getCurrentWeatherData(LoadingCallBack callBack, int id);

    /**
     * The callback has only completion methods, so there is no declared way to report a failed
     * request to it.
     */
    interface LoadingCallBack {
        void getAreaDataCompleted(List<AreaResponse> areas);

        void getCurrentWeatherCompleted(CurrentSelectResponse currentWeather);

        void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> cityWeather);

        void getCityNameByIdDataCompleted(CityNameResponse name);

        void getNearlyDataCompleted(List<NearlyResponse> nearly);

        void getSwitchListDataCompleted(List<NearlyResponse> nearly);
    }

    void getCityNameById(LoadingCallBack callBack, int Id);

    void getNearlyData(LoadingCallBack callBack, int id);
    void getSwitchListData(LoadingCallBack callBack, int id);

    void getProvinceWeatherData(LoadingCallBack callBack, int id);
}
