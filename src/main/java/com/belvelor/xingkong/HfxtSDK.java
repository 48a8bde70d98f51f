/*
 * Holds the app-wide Application and runs SDK startup. init saves the token to shared preferences,
 * stores the Application in a static field and registers a night-mode observer. initAdCloud then
 * fetches the ad configuration on an IO thread and, back on the main thread, saves the source and
 * DSP lists and starts the ad SDK for source id 1 or 3. If the fetch fails, it falls back to the
 * source list saved by an earlier run and starts only source id 1. validationSdkInit checks only
 * that the singleton and the static application both exist.
 */
package com.belvelor.xingkong;

import android.app.Application;

import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.net.ApiRetrofit;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.ttad.KsAdManagerHolder;
import com.belvelor.xingkong.utils.ttad.TTAdManagerHolder;
import com.belvelor.xingkong.widget.MzNightUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description：SDK
 */
public class HfxtSDK {
    private static final String TAG = "HfxtSDK";
    /**
     * Static, so one Application is shared by every caller of getApplication; it stays null until
     * init runs.
     */
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    /**
     * 单例模式
     */
    private static volatile HfxtSDK sHfxtSDK;

    private HfxtSDK() {
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create a
     * single instance and take the lock only while it is null.
     */
    public static HfxtSDK getInstance() {

        if (sHfxtSDK == null) {
            synchronized (HfxtSDK.class) {
                if (sHfxtSDK == null) {
                    sHfxtSDK = new HfxtSDK();
                }
            }
        }
        return sHfxtSDK;
    }

    /**
     * 验证SDK是否初始化过
     */
    public static boolean validationSdkInit() {
        // This is true only once getInstance has run and init has set the token and
        // application.
        if (sHfxtSDK == null || application == null) {
            return false;
        }

        return true;
    }

    /**
     * SDK初始化接口
     */
    public void init(Application application, String token, boolean debug) {

        // The token goes to shared preferences, keyed by the passed Application, before the static
        // field is set.
        SharedPreferencesUtil.setToken(application, token);

        // Although written through this, it assigns the static field shown above, not per-instance
        // state.
        this.application = application;
        initUM(application);
        MzNightUtil.registerNightModeObserver();
    }

    public void initUM(Application application) {
    }

    /**
     * 初始化总开关信息->SDK信息
     */
    public void initAdCloud(Application application) {

        // The request runs on an IO thread with results on the main thread; it is not bound to any
        // lifecycle, so it completes even if no screen is open.
        ApiRetrofit.getInstance().getAdApiService().getAdCloud()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Object>>() {
                    @Override
                    public void accept(HttpResponse<Object> response) throws Exception {

                        // The untyped data payload is converted by GsonUtil into the typed bean
                        // before any field is read.
                        AdCloudResponse.DataBean liangSdkResponse = GsonUtil.responseToBean(response.getData(), AdCloudResponse.DataBean.class);

                        // The source list is persisted before any SDK starts, so a later failed
                        // fetch can fall back to it in the error handler.
                        SharedPreferencesUtil.setAdInitBean(application,liangSdkResponse.getSourceInfos());

                        SharedPreferencesUtil.setAdBean(application,liangSdkResponse.getDspInfos());

                        // Only ids 1 and 3 start an SDK; any other source id is stored but ignored
                        // here.
                        for (AdCloudResponse.SourceInfosBean sourceInfos : liangSdkResponse.getSourceInfos()) {
                            if (sourceInfos.getSourceId() == 1) {//穿山甲
                                TTAdManagerHolder.init(application, sourceInfos.getAppId());
                            } else if (sourceInfos.getSourceId() == 3) {//快手
                                KsAdManagerHolder.init(application, sourceInfos.getAppId());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        //没有广告配置信息  直接初始化穿山甲吧 避免 穿山甲初始化出现 null
                        List<AdCloudResponse.SourceInfosBean> adInitBean = SharedPreferencesUtil.getAdInitBean(application);

                        // With no cached list, or an empty one, no ad SDK is started at all.
                        if (adInitBean != null && adInitBean.size() > 0) {

                            for (AdCloudResponse.SourceInfosBean sourceInfos : adInitBean) {
                                if (sourceInfos.getSourceId() == 1) {//穿山甲
                                    TTAdManagerHolder.init(application, sourceInfos.getAppId());
                                }
                            }

                        }
                    }
                });

    }
}
