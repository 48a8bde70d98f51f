/*
 * Declares the HTTP endpoints the SDK calls as a Retrofit interface, covering weather, air
 * quality, city lookup, feed content, feedback and update checks, with host address constants kept
 * beside them. Each method only describes a request: @Path arguments fill the braces in the path,
 * @Query arguments become URL parameters and @Body arguments become the request body. Most methods
 * return an Observable of HttpResponse, typed either with a response bean or with Object when the
 * caller parses the payload itself, which suits RxRequestCallBack. The two that return a bare
 * Object suit ObjectRequestCallBack instead. GET methods mostly pass the token as a query or path
 * value, while the RequestBody methods take no token argument because RequestBodyUtil.creatRequest
 * writes it into the body.
 */
package com.belvelor.xingkong.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.SunAndMoonResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method returns a cold Observable from the Retrofit RxJava adapter, so nothing is sent until
 * it is subscribed. Every new subscription sends the request again, so resubscribing or retrying
 * repeats the network call.
 */
public interface ApiService {
    /**
     * This is a compile-time constant true, so each ternary below takes its first operand.
     * Flipping it switches every address to its second operand at once.
     */
    boolean isSAMSUNG = true;
    /**
     * The paths below begin with a slash, and Retrofit resolves such paths against the host root.
     * Any path segment in whichever base address a client is built with would therefore be
     * dropped.
     */
    String BASE_SERVER_URL = isSAMSUNG ? "https://data.skydata.example" : "https://data.skydata.example";
    String BASE_API_URL = isSAMSUNG ? "https://api.skydata.example" : "https://api.skydata.example";
    String AD_BASE_SERVER_URL = isSAMSUNG ? "https://dsp.skydata.example" : "https://dsp.skydata.example";
    /**
     * This ends with a slash so a relative file name can be appended directly, as do
     * WEATHER_BASE_IMAGE_URL and WEB_TAB_2_URL.
     */
    String cdn_url = isSAMSUNG ? "https://img.skydata.example/" : "https://img.skydata.example/";

    String WEATHER_BASE_IMAGE_URL = "https://resource.skydata.example/frontend/vendor/cloud-weather/weather-icon/day/";
    String WEB_TAB_1_URL = isSAMSUNG ? "https://sdk.skydata.example" : "https://sdk.skydata.example";
    String WEB_TAB_2_URL = isSAMSUNG ? "https://img.skydata.example/android/vector-icon/" : "https://img.skydata.example/android/vector-icon/";
    String WEB_TAB_3_URL = isSAMSUNG ? "http://da.skydata.example" : "http://da.skydata.example";
    String WEB_SAMSUNG_URL = isSAMSUNG ? "http://web.skydata.example/#/" : "http://web.skydata.example/#/";

    // 常用
    @GET("/android/sdk/v1/realtime/{cityID}")
    Observable<HttpResponse<Object>> getNowWeather(@Path("cityID") int cityID, @Query("token") String token);

    // 天气查询

    @GET("/android/sdk/v1/statistics/{cityID}")
    Observable<HttpResponse<Object>> getFortyForecast(@Path("cityID") int cityID, @Query("token") String token);

    /**
     * This uses the same path as getDailyWeather but leaves the payload as Object for the caller
     * to parse, whereas getDailyWeather asks the converter for a list of
     * CityDailyResponse.DataBean.
     */
    @GET("/android/sdk/v1/daily/{cityID}")
    Observable<HttpResponse<Object>> getFifDetailCity(@Path("cityID") int cityID, @Query("token") String token);


    @GET("/android/sdk/v1/weekly/{cityId}")
    Observable<HttpResponse<Object>> getWeeklyData(@Path("cityId") int cityId,@Query("token") String token);

    /**
     * Retrofit leaves a query parameter out when its value is null, so passing a null isSamsung
     * sends the same request as the two-argument overload below.
     */
    @GET("/android/sdk/v1/anomaly/{cityID}")
    Observable<HttpResponse<Object>> getUnusualWeather(@Path("cityID") Integer cityID, @Query("token") String token, @Query("isSamsung") Boolean isSamsung);

    @GET("/android/sdk/v1/anomaly/{cityID}")
    Observable<HttpResponse<Object>> getUnusualWeather(@Path("cityID") Integer cityID, @Query("token") String token);

