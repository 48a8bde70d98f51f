/*
 * Callbacks a forty-day prediction screen implements. They cover the daily forecast, the next-term
 * prediction, the daily query, categories and category content, each with a success and a failure
 * method, plus a set of ad-slot display hooks. Success methods receive unwrapped data, while
 * failure methods receive the whole response object.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;

import java.util.List;

/**
 * Ad hooks differ in what they receive: a Result0Bean list, a single Result2Bean, or nothing at
 * all.
 */
public interface FortyPredictView {
    //获取天气日预报
    void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> response);

    /**
     * The failure side receives the whole FortyDailyResponse rather than its DataBean list.
     */
    void getFortyDailyDataFailed(FortyDailyResponse response);

    //下一期预测
    void getNextTermCompleted(NextTermBean.DataBean data);

    /**
     * Unlike the list-based callbacks, next-term success takes a single DataBean, and failure
     * takes the wrapping NextTermBean.
     */
    void getNextTermFailed(NextTermBean response);

    //查询日预报
    void getNewDataCompleted(List<CityNewData.DataBean> data);

    /**
     * The failure side receives the whole CityNewData response.
     */
    void getNewDataFailed(CityNewData response);

    //四十天背景图
    void showAd29(List<AdCloudResponse.Result0Bean> result0Beans);

    //四十天结果页
    void showAd30(AdCloudResponse.Result2Bean result0Beans);

    //四十天结果页
    void showAd31();

    //四十天结果页、日详情
    void showAd33(List<AdCloudResponse.Result0Bean> result0Beans);

    //四十天分类页
    void showAd34();

    //四十天搜索页
    void showAd35();

    //四十天搜索页
    void showAd36();

    //获取分类
    void getCategoryCompleted(List<CategoryResponse.DataBean> response);

    /**
     * The failure side receives the whole CategoryResponse.
     */
    void getCategoryFailed(CategoryResponse response);


    //获取分类内容
    void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> response);

    /**
     * The failure side receives the whole CategoryContentResponse.
     */
    void getCategoryContentFailed(CategoryContentResponse response);

}
