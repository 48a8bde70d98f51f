/*
 * Presenter for the city list screen that loads, removes, reorders and auto-locates cities through
 * CityManager and reports each result to the view. Each operation builds an Rx chain that works on
 * the io scheduler, delivers on the ui scheduler and is bound to the fragment's destroy event. A
 * single busy flag is shared by loading, removing, locating and the delayed sort save, so while
 * one runs the others return at once without any callback. Reordering changes sort ids only in
 * memory and schedules a save through a Handler 200 ms later; stop drops a save that has not yet
 * run.
 */
package com.meizu.flyme.weather.modules.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meizu.flyme.base.NullableValue;
import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.base.ui.app.FragmentUtil;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.city.search.CitySearchFragment;
import com.meizu.flyme.weather.modules.city.search.CitySearchPresenter;
import com.meizu.flyme.weather.modules.city.view.bean.CityAddMenu;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityManagerPresenter extends AbsRxPresenter implements CityManagerContract.Presenter {
    /**
     * Busy flag, set before a request starts and cleared in both its success and its error
     * consumer.
     */
    private boolean mbLoading = false;
    /**
     * Created on the first reorder and then reused, so removeCallbacks can find the save that is
     * still pending.
     */
    private ChangeCitySortIdRunnable mChangeCitySortIdRunnable;
    /**
     * Bound to the looper of the thread that first calls changeCitySortId; the delayed save runs
     * on that thread.
     */
    private Handler mHandler;
    /**
     * Kept so that cancelLocation can stop the latest location request.
     */
    private Disposable mLocationDisposable;

    private CityManagerContract.CityManagerView mView;

    public CityManagerPresenter(@NonNull LifecycleProvider<FragmentEvent> lifecycleProvider,
                                @NonNull CityManagerContract.CityManagerView view) {
        super(lifecycleProvider);
        mView = view;
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getCityData() {
        // Ignored while another request holds the busy flag; the view then gets no
        // onLoadCityDataFinish for this call.
        if (mbLoading) return;
        mbLoading = true;

        CityManager.getInstance().getCityList(mView.getViewActivity()).flatMap(new Function<ArrayList<NewCityItem>, ObservableSource<? extends ArrayList<NewCityItem>>>() {
            @Override
            public Observable<ArrayList<NewCityItem>> apply(ArrayList<NewCityItem> newCityItems) throws Exception {

                // load cache data
                for (NewCityItem cityItem : newCityItems) {
                    // Each city is filled from its cached weather model, if there is one: weather
                    // Sunny and temp 25 give the status "Sunny 25°". A city without cached
                    // realtime data keeps its fields as they were.
                    WeatherModelBean weatherModelCache = WeatherInfoRepository.getInstance().getWeatherModelBean(cityItem.getCityId());
                    if (weatherModelCache != null) {
                        if (weatherModelCache.getValue() != null && weatherModelCache.getValue().getRealtime() != null) {
                            cityItem.setWeatherIconUrl(weatherModelCache.getValue().getRealtime().getImgUrl());
                            cityItem.setImg(Integer.parseInt(weatherModelCache.getValue().getRealtime().getImg()));
                            cityItem.setWeatherStatus(weatherModelCache.getValue().getRealtime().getWeather() + " " + weatherModelCache.getValue().getRealtime().getTemp() + "°");
                        }
                    }
                }

                // The same list, now filled in, goes on as the single emission.
                return Observable.just(newCityItems);
            }
        }).subscribeOn(schedulers.io()).observeOn(schedulers.ui()).compose(rxLifecycle.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<ArrayList<NewCityItem>>() {
            @Override
            public void accept(ArrayList<NewCityItem> newCityItems) throws Exception {
                // The flag is released before the view is told, so the view may start another
                // request from inside its callback.
                mbLoading = false;
                mView.onLoadCityDataFinish(newCityItems);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mbLoading = false;
                // Failures are only printed; the view is not told and keeps its current list.
                throwable.printStackTrace();
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void removeCity(NewCityItem item, final int position) {
        if (mbLoading) return;
        mbLoading = true;
        // compose with life cycle

        CityManager.getInstance().removeCity(mView.getViewActivity(), item).subscribeOn(schedulers.io()).observeOn(schedulers.ui()).compose(rxLifecycle.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<NewCityItem>() {
            @Override
            public void accept(NewCityItem deletedCity) throws Exception {
                mbLoading = false;
                // The position given by the caller is passed back unchanged, together with the
                // removed city.
                mView.onRemoveCityFinish(deletedCity, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mbLoading = false;
                throwable.printStackTrace();

            }
        });
    }

    @Override
    public void changeCitySortId(ArrayList<NewCityItem> newCityItems, int fromPosition, int toPosition) {
        // The cities take their sortId values again, in memory, in the order the list now shows, so
        // that a row moved past several others leaves those in order too. Saving them is delayed.
        List<NewCityItem> cities = new ArrayList<>();
        List<Integer> sortIds = new ArrayList<>();
        // Rows for the auto-located city and the add menu are left out, and their sort ids are not
        // touched.
        for (NewCityItem item : newCityItems) {
            if (!(item instanceof AutoLocalCityItem) && !(item instanceof CityAddMenu)) {
                cities.add(item);
                sortIds.add(item.getSortId());
            }
        }
        // Example: rows shown in the order holding sort ids 5, 2, 9 get 2, 5, 9, so the top row
        // takes the smallest id and the set of ids stays the same.
        Collections.sort(sortIds);
        for (int i = 0; i < cities.size(); i++) {
            cities.get(i).setSortId(sortIds.get(i));
        }

        if (mChangeCitySortIdRunnable == null) {
            mChangeCitySortIdRunnable = new ChangeCitySortIdRunnable();
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.myLooper());
        }
        // Debounce: each move cancels the pending save and posts a new one, so a run of moves
        // within 200 ms is written once, with the latest list.
        mHandler.removeCallbacks(mChangeCitySortIdRunnable);
        // The runnable keeps a reference to the list, not a copy, so it saves whatever the list
        // holds when it finally runs.
        mChangeCitySortIdRunnable.setCityItems(newCityItems);
        mHandler.postDelayed(mChangeCitySortIdRunnable, 200);
        if (mView != null) {
            // Records a usage event for each reorder, even though the save itself is delayed.
            UsageStatsHelper.instance(mView.getViewActivity()).onActionX("citymanage_click_exchange");
        }
    }

    @Override
    public void autoLocationChange(final boolean showLocationProgress) {
        if (mbLoading) return;
        mbLoading = true;
        if (showLocationProgress) {
            // Without location permission, a locate that shows progress fails at once with an
            // empty message and releases the flag; a locate without progress goes ahead anyway.
            if (!LocationGuideHelper.hasLocationPermission(mView.getViewActivity())) {
                mbLoading = false;
                mView.onAutoLocationError("");
                return;
            } else {
                mView.showLocationProgress();
            }
        }
        mLocationDisposable = CityManager.getInstance().autoLocationChange(mView.getViewActivity(), showLocationProgress).subscribeOn(schedulers.io()).observeOn(schedulers.ui()).compose(rxLifecycle.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(
                new Consumer<NullableValue<AutoLocalCityItem>>() {
                    @Override
                    public void accept(NullableValue<AutoLocalCityItem> autoLocalCityItemNullableValue) throws Exception {
                        mbLoading = false;
                        if (showLocationProgress) {
                            mView.hideLocationProgress();
                        }
                        mView.onAutoLocationChangeFinish(autoLocalCityItemNullableValue.getValue());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mbLoading = false;
                        // Only a locate that showed progress gets the locate error text; a locate
                        // without progress reports an empty message.
                        if (showLocationProgress) {
                            mView.hideLocationProgress();
                            mView.onAutoLocationError(mView.getViewActivity().getString(R.string.locate_error_tip));
                        } else {
                            mView.onAutoLocationError("");
                        }
                    }
                }
        );
    }

    @Override
    public void cancelLocation() {
        // Disposing stops the request; neither its success nor its error consumer runs afterwards,
        // so a request still in flight releases the busy flag and the progress here.
        if (mLocationDisposable != null) {
            // Only a request that is still live releases the flag and hides the progress;
            // disposing a finished one changes nothing else.
            if (!mLocationDisposable.isDisposed()) {
                mbLoading = false;
                mView.hideLocationProgress();
            }
            mLocationDisposable.dispose();
        }
    }

    @Override
    public void stop() {
        // Drops a pending sort save. Moves not yet saved then stay only in memory.
        if (mChangeCitySortIdRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mChangeCitySortIdRunnable);
        }
    }

    @Override
    public void jumpToAddCity() {
        // Any exception while building or showing the search screen is printed and swallowed.
        try {
            Activity activity = mView.getViewActivity();
            // The screen does not change once the activity is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            CitySearchFragment citySearchFragment = new CitySearchFragment();
            // The search presenter is made with the fragment in both of its roles and is not kept
            // here.
            new CitySearchPresenter(citySearchFragment, citySearchFragment);

            // The search fragment takes the place of the current content of the fragment
            // container.
            FragmentUtil.replaceFragment(activity, R.id.fragment_container, citySearchFragment, true, -1);
            UsageStatsHelper.instance(activity).onActionX("citymanage_click_add");
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Delayed save of the reordered list, posted by changeCitySortId and cancelled by stop.
     */
    private class ChangeCitySortIdRunnable implements Runnable {
        private ArrayList<NewCityItem> cityItems;

        public void setCityItems(ArrayList<NewCityItem> cityItems) {
            this.cityItems = cityItems;
        }

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            // If another request holds the busy flag, this save does not happen and is not posted
            // again.
            if (mbLoading) return;
            mbLoading = true;

            int size = cityItems.size();
            if (size == 0) return;

            // The first row is always left out, and the last row is left out too when it is the
            // add menu: with 5 rows ending in the add menu, cityCount is 4 and rows 1 to 3 are
            // saved.
            int cityCount = size - 1;
            boolean isCityAddMenu = cityItems.get(cityCount) instanceof CityAddMenu;
            List<NewCityItem> updateCityItems = cityItems.subList(1, isCityAddMenu ? cityCount : size);
            // Only the busy flag is reset when the save finishes; the boolean result is not
            // checked.
            CityManager.getInstance().updateAllCity(mView.getViewActivity(), updateCityItems).subscribeOn(schedulers.io()).observeOn(schedulers.ui()).compose(rxLifecycle.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    mbLoading = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mbLoading = false;
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Nothing happens on start; data is loaded only when the view calls getCityData.
     */
    @Override
    public void start() {
    }
}
