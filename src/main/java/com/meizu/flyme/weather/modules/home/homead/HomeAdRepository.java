/*
 * Fetches the home ad configuration once per repository instance through a Retrofit API, picks the
 * second entry, and validates it. Entries that fail the checks, or that are disabled for the
 * current device class, are rejected. The accepted entry, or null, is cached in a field that later
 * calls replay. A static helper downloads the ad image to a fixed file and turns it into a tinted
 * state-list drawable for normal and pressed states.
 */
package com.meizu.flyme.weather.modules.home.homead;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.util.FileUtil;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.modules.home.homead.api.HomeAdApi;
import com.meizu.flyme.weather.modules.home.homead.bean.HomeAd;
import com.meizu.flyme.weather.modules.share.repository.ShareWeatherRepository;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Description: Home Ad repository
 */

public class HomeAdRepository {

    /**
     * Holds whatever notifyHomeAd last emitted. It stays null before a response, after any
     * rejected entry and after an exception.
     */
    private HomeAd.ValueBean mHomeAdValueBean;

    private HomeAdApi mHomeAdApi;

    /**
     * Set on the first call before the request runs and never cleared here, so one instance issues
     * at most one request.
     */
    private boolean mHomeAdRequested;

    public HomeAdRepository() {
        mHomeAdApi = RequestManger.getInstance().getWeatherApi(HomeAdApi.class);
    }


    public HomeAd.ValueBean getHomeAdValueBean() {
        return mHomeAdValueBean;
    }

