/*
 * Lists the unusual weather item of one city. It requires a city id in the page bundle, titles the
 * action bar with the city name, and shows the item cached for the city at once. It then fetches a
 * fresh answer on an io thread and shows it on the UI thread. Before returning, the fetch saves
 * the fresh item, or an empty string when the answer has no type, to CityWarnSP, so the cache and
 * the list agree. The subscription ends on DESTROY, and page start and stop are reported to usage
 * stats.
 */
package com.meizu.flyme.weather.modules.warn.unusualWeather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.WeatherWarningContract;
import com.meizu.flyme.weather.modules.warn.api.UnusualResponse;
import com.meizu.flyme.weather.modules.warn.api.WeatherWarningApi;
import com.meizu.flyme.weather.modules.warn.cache.CityWarnSP;
import com.meizu.flyme.weather.modules.warn.viewBinder.ViewBinderForUnusualSimpleItem;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsPageConstant;
import com.trello.rxlifecycle2.android.ActivityEvent;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;

import multitype.MultiTypeAdapter;

import retrofit2.Response;

/**
 * Unusual weather of one city, opened from the home page's unusual item and from the unusual
 * weather notification with the city id and name. The cached item shows at once; the answer of
 * unusual/city then replaces it, and the cache, as the push handler does: an answer without a
 * type clears both.
 */
public class WeatherUnusualActivity extends RxAppCompatActivity {
    private static final String BIZ_ID = "YOUR_BIZ_ID";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private String mCityId;
    private MultiTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getPageBundle();
        // Without a city id neither the cache nor the request can be keyed, so the page closes;
        // the return stops onCreate from going on with a null mCityId.
        if (bundle == null || TextUtils.isEmpty(bundle.getString(WeatherWarningContract.CITY_ID))) {
            finish();
            return;
        }
        mCityId = bundle.getString(WeatherWarningContract.CITY_ID);
        // The city name fills the warn_title_toolbar format, and the resulting title is also
        // handed to the item binder.
        String title = getString(R.string.warn_title_toolbar, bundle.getString(WeatherWarningContract.CITY_NAME));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(title);
        }

        MzRecyclerView list = (MzRecyclerView) findViewById(R.id.warning_list);
        mAdapter = new MultiTypeAdapter();
        // Only UnusualWeather is registered, which matches toItems putting at most one such object
        // in the list.
        mAdapter.register(WeatherModelBean.UnusualWeather.class, new ViewBinderForUnusualSimpleItem(title));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);

        // An empty or missing cache entry makes Gson return null, and toItems turns that into an
        // empty list, so nothing shows until the fetch answers.
        showItems(toItems(new Gson().fromJson(CityWarnSP.getUnusualWeatherData(this, mCityId),
                WeatherModelBean.UnusualWeather.class)));
        loadUnusualWeather();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.warning_list_activity;
    }

    private void loadUnusualWeather() {
        // The blocking execute() runs inside fromCallable, so it happens on the io scheduler
        // chosen below; any exception thrown here goes to the error callback instead of the UI.
        Observable.fromCallable(() -> {
            WeatherWarningApi api = RequestManger.getInstance().getWeatherApi(WeatherWarningApi.class);
            // The signature covers the values in the order they are sent, then the key; the
            // timestamp sent is the one signed.
            String timestamp = String.valueOf(System.currentTimeMillis());
            ArrayList<String> params = new ArrayList<>();
            params.add(mCityId);
            params.add(BIZ_ID);
            params.add(timestamp);
            params.add(SIGN_KEY);
            Response<WeatherResponse<UnusualResponse>> response = api.getWeatherUnusual(mCityId, BIZ_ID,
                    timestamp, RequestManger.getSignString(params)).execute();
            // A non-200 HTTP status or a missing body or value counts as failure; throwing here
            // leaves both the cache and the shown list as they were.
            if (response.code() != 200 || response.body() == null || response.body().getValue() == null) {
                throw new IllegalStateException("unusual weather not answered: " + response.code());
            }
            WeatherModelBean.UnusualWeather data = response.body().getValue().data;
            // An answer without a type counts as no unusual weather, exactly like a missing one.
            if (data == null || data.getType() == null) {
                data = null;
            }
            // Saving happens before the items are returned, so the next open shows the same result
            // from the cache; it uses the application context, which outlives the activity.
            CityWarnSP.saveUnusualWeatherData(getApplicationContext(), mCityId, data == null ? "" : data.toJsonString());
            return toItems(data);
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .compose(this.<ArrayList<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showItems, Throwable::printStackTrace);
    }

    /**
     * Builds the adapter list: one element for an item that has a type, otherwise an empty list.
     * For example, cached JSON without a type and a null answer both clear the list.
     */
    private static ArrayList<Object> toItems(WeatherModelBean.UnusualWeather unusualWeather) {
        ArrayList<Object> items = new ArrayList<>();
        if (unusualWeather != null && unusualWeather.getType() != null) {
            items.add(unusualWeather);
        }
        return items;
    }

    private void showItems(ArrayList<Object> items) {
        // setItems replaces the whole list, so a full notifyDataSetChanged is needed to redraw it.
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStart(UsageStatsPageConstant.UNUSUAL_WEATHER);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop(UsageStatsPageConstant.UNUSUAL_WEATHER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike WeatherIndexActivity, home is not consumed here: after finish() the call still
        // goes on to the super implementation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
