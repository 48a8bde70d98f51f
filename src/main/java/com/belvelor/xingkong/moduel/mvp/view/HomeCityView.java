/*
 * Callbacks for the home city screen, one per data source. The sources include topics, categories,
 * current and real-time weather, typhoons, forty-day and ten-day forecasts, hourly data, life
 * indexes, sun and moon times, two-hour rain, unusual weather and warnings. Ad-slot hooks sit
 * beside the data they accompany, and the last three methods deliver ad configuration from the
 * cloud or from the cache.
 */
package com.belvelor.xingkong.moduel.mvp.view;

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

/**
 * Success callbacks take the unwrapped DataBean or its list, not the response envelope.
 */
public interface HomeCityView {
    //城市头像
    void getTopicDataCompleted(List<TopicResponse.DataBean> response);

    /**
     * Most failure callbacks here take the whole response object, but the unusual-weather one
     * takes no argument.
     */
    void getTopicFailed(TopicResponse response);

    //分类
    void getCategoryCompleted(List<CategoryResponse.DataBean> response);

    /**
     * The failure side receives the whole CategoryResponse.
     */
    void getCategoryFailed(CategoryResponse response);

    //获取广告
    void getAdCloudCompleted(List<AdCloudResponse.DspInfosBean> result3Beans);

    /**
     * Failure of the general ad request receives the whole AdCloudResponse, while success gets its
     * DspInfosBean list.
     */
    void getAdCloudFailed(AdCloudResponse response);

    //获取topic广告
    void showAD1(AdCloudResponse.Result1Bean bean);

    //获取空气质量icon广告
    void showAD2(AdCloudResponse.Result2Bean bean);

    //获取景区天气头广告位
    void showAD10(List<AdCloudResponse.Result3Bean> bean);

    //获取一图看懂广告位
    void showAd4(AdCloudResponse.DspInfosBean bean);

    //获取一图看懂广告位
    void showAd12();

    //获取一图看懂微信广告
    void showAd38();

    //获取广场舞广告位
    void showAd7(AdCloudResponse.DspInfosBean bean);

    //横幅广告位
    void showAdBanner5(List<AdCloudResponse.Result0Bean> data);


    //获取城市当前天气
    void getCityCurrentDataCompleted(CityCurrentResponse.DataBean data);

    //获取城市实时天气
    void getCityNowDataCompleted(CityNowResponse.DataBean data);

    //获取台风信息
    void getTyphoonDataCompleted(List<TyphoonResponse.DataBean> data);

    /**
     * Takes the whole TyphoonResponse, while success takes the DataBean list.
     */
    void getTyphoonDataFailed(TyphoonResponse response);//台风详情

    //获取四十天预报
    void getCityFortyDataCompleted(List<CityFortyResponse.DataBean> data);

    /**
     * Takes a Result2Bean, the same type that showAD2 and showAd3 receive.
     */
    void showAd6(AdCloudResponse.Result2Bean data);//日预报列表广告


    //获取未来24小时逐3小时天气
    void getCityHourlyDataCompleted(List<CityHourlyResponse.DataBean> data);

    //获取十天预报
    void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> data);

    /**
     * Takes a single DspInfosBean, like showAd4 and showAd7.
     */
    void showAd8(AdCloudResponse.DspInfosBean data);//七天预报列表广告

    /**
     * Takes a Result0Bean list, the same shape as showAdBanner5.
     */
    void showAdBanner9(List<AdCloudResponse.Result0Bean> data);//七天预报还有分享

    //获取城市生活指数
    void getLifeIndexPartDataCompleted(CityLifeIndexPartResponse.DataBean data);


    //获取天气日出日落信息
    void getCitySunMoonTimeCompleted(CitySunMoonResponse.DataBean data);

    //获取两小时降雨
    void getTwoHourRainDataCompleted(TwoHourRainResponse.DataBean data);//降雨详情


    //获取40天预报 预测
    void getCityFortyForecastCompleted(CityFortyForecastResponse.DataBean data);

    /**
     * Takes a Result2Bean, like showAD2 and showAd6.
     */
    void showAd3(AdCloudResponse.Result2Bean bean);//生活章处理广告位

    /**
     * Takes no argument, so any content it shows must come from the implementer itself.
     */
    void showAd11();//40天预测，预测弹框广告位


    //获取异常天气数据
    void getCityUnusualDataCompleted(CityUnusualResponse.DataBean data);

    /**
     * Takes no argument, so the implementer learns only that the unusual-weather query failed, not
     * why.
     */
    void getCityUnusualDataCompletedFailed();

    //获取城市预警提示
    void getCityWarnTipsDataCompleted(CityWarnTipResponse.DataBean dataList);


    //广告配置及缓存
    void getAdInitCloudCompleted(List<AdCloudResponse.SourceInfosBean> dataList);
    /**
     * Has the same SourceInfosBean list signature as the cloud callback above, and only the method
     * name marks the cache origin.
     */
    void getAdInitCacheCompleted(List<AdCloudResponse.SourceInfosBean> dataList);
    /**
     * Receives DspInfosBean entries, the same type as the general ad callback and showAd4 and
     * showAd7.
     */
    void getAdCacheCloudData(List<AdCloudResponse.DspInfosBean> dataList);


}
