/*
 * Fetches home-screen weather, ad configuration, typhoon, topic and category data for a lazily
 * loaded fragment and hands each result to a LoadingCallBack. Each method builds a call on an
 * inherited API service field. It either passes cityId and the token read from shared preferences
 * as arguments, or wraps cityId in a request object serialized by RequestBodyUtil. The call is
 * then submitted through addLazyFragSubscribe with an RxRequestCallBack. On success GsonUtil
 * converts the untyped response data into a bean or a list of beans for the callback. Most
 * failures go only to the base onFailed; just a few methods report them to the callback or read a
 * cache.
 */
package com.belvelor.xingkong.moduel.mvp.model;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BaseModule;
import com.belvelor.xingkong.moduel.mvp.bean.request.CityCurrentRequest;
import com.belvelor.xingkong.moduel.mvp.bean.request.CityFortyRequest;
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
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.net.RequestBodyUtil;
import com.belvelor.xingkong.net.RxRequestCallBack;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Declares no fields of its own. lFragment, mApiService and mAdApiService are inherited from
 * BaseModule, and every method except getCategory reads a context or activity from lFragment.
 */
public class HomeCityModelImp extends BaseModule implements HomeCityModel {

    /**
     * The fragment given here later supplies the context for token and cache lookups and the
     * activity passed to some RxRequestCallBack instances.
     */
    public HomeCityModelImp(BaseLazyFragment lFragment) {
        super(lFragment);
    }

    @Override
    public void getCityNowData(final LoadingCallBack callBack, int cityId) {
        // The token is read again on each call, so a token stored in shared preferences since the
        // last request is used by the next one.
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getNowWeather(cityId, token),
                new RxRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        // The whole response is logged as JSON first; its data is then mapped to a
                        // single CityNowResponse.DataBean.
                        LogUtil.i("获取首页实况数据：" + GsonUtil.toJsonString(response));
                        callBack.getCityNowDataCompleted(GsonUtil.<CityNowResponse.DataBean>responseToBean(response.getData(),
                                CityNowResponse.DataBean.class));
                    }