    /**
     * The payload is typed, so the converter maps the data into ScenicHomeResponse rather than a
     * generic Object.
     */
    @GET("/android/sdk/v1/scenic/weather/city/{cityId}")
    Observable<HttpResponse<ScenicHomeResponse>> getScenicHomeData(@Path("cityId") int cityId, @Query("token") String token);

    /**
     * Here the city id travels as a query parameter, not as a path segment.
     */
    @GET("/geo/nearbyWeathers")
    Observable<HttpResponse<Object>> getNearbyWeathers(@Query("cityId") int cityId, @Query("token") String token);

    /**
     * 首页获取通栏数据
     *
     * @param httpParams
     **/
    @POST("/api/HomeIndex/HomeIndustry")
    Observable<HttpResponse<JsonObject>> getHomeChannel(@Body RequestBody httpParams);

    /**
     * 二级内容
     */
    @GET(value = "/dsp/v1/feed/list")
    Observable<HttpResponse<Object>> getCategoryContent(@Query("media") int media, @Query("type") String type,
                                                        @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * A null media drops the parameter from the URL entirely, because null query values are
     * skipped.
     */
    @GET(value = "/dsp/v1/feed/category")
    Observable<HttpResponse<Object>> getCategory(@Query("media") Integer media);

    /**
     * 本地时间
     */
    @POST(value = "/time/getLocalTime")
    Observable<HttpResponse<String>> getLocalTimeCity(@Body RequestBody httpParams);

    /**
     * 云图
     */
    @GET(value = "/dsp/v1/cloud/point?media=2")
    Observable<HttpResponse<Object>> getAdCloud();

    // 三省转换
    @GET(value = "/android/sdk/v1/scenic/switch/province/{provinceID}")
    Observable<HttpResponse<List<CurrentSelectResponse.DetailBean>>> getProvinceWeatherData(@Path("provinceID") int cityId, @Query("token") String token);

    // 四当前城市下拉
    @GET(value = "/android/sdk/v1/scenic/switch/top/city/{cityId}")
    Observable<HttpResponse<CityNameResponse>> getCityNameData(@Path("cityId") int cityId, @Query("token") String token);

    // 五 首页切换
    @GET(value = "/android/sdk/v1/scenic/switch/city/{cityId}")
    Observable<HttpResponse<CurrentSelectResponse>> getCurrentSelectData(@Path("cityId") int cityId, @Query("token") String token);

    // 六 附近切换
    @GET(value = "/android/sdk/v1/scenic/switch/city/detail/{cityId}")
    Observable<HttpResponse<List<NearlyResponse>>> getSwitchListData(@Path("cityId") int cityId, @Query("token") String token);

    // 七 附近
    @GET(value = "/android/sdk/v1/scenic/nearby/{cityId}")
    Observable<HttpResponse<List<NearlyResponse>>> getNearlyData(@Path("cityId") int cityId, @Query("token") String token);

     // 今日天气
    @GET(value = "/android/sdk/v1/daily/{cityID}")
    Observable<HttpResponse<List<CityDailyResponse.DataBean>>> getDailyWeather(@Path("cityID") int cityID, @Query("token") String token);

    // 二
    @GET(value = "/android/sdk/v1/hourly/{cityID}")
    Observable<HttpResponse<Object>> getHourlyWeather(@Path("cityID") int cityID, @Query("token") String token);

    // 太阳月亮
    @GET(value = "/cloudApp/forecast/sunAndMoon/fifteen/{cityId}")
    Observable<HttpResponse<List<SunAndMoonResponse>>> getSunAndMoonData(@Path("cityId") int cityId);

    // 周预览
    @GET(value = "/cloudApp/forecast/{cityId}")
    Observable<HttpResponse<FortyPreVIewResponse>> getForecast(@Path("cityId") int cityId);

    // 天气预警
    @GET(value = "/android/sdk/v1/alert/{cityID}")
    Observable<HttpResponse<Object>> getCityAlert(@Path("cityID") int cityID, @Query("token") String token);

    // 日内新闻数据
    @GET(value = "/android/sdk/v1/stream/{cityId}")
    Observable<HttpResponse<Object>> getNewsData(@Path("cityId") int cityId, @Query("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 气象面板
    @GET(value = "/android/sdk/v1/termForcast/{cityID}")
    Observable<HttpResponse<Object>> getCitySolar(@Path("cityID") int cityID, @Query("token") String token);

    // 天气警报
    @GET(value = "/android/sdk/v1/alarm/{cityID}")
    Observable<HttpResponse<Object>> getCityWarnTip(@Path("cityID") int cityID, @Query("token") String token);

    // 生活指数
    @GET(value = "/android/sdk/v1/lifeIndex/{cityID}")
    Observable<HttpResponse<Object>> getLifeIndextCity(@Path("cityID") Integer cityID, @Query("token") String token);

    // 空气质量15天
    @GET(value = "/android/sdk/v1/dailyAqi/{cityID}")
    Observable<HttpResponse<Object>> getAirQualityFif(@Path("cityID") int cityID, @Query("token") String token);

    /**
     * This takes a primitive int, so unlike the Integer-typed methods it can never be handed a
     * null id.
     */
    @GET(value = "/android/sdk/v1/aqiDetail/{cityID}")
    Observable<HttpResponse<Object>> getAirPara(@Path("cityID") int cityID, @Query("token") String token);

    // 降雨预览
    @GET(value = "/android/sdk/v1/minutely/{cityID}")
    Observable<HttpResponse<Object>> getTwoHourRainCity(@Path("cityID") Integer cityID, @Query("token") String token);

    // 台风
    @GET(value = "/android/sdk/v1/typhoon")
    Observable<HttpResponse<Object>> getTyphoonData(@Query("token") String token);

    @GET(value = "/android/sdk/v1/topic/weather/{cityId}")
    Observable<HttpResponse<Object>> getTopicData(@Path("cityId") Integer cityId, @Query("token") String token);


    /**时间段天气**/
    @GET(value = "/weather/period/{token}/{cityId}")
    Observable<HttpResponse<Object>> getTimePeroidData(@Path("token") String token, @Path("cityId") int cityId);

    // 降雨预报
    @GET(value = "/recentWeather/{cityId}")
    Observable<HttpResponse<Object>> getRainForecast(@Path("cityId") Integer cityId, @Query("token") String token);

    // 卫星图
    @GET(value = "/satelliteImages?token=YOUR_API_TOKEN")
    Observable<HttpResponse<Object>> getSatelliteImages();

    //     当天实况
    @POST(value = "/dailyForecast")
    Observable<HttpResponse<Object>> getThreeLiveData(@Body RequestBody httpParams);

    // 热门城市
    @POST(value = "/weather/popular/china?token=YOUR_API_TOKEN")
    Observable<HttpResponse<Object>> getInHotCity();

    /**
     * Like getInHotCity and getSatelliteImages, the token query is fixed in the annotation. These
     * calls take no arguments and never send a token supplied by the caller.
     */
    @POST(value = "/weather/popular/abroad?token=YOUR_API_TOKEN")
    Observable<HttpResponse<Object>> getOutHotCity();

    // 台风研报
    @GET(value = "/typhoonDevelop")
    Observable<HttpResponse<Object>> getTyphoonDevelopData(@Query("token") String token);

    // 日出日落（多天）
    @POST(value = "/dailyForecast/sunMoonTimes")
    Observable<HttpResponse<Object>> getSunMoonTime(@Body RequestBody httpParams);

    // 时间节点(现在到下次)
    @GET(value = "/terms/next")
    Observable<HttpResponse<Object>> getNextTerm();

    // 多城
    @POST(value = "/live/multi")
    Observable<HttpResponse<Object>> getCityListData(@Body RequestBody httpParams);

    // 多日40天
    @POST(value = "/dailyForecast/forty")
    Observable<HttpResponse<Object>> getFortyDailyCity(@Body RequestBody httpParams);

    // 两日天气
    @POST(value = "/dailyForecast/three")
    Observable<HttpResponse<Object>> getTwoForecastCity(@Body RequestBody httpParams);

    /**
     * 日指数
     */
    @POST(value = "/live/airQualityCityRankV1")
    Observable<HttpResponse<Object>> getAqiRank(@Body RequestBody httpParams);

    /**
     * AQI 排名（国内）升序
     */
    @POST(value = "/live/aqiCnOrder")
    Observable<HttpResponse<Object>> getAqiRankNationUp(@Body RequestBody httpParams);

    /**
     * AQI 排名（海外）降序
     */
    @POST(value = "/live/aqiGlobalOrderDesc")
    Observable<HttpResponse<Object>> getAqiRankOverseaDes(@Body RequestBody httpParams);

    /**
     * AQI 排名（海外）升序
     */
    @POST(value = "/live/aqiGlobalOrder")
    Observable<HttpResponse<Object>> getAqiRankOverseaUp(@Body RequestBody httpParams);

    /**
     * AQI 排名（国内）降序
     */
    @POST(value = "/live/aqiCnOrderDesc")
    Observable<HttpResponse<Object>> getAqiRankNationDes(@Body RequestBody httpParams);

    //逐小时气象
    @POST(value = "/hourly/aqi")
    Observable<HttpResponse<Object>> getDailyAirPre(@Body RequestBody httpParams);

    /**
     * 中美预览
     */
    @POST(value = "/android/sdk/v1/compare")
    Observable<HttpResponse<Object>> getCompareData(@Body Map<String, String> params);

    // 40天
    @POST(value = "/zhwnl/forty")
    Observable<HttpResponse<Object>> getFortyWeather(@Body RequestBody httpParams);

    // 15天
    @GET("/android/sdk/v1/weather/fifteen/{cityId}")
    Observable<HttpResponse<List<FiftyDailyResponse.DataDTO>>> getMzFifteenData(@Path("cityId") int cityId);

    // 首页天气
    @POST("/zhwnl/currentWeather")
    Observable<HttpResponse<Object>> getCurrentWeather(@Body RequestBody httpParams);

    //  添加城市

    @POST("/location/getCityId")
    Observable<Object> getCityIdInfo(@Body RequestBody body);

    /**
     * This request sends neither a token nor a city id.
     */
    @GET("/labelinfo")
    Observable<HttpResponse<Object>> getAllLabelData();

    @POST("/live/getCityInfo")
    Observable<HttpResponse<Object>> getSearchCity(@Body RequestBody body);

    // 热门城市
    @POST("/live/getPopularCityInfo")
    Observable<HttpResponse<Object>> getSearchHotInCity();

    // 海外热门
    @POST("/live/getAbroadCityInfo")
    Observable<HttpResponse<Object>> getSearchHotOutCity();

    // 生活指数部分
    @POST("/lifeIndex/part/3d")
    Observable<HttpResponse<Object>> getLifeIndexPart(@Body RequestBody body);

    // 生活指数全部
    @POST("/lifeIndex/all/3d")
    Observable<HttpResponse<Object>> getLifeIndexAll(@Body RequestBody body);

    // 生活指数d 单个
    @POST("/lifeIndex/{type}")
    Observable<HttpResponse<Object>> getIndexDetail(@Path("type") Integer type, @Body RequestBody body);

    // 我的中奖纪录
    @GET("/app/mobile/glist")
    Observable<HttpResponse<JsonArray>> getShopList(@Query("order") String order, @Query("p") String p);

    // 生活空气质量
    @POST("/live/aqiCnOrder")
    Observable<HttpResponse<Object>> getNationAirRank(@Body RequestBody body);

    // pollutant
    @GET("/live/airPollutants")
    Observable<HttpResponse<Object>> getAirPollution(@Query("token") String token,@Query("cityId") Integer cityId);

    /**
     * A null label is omitted from the query string, while cityId, being an int, is always sent.
     */
    @GET("/label")
    Observable<HttpResponse<Object>> getLabelThreeData(@Query("cityId") int cityId,@Query("label") String label);

    /**
     * This returns the raw reply rather than HttpResponse, as getCityIdInfo does. It therefore
     * fits ObjectRequestCallBack, whose onNext receives the value unwrapped, and not
     * RxRequestCallBack, which expects an HttpResponse.
     */
    @POST("/feedback")
    Observable<Object> submitFeedback(@Body RequestBody body);

    // 版本更新
    @GET(value = "/skyWeather/update")
    Observable<HttpResponse<Object>> getSoftUpgrade(@Query("version") Integer version);

}
