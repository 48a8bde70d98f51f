package com.meizu.flyme.weather.modules.home.page;

import com.meizu.flyme.base.gmvp.view.BaseView;
import com.meizu.flyme.weather.city.bean.NewCityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the weather-page presenter and view. Cache and server loads report back through separate
 * success and error callbacks.
 */
public class WeatherInfoContract {

    public interface Presenter {
        /**
         * load view data from cache
         *
         * @param item
         */
        void getWeatherDataCache(NewCityItem item);

        /**
         * load view data from server
         *
         * @param item
         */
        void getWeatherDataServer(NewCityItem item);

        /**
         * load view news
         *
         * @param item
         */
        void refreshNews(NewCityItem item);

        /**
         * change news interface when one news type hidden or get data failed
         *
         * @param type
         * @param listValues
         */
        void changeNews(String type, List<Object> listValues);
    }

    public interface WeatherInfoView extends BaseView<Presenter> {

        /**
         * The list holds mixed page items, and the error callbacks carry no cause.
         */
        void onLoadWeatherDataCacheFinish(ArrayList<Object> listValues);

        void onLoadWeatherDataSeverFinish(ArrayList<Object> listValues);

        void onLoadWeatherDataCacheError();

        void onLoadWeatherDataSeverError();
    }
}
