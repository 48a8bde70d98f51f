/*
 * Implements the city search logic with RxJava. Each chain runs its work on the io scheduler,
 * delivers on the ui scheduler and is dropped when the fragment is destroyed. getHotCityList reads
 * the saved cities and builds the grid of hot cities and scenic spots, marking saved entries as
 * selected. doSearchCity loads the search data and then filters it through an android Filter whose
 * results go to onLoadSearchResultFinished. addCity and removeCity share mbLoading, so only one
 * request is in flight at a time, and addCity needs mAddedCityItems, which getHotCityList fills.
 */
package com.meizu.flyme.weather.modules.city.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;

import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.search.repository.CitySearchRepository;
import com.meizu.flyme.weather.modules.city.search.repository.bean.CityItem;
import com.meizu.flyme.weather.modules.city.search.view.hot.bean.HotCityItem;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * mOriginCityItems holds the city list as loaded. mAddedCityItems is a copy of it that follows
 * each add and removal and is used for the city limit.
 */
public class CitySearchPresenter extends AbsRxPresenter implements CitySearchContract.Presenter {


    private CitySearchContract.CitySearchView mView;

    private CitySearchRepository mCitySearchRepository;
    /**
     * Set while an add or remove request is in flight. Until that request succeeds or fails, both
     * methods refuse to start another and return false.
     */
    private boolean mbLoading = false;
    /**
     * The current search-data load. It is disposed when a new search starts, so an older load
     * cannot filter with a stale keyword.
     */
    private Disposable mSearchSubscription;
    private ArrayList<NewCityItem> mOriginCityItems;
    private ArrayList<NewCityItem> mAddedCityItems;

