/*
 * Fetches the mood text and two background images for a weather code, used on the weather share
 * screen. loadShareData runs the steps in order inside one Observable. It emits locally cached
 * mood data, downloads both background images, emits true, then fetches the share document from
 * the server and emits fresh mood data. Images and the JSON document are replaced only when the
 * server's Last-Modified header differs from the value stored through ShareWeatherCache. Every
 * network call is blocking and runs on whichever thread subscribes.
 */
package com.meizu.flyme.weather.modules.share.repository;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.util.FileUtil;
import com.meizu.flyme.weather.modules.city.search.repository.cache.WeatherCheckSP;
import com.meizu.flyme.weather.modules.share.repository.api.ShareWeatherApi;
import com.meizu.flyme.weather.modules.share.repository.bean.ShareMoodBean;
import com.meizu.flyme.weather.modules.share.repository.cache.ShareWeatherCache;
import com.meizu.flyme.weather.util.Constants;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShareWeatherRepository {

    private ShareWeatherApi mShareWeatherApi;

    public ShareWeatherRepository() {
        // The Retrofit service comes from the shared RequestManger singleton and is only used by
        // getMoodDataFromServer.
        mShareWeatherApi = RequestManger.getInstance().getWeatherApi(ShareWeatherApi.class);
    }

    /**
     * isbg selects the share-card file name when true and the info-card file name when false. The
     * same name is used for the local file, the download URL suffix and the preferences key.
     */
    private static void checkDownloadShareBg(Context context, int code, boolean isbg) {
        File dir = new File(ShareWeatherCache.getShareBgCachePath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            String bgFile;
            if(isbg) {
                bgFile = ShareWeatherCache.getShareBgFileNameByImg(code);
            }else{
                bgFile = ShareWeatherCache.getShareInfoBgFileNameByImg(code);
            }
            File shareBgFile = new File(ShareWeatherCache.getShareBgCachePath(context) + bgFile);

            final String url = Constants.GET_SHARE_BG_URL + (bgFile);

            Request request = new Request.Builder().url(url).build();
            // A fresh client is built on every call, with settings applied by ServerSetting.apply.
            OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();
            Response response = client.newCall(request).execute();
            try {
            // On a non-200 reply nothing is written, and the finally block still closes the
            // response.
            if (response.code() != 200) {
                return;
            }

            // get last modify time
            String lastModify = response.header("Last-Modified", null);
            // An existing file is replaced only when the server sends a non-empty header that
            // differs from the stored one. For example, stored "A" and served "B" downloads the
            // file and stores "B". Served "A", or no header, keeps the old file.
            if (shareBgFile.exists()) {
                String currentModify = ShareWeatherCache.getShareBgLastModifyTime(context, bgFile);
                if (!TextUtils.isEmpty(lastModify) && !lastModify.equals(currentModify)) {
                    saveFileFromResponse(response, shareBgFile);
                    ShareWeatherCache.setShareBgLastModifyTime(context, bgFile, lastModify);
                }
            } else {
                // A missing file is always downloaded, even without a header, in which case null
                // is stored. A later non-empty header then differs and triggers a refresh.
                saveFileFromResponse(response, shareBgFile);
                ShareWeatherCache.setShareBgLastModifyTime(context, bgFile, lastModify);
            }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            // Any failure is only printed, so loadShareData still goes on to the next step.
            e.printStackTrace();
        }
    }
    /**
     * Copies the body into file in reads of at most 8192 bytes, overwriting earlier contents. A
     * null body leaves the file untouched.
     */
    public static void saveFileFromResponse(Response response, @NonNull File file) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        BufferedSource source = body.source();
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                Buffer buffer = sink.buffer();

                // Each read appends to the sink's own buffer, and emit pushes it to disk, so
                // memory stays bounded by one chunk.
                while (source.read(buffer, 8192) != -1) {
                    sink.emit();
                }
                sink.flush();
            } finally {
                sink.close();
            }
        } finally {
            source.close();
        }
    }

    /**
     * The emitted stream is mixed-type: an optional MoodData, then Boolean true, then an optional
     * MoodData, then completion. Subscribers must check each item's type.
     */
    public Observable<Object> loadShareData(final Context context, final int code) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) {
                ShareMoodBean.MoodData data = getMoodDataFromLocal(context, code);
                if (data != null) {
                    subscriber.onNext(data);
                }
                checkDownloadShareBg(context, code,true);//分享背景
                checkDownloadShareBg(context, code,false);//第一条信息背景
                // True is emitted whether or not the downloads succeeded. It only marks that both
                // attempts have finished.
                subscriber.onNext(true);
                // Returns null when the document is unchanged, so the subscriber keeps the local
                // data emitted earlier.
                data = getMoodDataFromServer(context, code);
                if (data != null) {
                    subscriber.onNext(data);
                }
                subscriber.onComplete();
            }
        });
    }

    private static ShareMoodBean.MoodData getMoodDataFromLocal(Context context, int code) {
        try {
            String jsonStr = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllShareDocJsonAssetsPath(context));
            // If the cached file is empty or unreadable, WeatherCheckSP.checkUnzipCity is called
            // and the file is read exactly once more.
            if (TextUtils.isEmpty(jsonStr)) {
                WeatherCheckSP.checkUnzipCity(context);
                jsonStr = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllShareDocJsonAssetsPath(context));
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                ShareMoodBean bean = new ShareMoodBean(jsonStr);
                return bean.getMoodData(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the document from the same path getMoodDataFromLocal reads, so a stored copy becomes
     * the next local source. Null covers non-200 replies, an unchanged or missing header, an empty
     * body and any exception.
     */
    private ShareMoodBean.MoodData getMoodDataFromServer(Context context, int code) {
        try {
            retrofit2.Call<ResponseBody> call = mShareWeatherApi.getShareDocV4();
            retrofit2.Response<ResponseBody> response = call.execute();
            try {
            if (response.code() != 200) {
                return null;
            }
            String lastModify = response.headers().get("Last-Modified");
            // The stored value falls back to a fixed default in ShareWeatherCache, so it is never
            // null here.
            String currentModify = ShareWeatherCache.getShareDocLastModifyTime(context);
            String filePath = WeatherCheckSP.getAllShareDocJsonAssetsPath(context);
            if (!TextUtils.isEmpty(lastModify) && !lastModify.equals(currentModify)) {
                ResponseBody body = response.body();
                if(body == null) {
                    return null;
                }
                // Reading the body as a string consumes it; closing it again in the finally block
                // is still allowed.
                String jsonStr = body.string();
                if (!TextUtils.isEmpty(jsonStr)) {
                    FileUtil.writeTextToFile(jsonStr, filePath);
                    ShareWeatherCache.setShareDocLastModifyTime(context, lastModify);

                    ShareMoodBean shareMoodBean = new ShareMoodBean(jsonStr);
                    return shareMoodBean.getMoodData(code);
                }
            }
            } finally {
                // Both the success body and the error body are closed, because Retrofit fills only
                // one of them.
                if (response.body() != null) {
                    response.body().close();
                }
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
