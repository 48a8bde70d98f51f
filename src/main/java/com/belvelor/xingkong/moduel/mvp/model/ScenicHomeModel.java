/*
 * Declares the two scenic-home requests, each keyed by an id, and the LoadingCallBack through
 * which results return: the scenic data, the switch list, or the switch-list failure together with
 * its response.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.net.HttpResponse;

import java.util.List;

public interface ScenicHomeModel {
    void getScenicData(LoadingCallBack callBack, int id);

    void getSwitchListData(LoadingCallBack callBack, int id);

    interface LoadingCallBack {
        void getScenicDataCompleted(ScenicHomeResponse scenic);

        void getSwitchListDataCompleted(List<NearlyResponse> switchList);

        void getSwitchListDataFailure(HttpResponse response);
    }
}
