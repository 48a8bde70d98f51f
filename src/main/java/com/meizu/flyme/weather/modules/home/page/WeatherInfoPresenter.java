/*
 * Bridges a weather page view to WeatherInfoRepository: each public call asks the repository for a
 * stream of list items, runs it on the io scheduler, delivers it on the ui scheduler and binds it
 * to the fragment lifecycle so it is disposed at DESTROY. Cache and server loads share one busy
 * flag, so only one of them runs at a time, while news changes and news refreshes run unguarded.
 * Server loads, news changes and news refreshes all report through onLoadWeatherDataSeverFinish,
 * so the view receives their lists by the same callback.
 */
package com.meizu.flyme.weather.modules.home.page;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class WeatherInfoPresenter extends AbsRxPresenter implements WeatherInfoContract.Presenter {
    private WeatherInfoContract.WeatherInfoView mView;
    /**
     * Set when a cache or server load starts and cleared in both its success and error handlers; a
     * request made while it is true is dropped, not queued.
     */
    private boolean mbLoading = false;

    private WeatherInfoRepository mWeatherInfoRepository;

    public WeatherInfoPresenter(@NonNull LifecycleProvider<FragmentEvent> lifecycleProvider, @NonNull WeatherInfoContract.WeatherInfoView view) {
        super(lifecycleProvider);
        mView = view;
        // Registers itself with the view, so the view can call back into this presenter.
        mView.setPresenter(this);
        mWeatherInfoRepository = WeatherInfoRepository.getInstance();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void getWeatherDataCache(final NewCityItem item) {
        if (mbLoading)
            return;

        mbLoading = true;
        mWeatherInfoRepository.getWeatherDataCache(mView.getViewActivity(), item)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<ArrayList<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ArrayList<Object>>() {
                    @Override
                    public void accept(ArrayList<Object> list) {
                        // Cleared before the view callback, so the view may start the server load
                        // from inside onLoadWeatherDataCacheFinish without that call being
                        // dropped.
                        mbLoading = false;
                        mView.onLoadWeatherDataCacheFinish(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mbLoading = false;
                        mView.onLoadWeatherDataCacheError();
                    }
                });
    }

    @Override
    public void getWeatherDataServer(final NewCityItem item) {

        if (mbLoading)
            return;

        mbLoading = true;
        mWeatherInfoRepository.getWeatherDataServer(mView.getViewActivity(), item)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<ArrayList<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ArrayList<Object>>() {
                    @Override
                    public void accept(ArrayList<Object> list) {
                        // Here the flag is cleared only after the view callback, so a cache or
                        // server load requested from within this callback is still seen as busy
                        // and ignored.
                        mView.onLoadWeatherDataSeverFinish(list);
                        mbLoading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onLoadWeatherDataSeverError();
                        mbLoading = false;
                    }
                });
    }


    @Override
    public void changeNews(String atype, List<Object> list) {
        mWeatherInfoRepository.changeNewsPage(atype, list)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<ArrayList<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((res) -> {
                    // Null or empty results are ignored, leaving the list the view already shows;
                    // errors are only printed.
                    if (res != null && !res.isEmpty()) {
                        mView.onLoadWeatherDataSeverFinish(res);
                    }
                }, (e) -> {
                    e.printStackTrace();
                });
    }

    @Override
    public void refreshNews(NewCityItem item) {
        mWeatherInfoRepository.refreshNews(mView.getViewActivity(), item)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<ArrayList<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((res) -> {
                    // Same filtering as changeNews: only a non-empty list reaches the view.
                    if (res != null && !res.isEmpty()) {
                        mView.onLoadWeatherDataSeverFinish(res);
                    }
                }, (e) -> {
                    e.printStackTrace();
                });
    }

}
