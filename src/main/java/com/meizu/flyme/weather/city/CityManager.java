/*
 * Keeps one shared, in-memory list of the user's cities, saves its changes through CityRepository,
 * and tells registered listeners about them on the main thread. When auto-location is on, index 0
 * of the list holds an AutoLocalCityItem and the manual cities follow it. Location results replace
 * that slot through afterLocationAndGetWeather, and closeAutoLocationSwitch removes it and resets
 * the cached location preferences. getCityList fills the list from the repository on first use.
 * The add, remove, reorder and update methods return Observables that change nothing until they
 * are subscribed. Every read or write of the list locks mNewCityItems, and each listener callback
 * gets its own copy of the list.
 */
package com.meizu.flyme.weather.city;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.meizu.flyme.base.NullableValue;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationException;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;
import com.meizu.flyme.weather.city.location.LocationManager;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.push.PushRegisterManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class CityManager {

    /**
     * Built lazily by getInstance and shared by every caller.
     */
    private static CityManager sInstance;

    /**
     * Cached city list: an optional AutoLocalCityItem at index 0, then the manual cities. Code
     * must lock on this list before reading or changing it, because subscriptions and main-thread
     * callbacks can run on different threads.
     */
    private final ArrayList<NewCityItem> mNewCityItems = new ArrayList<>();
    /**
     * Guarded by its own monitor. The notify runnables hold this lock and then the item lock, in
     * that order, while they deliver callbacks.
     */
    private final ArrayList<CityChangeListener> mCityChangeListeners = new ArrayList<>();
    private CityRepository mCityRepository;
    private LocationManager mLocationManager;
    private Handler mMainHandler;


    /**
     * Every callback is posted to the main looper through mMainHandler, so implementations run on
     * the UI thread.
     */
    public interface CityChangeListener {

        void onCityChange(ArrayList<NewCityItem> list);

        void onCitySelect(NewCityItem item);

        void onCityAdd(ArrayList<NewCityItem> list, NewCityItem addCity);

        void onCityRemove(ArrayList<NewCityItem> list, NewCityItem removeCity);

    }

    private CityManager() {
        mCityRepository = new CityRepository();
        mLocationManager = LocationManager.getInstance();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The method-level lock already serialises callers, so at most one instance is ever built.
     */
    public static synchronized CityManager getInstance() {
        if (sInstance == null) {
            synchronized (CityManager.class) {
                sInstance = new CityManager();
            }
        }

        return sInstance;
    }

    /**
     * A null listener is ignored. Adding the same listener twice registers it twice, so it
     * receives every callback twice until it is removed twice.
     */
    public void addCityChangeListener(CityChangeListener listener) {
        synchronized (mCityChangeListeners) {
            if (listener != null) {
                mCityChangeListeners.add(listener);
            }
        }
    }

    public void removeCityChangeListener(CityChangeListener listener) {
        synchronized (mCityChangeListeners) {
            if (listener != null) {
                mCityChangeListeners.remove(listener);
            }
        }
    }

    /**
     * The copy of the list is taken when the runnable runs, not when it is posted. Listeners
     * therefore see the list as it is at delivery time, which may include changes made after the
     * notify call.
     */
    private void notifyCityChange() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCityChangeListeners) {
                    ArrayList<NewCityItem> cityItemList = new ArrayList<>();
                    synchronized (mNewCityItems) {
                        cityItemList.addAll(mNewCityItems);
                    }

                    for (CityChangeListener listener : mCityChangeListeners) {
                        listener.onCityChange(cityItemList);
                    }
                }
            }
        });
    }

    /**
     * Same delivery as notifyCityChange, and also passes the added item along with the list copy.
     */
    private void notifyCityAdd(NewCityItem addCity) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCityChangeListeners) {
                    ArrayList<NewCityItem> cityItemList = new ArrayList<>();
                    synchronized (mNewCityItems) {
                        cityItemList.addAll(mNewCityItems);
                    }

                    for (CityChangeListener listener : mCityChangeListeners) {
                        listener.onCityAdd(cityItemList, addCity);
                    }
                }
            }
        });
    }

    /**
     * Same delivery as notifyCityChange, and also passes the removed item, which is no longer in
     * the copied list.
     */
    private void notifyCityRemove(NewCityItem removeCity) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCityChangeListeners) {
                    ArrayList<NewCityItem> cityItemList = new ArrayList<>();
                    synchronized (mNewCityItems) {
                        cityItemList.addAll(mNewCityItems);
                    }

                    for (CityChangeListener listener : mCityChangeListeners) {
                        listener.onCityRemove(cityItemList, removeCity);
                    }
                }
            }
        });
    }

    /**
     * Does not change the list or the order. It only forwards the selection to listeners on the
     * main thread, and a null item is dropped.
     */
    public void changeCitySelectPosition(final NewCityItem item) {
        if (item == null) {
            return;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCityChangeListeners) {
                    for (CityChangeListener listener : mCityChangeListeners) {
                        listener.onCitySelect(item);
                    }
                }
            }
        });
    }

    /**
     * If location permission is missing, the auto-location slot is cleared first. A non-empty
     * cache is returned as a new list with duplicates removed by equals/hashCode, keeping
     * first-seen order. An empty cache makes the call load from the repository, and doOnNext
     * replaces the cache when that load emits. The lock is held only while the Observable is
     * built, so doOnNext takes the lock again itself.
     */
    public Observable<ArrayList<NewCityItem>> getCityList(Context context) {
        synchronized (mNewCityItems) {
            if (!LocationGuideHelper.hasLocationPermission(context)) {
                closeAutoLocationSwitch(context);
            }

            if (mNewCityItems.size() > 0) {
                LinkedHashSet hashSet = new LinkedHashSet(mNewCityItems);
                return Observable.just(new ArrayList<>(hashSet));
            }

            return mCityRepository.getCityList(context)
                    .doOnNext(new Consumer<ArrayList<NewCityItem>>() {
                        @Override
                        public void accept(ArrayList<NewCityItem> newCityItems) {
                            synchronized (mNewCityItems) {
                                LinkedHashSet hashSet = new LinkedHashSet(newCityItems);

                                mNewCityItems.clear();
                                mNewCityItems.addAll(new ArrayList<>(hashSet));
                            }
                        }
                    });
        }
    }

    /**
     * Duplicates are matched by cityId. A city that is already present is neither saved nor
     * announced, but it is still emitted. A null context ends the stream with an error.
     */
    public Observable<NewCityItem> addCity(Context context, NewCityItem item) {
        return Observable.create(emitter -> {
            if (context == null) {
                emitter.onError(new Exception("CityManager addCity, but Context is null"));
                return;
            }

            synchronized (mNewCityItems) {
                boolean isExist = false;
                for (NewCityItem newCityItem : mNewCityItems) {
                    isExist = newCityItem.getCityId().equals(item.getCityId());
                    if (isExist) {
                        break;
                    }
                }

                if (!isExist) {
                    // The repository must run before the item is appended. It reads the current
                    // last item to work out the new sort id, and that must not be the new item
                    // itself.
                    mCityRepository.addCity(context, item, mNewCityItems);
                    mNewCityItems.add(item);
                    notifyCityAdd(item);
                }

                emitter.onNext(item);
                emitter.onComplete();
            }
        });
    }

    /**
     * delete returns a row count, so any result of zero or more, including no matching rows, drops
     * the first cached item with the same cityId and notifies. The item is emitted in every case.
     */
    public Observable<NewCityItem> removeCity(Context context, NewCityItem item) {
        return Observable.create(emitter -> {
            synchronized (mNewCityItems) {
                if (mCityRepository.removeCity(context, item) >= 0) {
                    for (NewCityItem newCityItem : mNewCityItems) {
                        if (newCityItem.getCityId().equals(item.getCityId())) {
                            mNewCityItems.remove(newCityItem);
                            // The loop stops right after the removal because continuing to iterate
                            // the changed ArrayList would throw ConcurrentModificationException.
                            break;
                        }
                    }

                    notifyCityRemove(item);
                }
                emitter.onNext(item);
                emitter.onComplete();
            }
        });
    }

    /**
     * sourceId and targetId are positions in the cached list, counting the auto slot at 0, not
     * sort ids. Only the upper bound is checked: an index past the end emits false. Example: [A
     * sort 2, B sort 3] with source 0 and target 1 gives A sort 3 and B sort 2, and the swap then
     * gives [B 2, A 3].
     */
    public Observable<Boolean> changeCitySortId(Context context, int sourceId,
            int targetId) {
        return Observable.create(emitter -> {
            synchronized (mNewCityItems) {
                if (sourceId >= mNewCityItems.size() || targetId >= mNewCityItems.size()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }

                //先改变sort id
                NewCityItem targetItem = mNewCityItems.get(targetId);
                NewCityItem sourceItem = mNewCityItems.get(sourceId);
                int sourceSortId = sourceItem.getSortId();
                int targetSortId = targetItem.getSortId();
                targetItem.setSortId(sourceSortId);
                sourceItem.setSortId(targetSortId);

                // Copies the swapped sort ids onto any other cached entries that share the same
                // cityId.
                for (NewCityItem newCityItem : mNewCityItems) {
                    if (TextUtils.equals(targetItem.getCityId(), newCityItem.getCityId())) {
                        newCityItem.setSortId(targetItem.getSortId());
                    }
                    if (TextUtils.equals(sourceItem.getCityId(), newCityItem.getCityId())) {
                        newCityItem.setSortId(sourceItem.getSortId());
                    }
                }

                Collections.swap(mNewCityItems, sourceId, targetId);
                mCityRepository.updateCity(context, mNewCityItems);

                notifyCityChange();

                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Replaces the manual cities with newCityItems and keeps an existing auto-location item at
     * index 0. The input is copied before the cache is cleared, so the new contents survive even
     * if the caller passed in the live list.
     */
    public Observable<Boolean> updateAllCity(Context context, List<NewCityItem> newCityItems) {
        return Observable.create(emitter -> {
            synchronized (mNewCityItems) {
                ArrayList<NewCityItem> cityItems = new ArrayList<>();
                cityItems.addAll(newCityItems);

                if (mNewCityItems.size() > 0 && (mNewCityItems.get(0) instanceof AutoLocalCityItem)) {
                    NewCityItem autoCity = mNewCityItems.remove(0);
                    mNewCityItems.clear();
                    mNewCityItems.add(0, autoCity);
                    mNewCityItems.addAll(cityItems);
                } else {
                    mNewCityItems.clear();
                    mNewCityItems.addAll(cityItems);
                }

                mCityRepository.updateCity(context, mNewCityItems);

                notifyCityChange();

                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }


    /**
     * Auto-location counts as on exactly when LocationCacheSP has a stored auto-position.
     */
    public boolean isOpenAutoLocation(Context context) {
        if (LocationCacheSP.getAutoPositionCityID(context) == null) {
            return false;
        }
        return true;
    }

    /**
     * Turning it off clears the auto slot, records a usage event and emits an empty value. Turning
     * it on runs the locate-and-weather flow and emits only the located city; errors pass through
     * to the subscriber.
     */
    public Observable<NullableValue<AutoLocalCityItem>> autoLocationChange(Context activity,
            boolean isChecked) {
        if (!isChecked) {
            closeAutoLocationSwitch(activity);

            UsageStatsHelper.instance(activity).onActionX("citymanage_close_location");
            return Observable.just(NullableValue.empty());
        } else {
            return requestLocationAndGetWeather(activity)
                    .flatMap(new Function<Pair<AutoLocalCityItem, WeatherModelBean>, Observable<NullableValue<AutoLocalCityItem>>>() {
                        @Override
                        public Observable<NullableValue<AutoLocalCityItem>> apply(
                                Pair<AutoLocalCityItem, WeatherModelBean> pair) {
                            return Observable.just(NullableValue.of(pair.first));
                        }
                    });
        }
    }

    /**
     * The auto slot is removed and listeners are told only if index 0 actually holds an
     * AutoLocalCityItem. The cached position fields and the switch flag are reset in every case.
     */
    public void closeAutoLocationSwitch(Context context) {
        synchronized (mNewCityItems) {
            if (mNewCityItems.size() > 0 && (mNewCityItems.get(0) instanceof AutoLocalCityItem)) {
                mNewCityItems.remove(0);
                notifyCityChange();
            }


            LocationCacheSP.setAutoPositionCityPreference(context, "",
                    "",
                    0, 0, "", "", "", "", "");
            LocationCacheSP.setAutoLocationSwitch(context, 0);
        }
    }

    /**
     * If the current auto city's name equals the located district, the location is emitted with no
     * weather fetch and no change to the list. Otherwise the weather fetch produces a new auto
     * city that replaces slot 0. Unlike requestLocationAndGetWeather, this path never notifies
     * listeners. The lock covers only the choice of branch; the inner step runs later and
     * afterLocationAndGetWeather takes the lock itself.
     */
    public Observable<AMapLocation> requestLocationSync(Context context) {
        return mLocationManager.requestLocationSync(context).flatMap(
                new Function<AMapLocation, Observable<AMapLocation>>() {
                    @Override
                    public Observable<AMapLocation> apply(AMapLocation aMapLocation) {
                        synchronized (mNewCityItems) {
                            NewCityItem autoCity = null;
                            if (mNewCityItems.size() > 0 && (mNewCityItems.get(0) instanceof AutoLocalCityItem)) {
                                autoCity = mNewCityItems.get(0);
                            }

                            if (autoCity != null
                                    && autoCity.getCityName() != null && autoCity.getCityName()
                                    .equals(aMapLocation.getDistrict())) {
                                return Observable.just(aMapLocation);
                            } else {
                                return WeatherInfoRepository.getInstance()
                                        .getLocationWeather(context, aMapLocation)
                                        .flatMap(new Function<Pair<AutoLocalCityItem, WeatherModelBean>, Observable<AMapLocation>>() {
                                            @Override
                                            public Observable<AMapLocation> apply(
                                                    Pair<AutoLocalCityItem, WeatherModelBean> pair) {
                                                AutoLocalCityItem cityItem = pair.first;

                                                // Rejects a missing item or impossible coordinates.
                                                // Longitude 0 fails, while latitude 0 passes because
                                                // only a negative latitude fails.
                                                if (cityItem == null
                                                        || cityItem.getLongitude() <= 0
                                                        || cityItem.getLat() < 0) {
                                                    return Observable.error(new LocationException());
                                                }

                                                afterLocationAndGetWeather(context, cityItem);
                                                return Observable.just(aMapLocation);
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Same as the two-argument form with notify set to true.
     */
    public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> requestLocationAndGetWeather(
            Context context) {
        return requestLocationAndGetWeather(context, true);
    }

    /**
     * notify decides whether listeners get onCityAdd for the located city. An exception thrown in
     * doOnNext reaches the subscriber as onError.
     */
    public Observable<Pair<AutoLocalCityItem, WeatherModelBean>> requestLocationAndGetWeather(
            Context context, boolean notify) {
        return mLocationManager.requestLocationAndWeather(context)
                .doOnNext(new Consumer<Pair<AutoLocalCityItem, WeatherModelBean>>() {
                    @Override
                    public void accept(Pair<AutoLocalCityItem, WeatherModelBean> pair) {
                        AutoLocalCityItem autoItem = pair.first;

                        // Uses the same bounds as requestLocationSync. A failing item is not
                        // stored, and the stream ends with an error.
                        if (autoItem == null || autoItem.getLongitude() <= 0
                                || autoItem.getLat() < 0) {
                            throw new IllegalStateException(
                                    "Get City Data After Locate need AutoLocalCityItem not null, Longitude and Lat not 0");
                        }

                        // The cache is updated before the notify call is posted, so the list copy
                        // delivered with onCityAdd already contains the new auto city.
                        afterLocationAndGetWeather(context, autoItem);

                        if (notify) {
                            notifyCityAdd(autoItem);
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends Pair<AutoLocalCityItem, WeatherModelBean>>>() {
                    @Override
                    public Observable<? extends Pair<AutoLocalCityItem, WeatherModelBean>> apply(
                            Throwable throwable) {
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Replaces the auto item at index 0, or inserts one there if none exists, then saves the
     * position and sets the switch flag to 1. Push registration is refreshed only when there was
     * no earlier auto city or its cityId differs. Example: an old id "101" and a new id "101" skip
     * the refresh.
     */
    public void afterLocationAndGetWeather(Context context,
            AutoLocalCityItem cityItem) {
        synchronized (mNewCityItems) {
            NewCityItem autoCityItem = null;
            if (mNewCityItems.size() > 0 && (mNewCityItems.get(0) instanceof AutoLocalCityItem)) {
                autoCityItem = mNewCityItems.remove(0);
            }

            mNewCityItems.add(0, cityItem);

            //保存定位结果
            LocationCacheSP.setAutoPositionCityPreference(context, cityItem.getCityId(), cityItem.getCityName(),
                    cityItem.getLat(), cityItem.getLongitude(), cityItem.getCountry(), cityItem.getPro(),
                    cityItem.getCityName(), cityItem.getRegion(), cityItem.getStreet());
            LocationCacheSP.setAutoLocationSwitch(context, 1);

            //需要更新push的city信息
            if (autoCityItem == null || !cityItem.getCityId().equals(autoCityItem.getCityId())) {
                WeatherUtility.updatePushInfo(context.getApplicationContext(), false);
                PushRegisterManager.getInstance(context.getApplicationContext()).onNetworkAvailable();
            }
        }
    }

    /**
     * Delegates to the repository, which reads the provider and preferences directly and does not
     * use the cached list.
     */
    public NewCityItem getFirstSelectCityForPush(Context context) {
        return mCityRepository.getFirstSelectCityForPush(context);
    }

}
