/*
 * Declares the forty-daily, news, category, category-content and next-term fetches. Each is void,
 * and its result arrives later through LoadingCallBack.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;

import java.util.List;

public interface FortyPredictModel {

    void getFortyDailyData(LoadingCallBack callBack, int cityId);

    void getNewsData(LoadingCallBack callBack, int cityId,int page);

    void getCategory(LoadingCallBack callBack);

    /**
     * Unlike getNewsData, here the caller controls both pageNum and pageSize.
     */
    void getCategoryContent(LoadingCallBack callBack, String categoryId,int pageNum,int pageSize);

    void getNextTerm(LoadingCallBack callBack);

    /**
     * Every fetch has a completed and a failed method. The failed methods take the whole response
     * object, which the implementation may pass as null.
     */
    interface LoadingCallBack {
        void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> dailyResponse);

        void getFortyDailyDataFailed(FortyDailyResponse response);

        void getNewDataCompleted(List<CityNewData.DataBean> dataResponse);

        void getNewDataFailed(CityNewData fortyOverViewResponse);

        void getCategoryCompleted(List<CategoryResponse.DataBean> categoryResponse);

        void getCategoryFailed(CategoryResponse response);

        void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> data);

        void getCategoryContentFailed(CategoryContentResponse response);

        /**
         * Delivers a single bean, not a list like the other completed methods.
         */
        void getNextTermCompleted(NextTermBean.DataBean data);

        void getNextTermFailed(NextTermBean response);
    }
}