    /**
     * The synchronized flag check gives three outcomes. The first call returns a cold Observable
     * that performs the request. Later calls return Observable.just of the cached entry, or null
     * while the cache is empty, including while the first request is still running or after it
     * failed. Callers must therefore check for null.
     */
    public synchronized Observable<HomeAd.ValueBean> getHomeAdFromServer() {
        if (mHomeAdRequested) {
            if (mHomeAdValueBean == null) {
                return null;
            } else {
                return Observable.just(mHomeAdValueBean);
            }
        } else {
            mHomeAdRequested = true;

            // The request runs with a blocking execute on whatever thread subscribes, so the
            // caller chooses the scheduler; each subscription repeats the request.
            return Observable.unsafeCreate(new Observable.OnSubscribe<HomeAd.ValueBean>() {
                @Override
                public void call(Subscriber<? super HomeAd.ValueBean> subscriber) {
                    final String TAG = "HomeAdRepository";
                    try {
                        Call<ResponseBody> getHomeAdCall = mHomeAdApi.getHomeAd();
                        final Response<ResponseBody> getHomeAdResp = getHomeAdCall.execute();

                        // Only HTTP 200 is parsed; any other code emits null.
                        if (getHomeAdResp.code() == 200) {
                            String getResult = getHomeAdResp.body().string();
                            Gson gson = new Gson();
                            HomeAd homeAd = gson.fromJson(getResult, HomeAd.class);


                            if (homeAd == null) {
                                Log.i(TAG, "get HomeAd after fromJson but get Home Ad null");
                                notifyHomeAd(subscriber, null);
                            } else {
                                List<HomeAd.ValueBean> valueBeans = homeAd.getValue();


                                // The first entry is never used, so the list needs at least two
                                // items. For example, from [a, b, c] the entry b is chosen.
                                if (valueBeans == null || valueBeans.size() < 2) {
                                    Log.i(TAG, "get HomeAd but valueBeans need has at least two");
                                    notifyHomeAd(subscriber, null);
                                } else {
                                    HomeAd.ValueBean valueBean = valueBeans.get(1);
                                    // An entry needs both an image and a jump URL; if either is
                                    // empty, null is emitted.
                                    if (TextUtils.isEmpty(valueBean.getImg()) || TextUtils.isEmpty(valueBean.getJumpUrl())) {
                                        Log.i(TAG, "HomeAd valueBean img should not be null and jumpUrl should not be null");
                                        notifyHomeAd(subscriber, null);
                                        return;
                                    } else {
                                        LogHelper.logD(TAG, "displayType = " + valueBean.getDisabledType() + ", isHighDevices = " + WeatherApplication.getInstance().isHighDevice());
                                        // For disabledType, 0 shows the ad everywhere, 1 hides it
                                        // on high devices and 2 hides it on low ones. Any other
                                        // value shows it, so type 1 on a low device is still
                                        // delivered.
                                        if (valueBean.getDisabledType() != 0) {
                                            if (WeatherApplication.getInstance().isHighDevice() && valueBean.getDisabledType() == 1) {
                                                Log.i(TAG, "HomeAd is disabled on high device");
                                                notifyHomeAd(subscriber, null);
                                                return;
                                            } else if (!WeatherApplication.getInstance().isHighDevice() && valueBean.getDisabledType() == 2) {
                                                Log.i(TAG, "HomeAd is disabled on low device");
                                                notifyHomeAd(subscriber, null);
                                                return;
                                            }
                                        }
                                    }

                                    notifyHomeAd(subscriber, valueBean);
                                }
                            }
                        } else {
                            Log.i(TAG, "get HomeAd FromServer error: " + getHomeAdResp.message());
                            notifyHomeAd(subscriber, null);
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }

                // Caches the entry, then emits it once and completes. Null is emitted as a value
                // rather than an error, so subscribers must handle a null item.
                private void notifyHomeAd(Subscriber<? super HomeAd.ValueBean> subscriber, HomeAd.ValueBean valueBean) {
                    mHomeAdValueBean = valueBean;
                    subscriber.onNext(mHomeAdValueBean);
                    subscriber.onCompleted();
                }
            });
        }
    }

    /**
     * Performs a blocking download, so it has to run off the main thread. It returns null when the
     * context or entry is null, the image URL is empty, decoding fails or any exception occurs.
     */
    public static Drawable transDrawableFromHomeAd(Context context, HomeAd.ValueBean homeAd) {
        if (context == null || homeAd == null) {
            return null;
        }
        Drawable resultDrawable = null;
        String imgUrl = homeAd.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            Resources res = context.getResources();
            int color = res.getColor(R.color.black_alpha_60);


            BitmapDrawable iconNormal;
            BitmapDrawable iconPressed;
            // Every download writes to this same fixed path, so a newer image replaces the older
            // one.
            String fileDirString = FileUtil.getFileDir(context) + "/HomeAd/insurance2.png";
            File serverIcon = new File(fileDirString);
            File parentFile = serverIcon.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                //iconNormal from server
                Request request = new Request.Builder().url(imgUrl).build();
                okhttp3.Call call = ServerSetting.apply(new OkHttpClient.Builder()).build().newCall(request);
                okhttp3.Response response = call.execute();
                ShareWeatherRepository.saveFileFromResponse(response, serverIcon);

                // A file left by an earlier download also counts here. Only when no file exists
                // does the bundled icon serve as the fallback.
                if (serverIcon.exists()) {
                    Bitmap iconBitmap = BitmapFactory.decodeFile(fileDirString);
                    if (iconBitmap != null) {
                        // Two drawables wrap the same bitmap so each can carry its own color
                        // filter.
                        iconNormal = new BitmapDrawable(iconBitmap);
                        iconPressed = new BitmapDrawable(iconBitmap);
                    } else {
                        iconNormal = null;
                        iconPressed = null;
                    }
                } else {
                    //iconNormal from local
                    Bitmap iconBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_weather_protect);
                    iconNormal = new BitmapDrawable(res, iconBitmap);
                    iconPressed = new BitmapDrawable(res, iconBitmap);
                }


                if (iconNormal != null) {

                    // SRC_IN keeps the icon's alpha shape and replaces its color. Normal states
                    // use the semi-transparent black resource, while pressed and focused states
                    // use white.
                    iconNormal.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    iconPressed.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // StateListDrawable uses the first state set that matches, in the order added.
                    // The empty set last acts as the default, and a view both focused and pressed
                    // matches the focused entry.
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused}, iconPressed);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, iconPressed);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, iconNormal);
                    stateListDrawable.addState(new int[]{}, iconNormal);
                    resultDrawable = stateListDrawable;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return resultDrawable;
    }
}
