/*
 * Loads the weather alarms for one city in two steps on an IO thread. It first parses the alarms
 * cached for that city, then requests fresh alarms from the server, stores them, and merges back
 * any cached entries the server no longer lists, flagged as expired. The merged list reaches the
 * view on the UI thread. Any error that escapes both steps makes the view receive an empty list
 * instead. The subscription is dropped when the fragment is destroyed.
 */
package com.meizu.flyme.weather.modules.warn;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean.AlarmsData;
import com.meizu.flyme.weather.modules.warn.api.WarningResponse;
import com.meizu.flyme.weather.modules.warn.api.WeatherWarningApi;
import com.meizu.flyme.weather.modules.warn.cache.CityWarnSP;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WeatherWarningPresenter extends AbsRxPresenter implements
        WeatherWarningContract.Presenter {
    /**
     * Sent as the bizId query value and also used as one of the inputs to the request signature.
     */
    private static final String BIZ_ID = "YOUR_BIZ_ID";
    /**
     * Only added to the signature input list; it is never sent as a query parameter of its own.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private WeatherWarningContract.WeatherWarningView mView;

    /**
     * Registers itself with the view through setPresenter, so the view and the presenter reference
     * each other from construction on.
     */
    public WeatherWarningPresenter(@NonNull LifecycleProvider<FragmentEvent> lifecycleProvider,
                                   @NonNull WeatherWarningContract.WeatherWarningView view) {
        super(lifecycleProvider);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getWarningData(String cityId, boolean isHomeCity) {
        Observable.create(new ObservableOnSubscribe<ArrayList<AlarmsData>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<AlarmsData>> emitter) throws Exception {
                try {
                    // Reads the JSON stored by the previous successful request. A parse failure
                    // falls into the catch, which emits an empty list so the network step still
                    // runs.
                    String warnData = CityWarnSP.getWarnData(mView.getViewActivity(), cityId);
                    Type type = new TypeToken<List<AlarmsData>>() {}.getType();
                    ArrayList<AlarmsData> warningData = new Gson().fromJson(warnData, type);
                    emitter.onNext(warningData);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(new ArrayList<AlarmsData>());
                }
            }
        }).flatMap(new Function<ArrayList<AlarmsData>, ObservableSource<ArrayList<AlarmsData>>>() {
            @Override
            public ObservableSource<ArrayList<AlarmsData>> apply(ArrayList<AlarmsData> data) throws Exception {
                try {
                    WeatherWarningApi warningApi = RequestManger.getInstance().getWeatherApi(WeatherWarningApi.class);
                    long timeMillis = System.currentTimeMillis();
                    // The signature inputs go in the order cityId, bizId, timestamp, key. The
                    // timestamp sent in the query is the same string that is signed.
                    ArrayList<String> params = new ArrayList<>();
                    params.add(cityId);
                    params.add(BIZ_ID);
                    params.add(String.valueOf(timeMillis));
                    params.add(SIGN_KEY);
                    Call<WeatherResponse<WarningResponse>> warningCall
                            = warningApi.getWeatherWarning(cityId, BIZ_ID, String.valueOf(timeMillis), RequestManger.getSignString(params));
                    // This is a blocking call, run off the main thread because of the subscribeOn
                    // below. Only IOException is caught here; any other exception ends the chain
                    // in the error consumer.
                    Response<WeatherResponse<WarningResponse>> response = warningCall.execute();
                    if (response.code() == 200 && response.body() != null && response.body().getValue() != null) {
                        ArrayList<AlarmsData> warningList = response.body().getValue().data;
                        // The fresh list is written to the cache before the merge, so the expired
                        // entries appended below are not stored.
                        CityWarnSP.saveWarnData(mView.getViewActivity(), cityId, WeatherModelBean.AlarmsData.toJsonString(warningList));
                        // Removes from the cached list every entry whose infoid also appears in
                        // the fresh list. Example: cached [A, B] and fresh [B, C] leave cached
                        // [A]; A is then marked expired and appended, giving [B, C, A].
                        for (AlarmsData newAlarmsData : warningList) {
                            for (AlarmsData alarmsData : data) {
                                if (newAlarmsData.getInfoid().equals(alarmsData.getInfoid())) {
                                    data.remove(alarmsData);
                                    // Leaves the inner loop right after the removal, because
                                    // continuing a for-each over the modified list would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                        // cached alarms missing from the latest response are kept as expired
                        if (data.size() > 0) {
                            for (AlarmsData endData : data) {
                                endData.setExpired(true);
                            }
                            warningList.addAll(data);
                        }
                        return Observable.just(warningList);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A non-200 status, a missing body or value, or an IOException all fall back to
                // the cached list unchanged.
                return Observable.just(data);
            }
        }).subscribeOn(mSchedulerProvider.io()).observeOn(mSchedulerProvider.ui()).compose(mLifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<ArrayList<AlarmsData>>() {
            @Override
            public void accept(ArrayList<AlarmsData> result) throws Exception {
                mView.onLoadWarningDataFinish(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from either step still end the load, with an empty list, so the view gets
                // a result either way.
                mView.onLoadWarningDataFinish(new ArrayList<AlarmsData>());
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