    /**
     * Registers itself with the view on construction, so the view holds its presenter as soon as
     * this object exists.
     */
    public CitySearchPresenter(@NonNull LifecycleProvider<FragmentEvent> lifecycleProvider, @NonNull CitySearchContract.CitySearchView view) {
        super(lifecycleProvider);
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void getHotCityList() {
        CityManager.getInstance().getCityList(mView.getViewActivity())
                .doOnNext(new Consumer<ArrayList<NewCityItem>>() {
                    @Override
                    public void accept(ArrayList<NewCityItem> newCityItems) throws Exception {
                        CitySearchPresenter.this.mOriginCityItems = newCityItems;
                    }
                })
                .flatMap(new Function<ArrayList<NewCityItem>, Observable<Items>>() {
            @Override
            public Observable<Items> apply(ArrayList<NewCityItem> cityItems) throws Exception {
                CitySearchPresenter.this.mAddedCityItems = new ArrayList<>(cityItems);
                final Items items = new Items();
                // citys with cityNames, and sceneries with sceneNames, are read as parallel arrays
                // by index, so each name array needs at least as many entries as its id array.
                int[] citys = mView.getViewActivity().getResources().getIntArray(R.array.important_citys);
                int[] sceneries = mView.getViewActivity().getResources().getIntArray(R.array.important_scenic);
                String[] cityNames = mView.getViewActivity().getResources().getStringArray(R.array.important_citys_name);
                String[] sceneNames = mView.getViewActivity().getResources().getStringArray(R.array.important_scenic_name);

                // The grid is built as a header, the hot cities with hot set to true, a second
                // header, and the scenic spots with hot set to false. The hot flag later selects
                // the usage event.
                items.add(new Category("热门城市"));
                for (int i = 0; i < citys.length; i++) {
                    int city = citys[i];
                    String cityName = cityNames[i];
                    HotCityItem item = new HotCityItem();
                    item.setCityId(String.valueOf(city));
                    item.setCityName(cityName);
                    item.setHot(true);
                    // An entry starts selected when a saved city has the same id. Ids are compared
                    // as strings, so id 101 becomes "101" and matches a saved city with id "101".
                    for (NewCityItem cityItem : cityItems) {
                        if (cityItem.getCityId().equals(item.getCityId())){
                            item.setSelect(true);
                            break;
                        }
                    }
                    items.add(item);
                }
                items.add(new Category("热门景点"));
                for (int i = 0; i < sceneries.length; i++) {
                    int scene = sceneries[i];
                    String sceneName = sceneNames[i];
                    HotCityItem item = new HotCityItem();
                    item.setCityId(String.valueOf(scene));
                    item.setCityName(sceneName);
                    item.setHot(false);
                    for (NewCityItem cityItem : cityItems) {
                        if (cityItem.getCityId().equals(item.getCityId())){
                            item.setSelect(true);
                            break;
                        }
                    }
                    items.add(item);
                }
                return Observable.just(items);
            }
        })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<Items>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Items>() {
            @Override
            public void accept(Items items) throws Exception {
                mView.onLoadHotCityListFinished(items);
            }
        });
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so the repository search stays off the main thread.
     */
    private Filter mFilter = new Filter() {
        protected synchronized FilterResults performFiltering(final CharSequence constraint) {
            FilterResults results = new FilterResults();
            // mCitySearchRepository is always created by doSearchCity before filter is called, and
            // constraint is a non-empty keyword.
            ArrayList<CityItem> subList = mCitySearchRepository.searchCityItems((constraint).toString());
            results.values = subList;
            results.count = subList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is passed on as it is; the fragment chooses between the result list and the
            // no-result panel.
            ArrayList<CityItem> items = (ArrayList<CityItem>) results.values;
            mView.onLoadSearchResultFinished(items);
        }
    };

    @Override
    public void doSearchCity(final String keyword) {
        // The repository is created on the first search and reused after that.
        if (mCitySearchRepository == null){
            mCitySearchRepository = new CitySearchRepository();
        }

        if (null != mSearchSubscription && !mSearchSubscription.isDisposed()) {
            mSearchSubscription.dispose();
        }
        // loadAllData runs on every call. Filtering starts only when it emits true and the keyword
        // is non-empty, so the fragment's empty search just loads the data.
        mSearchSubscription = mCitySearchRepository.loadAllData(mView.getViewActivity())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean && !TextUtils.isEmpty(keyword)){
                    mFilter.filter(keyword);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void addCitySearch(NewCityItem cityInfo) {
        // Adds the city without the limit check or the mbLoading guard that addCity uses. On
        // success the view closes the screen; failures are only printed.
        CityManager.getInstance().addCity(mView.getViewActivity(), cityInfo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<NewCityItem>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<NewCityItem>() {
                    @Override
                    public void accept(NewCityItem newCityItem) throws Exception {
                        mView.addCitySearchFinish(newCityItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean addCity(NewCityItem cityInfo) {
        // Another add or remove is still in flight, so this request is refused.
        if (mbLoading) {
            return false;
        }
        mbLoading = true;

        final int maxCityNumber = 10;
        boolean isAutoLocate = false;
        // mAddedCityItems must already be filled by getHotCityList. Example: 10 saved cities with
        // an auto-located AutoLocalCityItem first gives 10 < 11, so the add goes ahead; without
        // that item the limit is 10, and 10 < 10 fails.
        int size = this.mAddedCityItems.size();
        if (size != 0){
            NewCityItem item = this.mAddedCityItems.get(0);
            isAutoLocate = item.isAutoLocate() && item instanceof AutoLocalCityItem;
        }
        // an auto-located city at the head of the list does not count toward the limit
        boolean b = size < (isAutoLocate ? maxCityNumber + 1 : maxCityNumber);
        if (!b) {
            // The flag is cleared here because no request starts on this path.
            this.mView.addCityOutOfRange();
            mbLoading = false;
            return false;
        }

        CityManager.getInstance().addCity(mView.getViewActivity(), cityInfo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<NewCityItem>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<NewCityItem>() {
                    @Override
                    public void accept(NewCityItem newCityItem) throws Exception {
                        // The list grows only on success, so the next limit check counts the new
                        // city.
                        mbLoading = false;
                        CitySearchPresenter.this.mAddedCityItems.add(newCityItem);
                        mView.addCityFinish(newCityItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mbLoading = false;
                        throwable.printStackTrace();
                    }
                });
        // true means the request has started, not that the city was added; the outcome arrives
        // through addCityFinish.
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean removeCity(final NewCityItem cityInfo) {
        // Like addCity, this refuses with false while a request is in flight and returns true once
        // the removal has started.
        if (mbLoading) {
            return false;
        }
        mbLoading = true;
        // A successful removal also drops the city from mAddedCityItems.
        CityManager.getInstance().removeCity(mView.getViewActivity(), cityInfo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<NewCityItem>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<NewCityItem>() {
                    @Override
                    public void accept(NewCityItem newCityItem) throws Exception {
                        mbLoading = false;
                        ArrayList<NewCityItem> added = CitySearchPresenter.this.mAddedCityItems;
                        for (int i = 0; added != null && i < added.size(); i++) {
                            // Matches on the id of the requested city, not of the returned item,
                            // and removes only the first match.
                            if (added.get(i).getCityId().equals(cityInfo.getCityId())) {
                                added.remove(i);
                                break;
                            }
                        }
                        mView.onRemoveCityFinish(newCityItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mbLoading = false;
                        throwable.printStackTrace();
                    }
                });
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void reportSelectedCity(final List<?> datas) {
        // Nothing is reported for a null or empty list.
        if ((datas == null) || (datas.isEmpty())) {
            return;
        }
        // If no cities were saved at load time, every selected item counts as new. Otherwise an
        // item is reported only when its id was not in mOriginCityItems. Example: saved 101,
        // selected 101 and 202 gives one event, for 202.
        boolean isFirst = this.mOriginCityItems == null || this.mOriginCityItems.isEmpty();
        final Context context = this.mView.getViewActivity().getApplicationContext();
        final boolean finalIsFirst = isFirst;
        final CitySearchPresenter presenter = this;
        // The emitter never emits or completes, so the loop just runs on the io scheduler and the
        // empty onNext consumer is never called. An exception thrown in the loop reaches the error
        // consumer.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                for (Object data : datas) {
                    if (data instanceof HotCityItem) {
                        HotCityItem cityItem = (HotCityItem) data;
                        if (cityItem.isSelect()) {
                            HashMap<String, String> pairs = new HashMap<String, String>();
                            pairs.put("name",cityItem.getCityName());
                            if (finalIsFirst){
                                // Hot cities and scenic spots log different events, each with the
                                // item's name as a parameter.
                                UsageStatsHelper.instance(context).onActionX(cityItem.isHot()?"citymanage_hotcity_click":"citymanage_hotplace_click",pairs);
                            }else {
                                boolean isContains = false;
                                for (NewCityItem item : presenter.mOriginCityItems) {
                                    if (item.getCityId().equals(cityItem.getCityId())){
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains){
                                    UsageStatsHelper.instance(context).onActionX(cityItem.isHot()?"citymanage_hotcity_click":"citymanage_hotplace_click",pairs);
                                }
                            }
                        }
                    }
                }
            }
        }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(mLifecycleProvider.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Nothing happens on start or stop; loading is driven by the fragment's calls.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

}