                    // Only the base handling runs here, so the callback gets no call at all when
                    // this request fails.
                    @Override
                    protected void onFailed(HttpResponse<Object> response) {
                        super.onFailed(response);
                    }
                });
    }


    @Override
    public void getSunMoonTimeData(final LoadingCallBack callBack, int cityId) {
        // Unlike the token-based calls, this one sends no token: only cityId is wrapped in a
        // CityCurrentRequest and serialized into a RequestBody.
        CityCurrentRequest request = new CityCurrentRequest();
        request.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(request);
        addLazyFragSubscribe(mApiService.getSunMoonTime(requestBody), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getSunMoonTimeDataCompleted(GsonUtil.<CitySunMoonResponse.DataBean>responseToBean(response.getData(), CitySunMoonResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCityUnusualData(final LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getUnusualWeather(cityId, token, true),
                new RxRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        callBack.getCityUnusualDataCompleted(GsonUtil.<CityUnusualResponse.DataBean>responseToBean(response.getData(), CityUnusualResponse.DataBean.class));
                    }

                    // This is the only weather request here that tells the callback about a
                    // failure, calling getCityUnusualDataCompletedFailed after the base handling.
                    @Override
                    protected void onFailed(HttpResponse<Object> response) {
                        super.onFailed(response);
                        callBack.getCityUnusualDataCompletedFailed();
                    }
                });
    }


    @Override
    public void getCityCurrentData(final LoadingCallBack callBack, int cityId) {
        CityCurrentRequest request = new CityCurrentRequest();
        request.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(request);
        // This callback is constructed with the host activity, unlike the no-argument
        // RxRequestCallBack instances used by the token-based calls above.
        addLazyFragSubscribe(mApiService.getCurrentWeather(requestBody), new RxRequestCallBack<Object>(lFragment.getActivity()) {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getCityCurrentDataCompleted(GsonUtil.<CityCurrentResponse.DataBean>responseToBean(response.getData(), CityCurrentResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCityHourlyData(final LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getHourlyWeather(cityId, token),
                new RxRequestCallBack<Object>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        // responseToList turns the untyped data into a list of
                        // CityHourlyResponse.DataBean rather than a single bean.
                        callBack.getCityHourlyDataCompleted(GsonUtil.responseToList(response.getData(),
                                CityHourlyResponse.DataBean.class));
                    }

                    @Override
                    protected void onFailed(HttpResponse<Object> response) {
                        super.onFailed(response);
                    }
                });
    }

    @Override
    public void getCityDailyData(final LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        // The service already yields List<CityDailyResponse.DataBean>, so the data goes to the
        // callback with no GsonUtil conversion. With no onFailed override, failures are handled
        // entirely by the RxRequestCallBack default.
        addLazyFragSubscribe(mApiService.getDailyWeather(cityId, token), new RxRequestCallBack<List<CityDailyResponse.DataBean>>() {
            @Override
            public void onSuccess(HttpResponse<List<CityDailyResponse.DataBean>> response) {
                callBack.getCityDailyDataCompleted(response.getData());
            }
        });
    }

    @Override
    public void getCityFortyData(final LoadingCallBack callBack, int cityId) {
        // Uses CityFortyRequest rather than CityCurrentRequest, but still sets only cityId before
        // serializing it into the body.
        CityFortyRequest request = new CityFortyRequest();
        request.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(request);
        addLazyFragSubscribe(mApiService.getFortyWeather(requestBody), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                // The forty-day result is converted to a list of CityFortyResponse.DataBean, while
                // the forecast call below yields one CityFortyForecastResponse.DataBean.
                callBack.getCityFortyDataCompleted(GsonUtil.responseToList(response.getData(), CityFortyResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCityFortyForecastData(final LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getFortyForecast(cityId, token), new RxRequestCallBack<Object>(lFragment.getActivity()) {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getCityFortyForecastDataCompleted(GsonUtil.<CityFortyForecastResponse.DataBean>responseToBean(response.getData(), CityFortyForecastResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getLifeIndexPartData(final LoadingCallBack callBack, int cityId) {
        CityCurrentRequest request = new CityCurrentRequest();
        request.setCityId(cityId);
        RequestBody requestBody = RequestBodyUtil.creatRequest(request);
        // Same body-based request shape as getSunMoonTimeData, but this callback is built with the
        // host activity.
        addLazyFragSubscribe(mApiService.getLifeIndexPart(requestBody), new RxRequestCallBack<Object>(lFragment.getActivity()) {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getLifeIndexPartDataCompleted(GsonUtil.<CityLifeIndexPartResponse.DataBean>responseToBean(response.getData(), CityLifeIndexPartResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getCityWarnTipsData(final LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getCityWarnTip(cityId, token), new RxRequestCallBack<Object>(lFragment.getActivity()) {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                callBack.getCityWarnTipsDataCompleted(GsonUtil.<CityWarnTipResponse.DataBean>responseToBean(response.getData(), CityWarnTipResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }


    @Override
    public void getTwoHourRainData(final HomeCityModel.LoadingCallBack callBack, int cityId) {
        final String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getTwoHourRainCity(cityId, token),
                new RxRequestCallBack<Object>(lFragment.getActivity()) {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        // A successful response with null data makes no callback call at all, so
                        // the callback then sees neither a completion nor a failure.
                        if (response.getData() != null) {
                            callBack.getTwoHourRainDataCompleted(GsonUtil.<TwoHourRainResponse.DataBean>responseToBean(response.getData(),
                                    TwoHourRainResponse.DataBean.class));
                        }
                    }

                    @Override
                    protected void onFailed(HttpResponse<Object> response) {
                        super.onFailed(response);
                    }
                });
    }

    @Override
    public void getFifteenDetailData(LoadingCallBack back, int cityId) {
        String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        addLazyFragSubscribe(mApiService.getFifDetailCity(cityId, token), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("获取十五日详情：" + GsonUtil.toJsonString(response));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getAdCloud(final LoadingCallBack callBack) {
        // Goes through mAdApiService with no token or cityId.
        addLazyFragSubscribe(mAdApiService.getAdCloud(), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("获取ad云控：" + GsonUtil.toJsonString(response));
                // The converted bean yields two lists. Source infos go to getAdInitCloudCompleted
                // and dsp infos to getAdCloudCompleted, in that order, before anything is cached.
                AdCloudResponse.DataBean dataBean = GsonUtil.<AdCloudResponse.DataBean>responseToBean(response.getData(), AdCloudResponse.DataBean.class);
                callBack.getAdInitCloudCompleted(dataBean.getSourceInfos());
                callBack.getAdCloudCompleted(dataBean.getDspInfos());
                // Both lists are then written to shared preferences; the failure path below reads
                // them back through getAdInitBean and getAdCloud.
                SharedPreferencesUtil.setAdInitBean(lFragment.getContext(), dataBean.getSourceInfos());
                SharedPreferencesUtil.setAdBean(lFragment.getContext(), dataBean.getDspInfos());
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
                // fall back to the cached ad configuration
                List<AdCloudResponse.SourceInfosBean> adInitBean = SharedPreferencesUtil.getAdInitBean(lFragment.getContext());
                // A null or empty source cache means no init callback; a null or empty ad cache
                // reports getAdCloudFailed. Each list is checked on its own.
                if (adInitBean != null && adInitBean.size() > 0) {
                    callBack.getAdInitCacheCompleted(adInitBean);
                }
                List<AdCloudResponse.DspInfosBean> cache = SharedPreferencesUtil.getAdCloud(lFragment.getContext());
                if (cache != null && cache.size() > 0) {
                    callBack.getAdCacheCloudData(cache);
                } else {
                    // Passes null rather than the failed response, so the receiver gets no error
                    // details in this case.
                    callBack.getAdCloudFailed(null);
                }

            }
        });
    }

    @Override
    public void getTyphoonData(final LoadingCallBack callBack) {
        String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        // Needs no cityId; only the token is sent, and the data is converted to a list of
        // TyphoonResponse.DataBean.
        addLazyFragSubscribe(mApiService.getTyphoonData(token), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("台风路径数据：" + GsonUtil.toJsonString(response));
                callBack.getTyphoonDataCompleted(GsonUtil.responseToList(response.getData(), TyphoonResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }

    @Override
    public void getTopic(final LoadingCallBack callBack, int cityId) {
        String token = SharedPreferencesUtil.getToken(lFragment.getContext());
        // Sends cityId with the token and converts the data to a list of TopicResponse.DataBean.
        addLazyFragSubscribe(mApiService.getTopicData(cityId, token), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("台风路径数据：" + GsonUtil.toJsonString(response));
                callBack.getTopicDataCompleted(GsonUtil.responseToList(response.getData(), TopicResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }


    @Override
    public void getCategory(final LoadingCallBack callBack) {
        // Uses mAdApiService with the fixed argument 2, no token and no lFragment context; the
        // result becomes a list of CategoryResponse.DataBean.
        addLazyFragSubscribe(mAdApiService.getCategory(2), new RxRequestCallBack<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
                LogUtil.i("台风路径数据：" + GsonUtil.toJsonString(response));
                callBack.getCategoryCompleted(GsonUtil.responseToList(response.getData(), CategoryResponse.DataBean.class));
            }

            @Override
            protected void onFailed(HttpResponse<Object> response) {
                super.onFailed(response);
            }
        });
    }
}
