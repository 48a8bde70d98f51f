/*
 * Keeps in-memory lists of cities and scenic spots for search, parsed from JSON files. When either
 * list is empty, loadAllData sends HEAD requests to learn whether each server file's Last-Modified
 * changed, downloads any changed file to local storage, then parses the local file or, if that
 * read is empty, the assets-path copy. searchCityItems reads both lists, so it returns an empty
 * list until a load has filled them. It scores items by name containment or pinyin lookup keys,
 * puts cities before scenic spots with lower scores first, and drops repeated ids. All network and
 * file work blocks and runs on whatever thread subscribes.
 */
package com.meizu.flyme.weather.modules.city.search.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.util.FileUtil;
import com.meizu.flyme.weather.modules.city.search.repository.api.WeatherCheckApi;
import com.meizu.flyme.weather.modules.city.search.repository.bean.CityItem;
import com.meizu.flyme.weather.modules.city.search.repository.cache.WeatherCheckSP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class CitySearchRepository {
    private WeatherCheckApi mWeatherCheckApi;
    /**
     * Parsed city list; null until loadAllData's flatMap runs, and it can stay null or empty when
     * the file read or parse fails.
     */
    private ArrayList<CityItem> mCityItems;
    private ArrayList<CityItem> mScenicItems;

    /**
     * Besides performing downloads, the service's calls supply the request URLs for the HEAD
     * checks.
     */
    public CitySearchRepository() {
        mWeatherCheckApi = RequestManger.getInstance().getWeatherApi(WeatherCheckApi.class);
    }

    public Observable<Boolean> loadAllData(final Context context) {
        // Skips all I/O only when both lists hold items; if just one list was filled earlier, both
        // are checked and parsed again.
        if (mCityItems != null && mCityItems.size() > 0 &&
            mScenicItems != null && mScenicItems.size() > 0) {
            return Observable.just(true);
        }

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The server checks run before the reads so that a freshly downloaded file is the
                // one parsed; they swallow IOExceptions, so a network failure still falls through
                // to the stored data.
                checkAllCity(context);
                checkAllScenic(context);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(Boolean aBoolean) {
                    try {
                        String cityJson = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllCityJsonPath(context));
                        // An empty read triggers WeatherCheckSP.checkUnzipCity and a second read
                        // from the assets path.
                        if (TextUtils.isEmpty(cityJson)) {
                            WeatherCheckSP.checkUnzipCity(context);
                            cityJson = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllCityJsonAssetsPath(context));
                        }

                        Gson gson = new Gson();
                        mCityItems = gson.fromJson(cityJson, new TypeToken<List<CityItem>>() {}.getType());
                        String scenicJson = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllScenicJsonPath(context));
                        if (TextUtils.isEmpty(scenicJson)) {
                            WeatherCheckSP.checkUnzipCity(context);
                            scenicJson = FileUtil.readFileSdcardFile(WeatherCheckSP.getAllScenicJsonAssetsPath(context));
                        }
                        mScenicItems = gson.fromJson(scenicJson, new TypeToken<List<CityItem>>() {}.getType());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // For example, cities parsed but scenic spots null gives false.
                    return Observable.just(
                            (mCityItems != null && mCityItems.size() > 0) &&
                            (mScenicItems != null && mScenicItems.size() > 0));
                }
            });
    }

    /**
     * Matches the key against both lists and returns the matching cities first, then the matching
     * scenic spots, each group ordered by ascending score.
     */
    public ArrayList<CityItem> searchCityItems(String key) {
        Set<CityItem> matchCityItem = new LinkedHashSet<>();
        Map<CityItem, Float> matchScore = new HashMap<>();

        try {
            // A null key throws here, is caught below, and yields an empty list.
            key = key.toString().trim().toUpperCase(Locale.getDefault());
            if (mCityItems != null && mCityItems.size() > 0) {
                for (CityItem cityItem : mCityItems) {
                    // Name containment scores 0, the best rank; otherwise a lookup-key score of 0
                    // means no match and the item is left out.
                    if (cityItem.getName().trim().toUpperCase(Locale.getDefault()).contains(key)) {
                        matchScore.put(cityItem, 0f);
                    } else {
                        Float score = matchLookupKey(key, cityItem);
                        if (score > 0) {
                            matchScore.put(cityItem, score);
                        }
                    }
                }

                // The comparator sorts scores high to low and the loop below walks from the end,
                // so items are added low to high. Example: {A:0, B:1.5, C:2.91} sorts to C, B, A
                // and is added as A, B, C.
                List<Map.Entry<CityItem, Float>> scoreMapList = new ArrayList<>(matchScore.entrySet());
                Collections.sort(scoreMapList, new Comparator<Map.Entry<CityItem, Float>>() {
                    @Override
                    public int compare(Map.Entry<CityItem, Float> lhs, Map.Entry<CityItem, Float> rhs) {
                        if (lhs.getValue() < rhs.getValue()) {
                            return 1;
                        }

                        // Scores within 1e-6 of each other compare as equal, so tied items keep
                        // the HashMap's iteration order because the sort is stable.
                        if (floatEquals(lhs.getValue(), rhs.getValue())) {
                            return 0;
                        }

                        return -1;
                    }
                });

                for (int i = scoreMapList.size() - 1; i >= 0; i--) {
                    // The LinkedHashSet keeps insertion order and compares items with
                    // CityItem.equals, so an item whose id was already added is skipped.
                    matchCityItem.add(scoreMapList.get(i).getKey());
                }
            }

            if (mScenicItems != null && mScenicItems.size() > 0) {
                // Clearing keeps city scores out of the scenic ranking, and scenic results are
                // appended after every city result.
                matchScore.clear();
                // The key was normalized above, so this leaves it unchanged.
                key = key.toString().trim().toUpperCase(Locale.getDefault());
                for (CityItem cityItem : mScenicItems) {
                    if (cityItem.getName().trim().toUpperCase(Locale.getDefault()).contains(key)) {
                        matchScore.put(cityItem, 0f);
                    } else {
                        Float score = matchLookupKey(key, cityItem);
                        if (score > 0) {
                            matchScore.put(cityItem, score);
                        }
                    }
                }

                List<Map.Entry<CityItem, Float>> scoreMapList = new ArrayList<>(matchScore.entrySet());
                Collections.sort(scoreMapList, new Comparator<Map.Entry<CityItem, Float>>() {
                    @Override
                    public int compare(Map.Entry<CityItem, Float> lhs, Map.Entry<CityItem, Float> rhs) {
                        if (lhs.getValue() < rhs.getValue()) {
                            return 1;
                        }

                        if (floatEquals(lhs.getValue(), rhs.getValue())) {
                            return 0;
                        }

                        return -1;
                    }
                });

                for (int i = scoreMapList.size() - 1; i >= 0; i--) {
                    matchCityItem.add(scoreMapList.get(i).getKey());
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null item name, stops the search, and only the matches
            // already collected are returned.
            e.printStackTrace();
        }

        return new ArrayList<>(matchCityItem);
    }

    /**
     * The integer part is the index of the first lookup key containing the search key, plus one.
     * The fraction is the match position, with positions above 10 grouped into 91–95. Example:
     * position 3 in the second key gives "2.3", which is 2.3, and position 25 in the first key
     * gives "1.92". A match in an earlier key therefore always scores lower. The method returns 0
     * when no lookup key matches or when there are no lookup keys.
     */
    private static float matchLookupKey(String key, CityItem cityItem) {
        ArrayList<String> lookupKeys = cityItem.getLookupKeys();

        if (lookupKeys != null && lookupKeys.size() > 0) {
            for (int j = 0; j < lookupKeys.size(); j++) {
                String lookupKey = lookupKeys.get(j);

                int location = lookupKey.indexOf(key);

                if (location >= 0) {
                    if (location > 50) {
                        location = 95;
                    } else if (location > 40) {
                        location = 94;
                    } else if (location > 30) {
                        location = 93;
                    } else if (location > 20) {
                        location = 92;
                    } else if (location > 10) {
                        location = 91;
                    }

                    // Locale.US ensures a dot separator, which Float.parseFloat requires, whatever
                    // the default locale.
                    String match = String.format(Locale.US, "%d.%d", j + 1, location);
                    return Float.parseFloat(match);
                }
            }
        }

        return 0;
    }

    /**
     * Downloads the city file only when the server's Last-Modified differs from the stored value.
     */
    private void checkAllCity(final Context context) {
        Request request = new Request.Builder().url(mWeatherCheckApi.getCityV3().request().url()).head().build();
        Response response = null;
        // A new client with the shared server settings is built on each call and used only for the
        // HEAD request.
        final OkHttpClient clientHead = ServerSetting.apply(new OkHttpClient.Builder()).build();
        String lastModified = "";

        try {
            response = clientHead.newCall(request).execute();
            // A non-200 status or an IOException leaves lastModified empty, which skips the
            // download.
            if (response.code() == 200) {
                lastModified = response.header("Last-Modified", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                // Closing the body releases the connection even though a HEAD response carries no
                // content.
                response.body().close();
            }
        }

        String last = WeatherCheckSP.getLastCityModifyTime(context);

        if (TextUtils.isEmpty(lastModified) ||
            lastModified.equals(last)) {
            return;
        }

        Call<ResponseBody> cityCall = mWeatherCheckApi.getCityV3();
        try {
            retrofit2.Response<ResponseBody> response1 = cityCall.execute();
            if (response1.code() == 200) {
                // A null body or empty content leaves the old file and stored time untouched, so
                // the next load checks again.
                if (response1.body() == null) return;

                String content = response1.body().string();

                if (TextUtils.isEmpty(content)) return;

                FileUtil.writeTextToFile(content, WeatherCheckSP.getAllCityJsonPath(context));

                // The stored time is taken from the GET response and saved only after the file is
                // written.
                WeatherCheckSP.setLastCityModifyTime(context, response1.raw().header("Last-Modified", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conditional download as checkAllCity, but for the scenic file and its own stored time.
     */
    private void checkAllScenic(final Context context) {
        Request request = new Request.Builder().url(mWeatherCheckApi.getScenicV3().request().url()).head().build();
        Response response = null;
        final OkHttpClient clientHead = ServerSetting.apply(new OkHttpClient.Builder()).build();
        String lastModified = "";

        try {
            response = clientHead.newCall(request).execute();
            if (response.code() == 200) {
                lastModified = response.header("Last-Modified", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.body().close();
            }
        }

        String last = WeatherCheckSP.getScenicLastModifyTime(context);

        if (TextUtils.isEmpty(lastModified) ||
            lastModified.equals(last)) {
            return;
        }

        Call<ResponseBody> cityCall = mWeatherCheckApi.getScenicV3();
        try {
            retrofit2.Response<ResponseBody> response1 = cityCall.execute();
            if (response1.code() == 200) {
                if (response1.body() == null) return;

                String content = response1.body().string();

                if (TextUtils.isEmpty(content)) return;

                FileUtil.writeTextToFile(content, WeatherCheckSP.getAllScenicJsonPath(context));
                WeatherCheckSP.setScenicLastModifyTime(context, response1.raw().header("Last-Modified", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean floatEquals(float f1, float f2) {
        // True when the difference is under 1e-6 in either direction.
        if (f1 < f2 + 1.0e-06F && f1 > f2 - 1.0e-06F) {
            return true;
        }

        return  false;
    }
}
