/*
 * Declares city weather fetches plus category, ad cloud and typhoon fetches as void methods that
 * answer later through LoadingCallBack. Most requests take a city id, but getCategory, getAdCloud
 * and getTyphoonData take only the callback. The callback mixes single-bean and list results, and
 * only some fetches have a failure method, so an implementer must check which methods a given
 * request can report through.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityCurrentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyForecastResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityHourlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityLifeIndexPartResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNowResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CitySunMoonResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityUnusualResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityWarnTipResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TopicResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TwoHourRainResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TyphoonResponse;

import java.util.List;

public interface HomeCityModel {


    /**
     * getCityCurrentData and getCityNowData are separate requests, answered with the distinct bean
     * types CityCurrentResponse and CityNowResponse.
     */
    void getCityCurrentData(LoadingCallBack callBack, int cityId);

    void getCityNowData(LoadingCallBack callBack, int cityId);

    void getCityDailyData(LoadingCallBack callBack, int cityId);

    /**
     * Answered by getCityFortyDataCompleted with a list, whereas getCityFortyForecastData is
     * answered with a single CityFortyForecastResponse.DataBean.
     */
    void getCityFortyData(LoadingCallBack callBack, int cityId);

    void getCityHourlyData(LoadingCallBack callBack, int cityId);

    void getCityUnusualData(LoadingCallBack callBack, int cityId);

    void getCityWarnTipsData(LoadingCallBack callBack, int cityId);

    void getLifeIndexPartData(LoadingCallBack callBack, int cityId);

    /**
     * LoadingCallBack here has no method named for this fetch.
     */
    void getFifteenDetailData(LoadingCallBack callBack, int cityId);

    void getSunMoonTimeData(LoadingCallBack callBack, int cityId);

    void getCityFortyForecastData(LoadingCallBack callBack, int cityId);

    void getTwoHourRainData(LoadingCallBack callBack,int cityId);

    void getTopic(LoadingCallBack callBack,int cityId);

    void getCategory(LoadingCallBack callBack);

    void getAdCloud(LoadingCallBack callBack);

    void getTyphoonData(LoadingCallBack callBack);


    /**
     * Method names pair with the requests above by prefix, for example getTopic with
     * getTopicDataCompleted and getTopicFailed.
     */
    interface LoadingCallBack {
        void getCityCurrentDataCompleted(CityCurrentResponse.DataBean cityCurrentResponse);

        void getCityNowDataCompleted(CityNowResponse.DataBean nowResponse);

        void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> dailyResponse);

        void getCityFortyDataCompleted(List<CityFortyResponse.DataBean> dailyResponse);

        void getCityHourlyDataCompleted(List<CityHourlyResponse.DataBean> hourlyResponse);

        void getCityUnusualDataCompleted(CityUnusualResponse.DataBean unusualResponse);

        /**
         * Unlike the other failure methods, this one takes no argument, so no detail about the
         * failure is passed on.
         */
        void getCityUnusualDataCompletedFailed();

        void getCityWarnTipsDataCompleted(CityWarnTipResponse.DataBean warnResponse);

        void getLifeIndexPartDataCompleted(CityLifeIndexPartResponse.DataBean lifeResponse);

        /**
         * This method and the two getAdInit methods below carry ad lists but match no request
         * method declared in this interface.
         */
        void getAdCacheCloudData(List<AdCloudResponse.DspInfosBean> weatherMapResponses);

        void getSunMoonTimeDataCompleted(CitySunMoonResponse.DataBean dailyResponse);

        void getCityFortyForecastDataCompleted(CityFortyForecastResponse.DataBean dailyResponse);

        void getTwoHourRainDataCompleted(TwoHourRainResponse.DataBean response);

        void getTopicDataCompleted(List<TopicResponse.DataBean> response);

        /**
         * Failure methods take the full response type rather than its DataBean.
         */
        void getTopicFailed(TopicResponse response);

        void getAdInitCacheCompleted(List<AdCloudResponse.SourceInfosBean> response);

        void getAdInitCloudCompleted(List<AdCloudResponse.SourceInfosBean> response);

        void getCategoryCompleted(List<CategoryResponse.DataBean> data);

        void getCategoryFailed(CategoryResponse response);
        void getAdCloudCompleted(List<AdCloudResponse.DspInfosBean> data);

        void getAdCloudFailed(AdCloudResponse response);

        /**
         * Typhoon data arrives as a list, and getTyphoonData takes no city id.
         */
        void getTyphoonDataCompleted(List<TyphoonResponse.DataBean> data);

        void getTyphoonDataFailed(TyphoonResponse response);
    }
}
