/*
 * Checks that a life-index card opens WeatherIndexActivity on that index, and that the first row
 * of the page's list shows it. Both tests go through openFromCard. It hosts the card in a bare
 * activity with SuggestAdapter and ViewBinderForSuggestNomal, clicks the card, and takes the
 * intent that was started. It then builds WeatherIndexActivity from that intent and returns the
 * first child of index_list. One test builds the index from a JSON literal with a city attached.
 * The other takes the first index of the city's SuggestList from WeatherInfoRepository and checks
 * the header's tint.
 */
package com.meizu.flyme.weather.modules.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.suggest.SuggestAdapter;
import com.meizu.flyme.weather.modules.home.page.view.suggest.ViewBinderForSuggestNomal;
import com.meizu.flyme.weather.modules.home.page.view.suggest.bean.SuggestList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.server.StandInServer;

/**
 * A life-index card of a city's home page opens WeatherIndexActivity on that index, tinted by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherIndexActivityTest {

    /**
     * JSON in the shape that Gson maps onto IndexesData: the header below shows its level, its
     * content and the value of its first indexReminder.
     */
    private static final String INDEX = "{\"name\":\"穿衣\",\"level\":\"较舒适\",\"content\":\"建议穿薄外套\","
            + "\"channelId\":\"605\",\"indexType\":1,\"indexReminder\":[{\"name\":\"天气\",\"value\":\"晴\"}]}";

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void suggestionCardOpensThatIndexsDetail() {
        WeatherModelBean.ValueData.IndexesData index = new Gson().fromJson(INDEX, WeatherModelBean.ValueData.IndexesData.class);
        NewCityItem city = new NewCityItem();
        city.setCityId("101010100");
        city.setCityName("北京");
        // The header's city name comes from this attached NewCityItem; the JSON carries no city.
        index.setNewCityItem(city);
        View header = openFromCard(index);
        assertEquals("较舒适", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals("北京", ((TextView) header.findViewById(R.id.city_name)).getText().toString());
        assertEquals("建议穿薄外套", ((TextView) header.findViewById(R.id.details)).getText().toString());
        assertEquals("晴", ((TextView) header.findViewById(R.id.weather_condition)).getText().toString());
    }

    @Test
    public void cityIndexPageIsTintedByItsIndex() {
        NewCityItem city = new NewCityItem();
        city.setCityId("101010100");
        city.setCityName("北京");
        SuggestList suggests = null;
        // blockingFirst waits for the first list of home-page items, and the loop keeps the last
        // SuggestList among them; if none is present, suggests stays null and the call below
        // throws NullPointerException.
        for (Object item : WeatherInfoRepository.getInstance().getWeatherDataServer(RuntimeEnvironment.getApplication(), city).blockingFirst()) {
            suggests = item instanceof SuggestList ? (SuggestList) item : suggests;
        }
        // the city's first index is 穿衣 (DRESS_LIVE_INDEX), tinted 0xff38c1cc rather than the default 0xff539edb
        View header = openFromCard(suggests.indexesDatas.get(0));
        // The tint is read as the colour of the ColorDrawable that this image view holds.
        ImageView layer = header.findViewById(R.id.layer_img);
        assertEquals(0xff38c1cc, ((ColorDrawable) layer.getDrawable()).getColor());
    }

    /** Shows the index's card as the home page does, taps it and opens the page it starts; returns the page's header. */
    private static View openFromCard(WeatherModelBean.ValueData.IndexesData index) {
        // A plain Activity stands in for the home page: it only hosts the card list and records
        // the intent that the click starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SuggestAdapter adapter = new SuggestAdapter();
        // Registering this binder for IndexesData makes the adapter inflate and bind the index
        // card for that item class.
        adapter.register(WeatherModelBean.ValueData.IndexesData.class, new ViewBinderForSuggestNomal());
        adapter.setItems(Collections.singletonList(index));
        RecyclerView cards = new RecyclerView(home);
        cards.setLayoutManager(new LinearLayoutManager(home));
        cards.setAdapter(adapter);
        home.setContentView(cards);
        // Idling lets the RecyclerView lay out, so getChildAt(0) below is the bound card; without
        // it the list has no children yet.
        shadowOf(Looper.getMainLooper()).idle();

        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WeatherIndexActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent hands the page the extras that the card's click put on
        // it.
        WeatherIndexActivity page = Robolectric.buildActivity(WeatherIndexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.index_list);
        // The callers read title, city name, details, weather and tint from this first row.
        return list.getChildAt(0);
    }
}
