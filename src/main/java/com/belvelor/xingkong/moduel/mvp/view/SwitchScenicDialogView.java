/*
 * Callbacks for the scenic-location switching dialog: recent switches, scenic areas, current and
 * province weather, the name lookup by scenic id, and the switch list. There are only success
 * methods, with no failure callback in this interface.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;

import java.util.List;

/**
 * getSwitchListDataCompleted has the same signature as in ScenicHomeView.
 */
public interface SwitchScenicDialogView {
    //文旅云：最近切换
    void getNearlyDataCompleted(List<NearlyResponse> response);

    //获取名胜区数据
    void getAreaDataCompleted(List<AreaResponse> response);

    //当前选中地点天气
    void getCurrentWeatherCompleted(CurrentSelectResponse response);

    //含区县的省市天气
    void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> response);

    //根据该景区id获取此景区地区名
    void getCityNameByIdDataCompleted(CityNameResponse response);



    //切换地点数据
    void getSwitchListDataCompleted(List<NearlyResponse> response);
}
