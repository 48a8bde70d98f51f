/*
 * Callbacks for the scenic home screen: a refresh of its data, and a switch-location list with its
 * own failure path.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.net.HttpResponse;

import java.util.List;

public interface ScenicHomeView {

    //更新景点首页数据
    void getScenicDataCompleted(ScenicHomeResponse response);

    //切换地点数据
    void getSwitchListDataCompleted(List<NearlyResponse> response);

    /**
     * Failure gets the network layer's HttpResponse, because the success side takes a bare
     * NearlyResponse list with no wrapper.
     */
    void getSwitchListDataFailure(HttpResponse response);

}
