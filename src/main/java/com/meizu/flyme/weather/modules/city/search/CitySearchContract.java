/*
 * Defines the contract between the city search screen and its logic. The presenter loads a grid of
 * hot cities, searches cities, adds or removes cities and reports picks, and it answers through
 * the view callbacks. The view receives its presenter through setPresenter, inherited from
 * BaseView.
 */
package com.meizu.flyme.weather.modules.city.search;

import com.meizu.flyme.base.gmvp.view.BaseView;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.search.repository.bean.CityItem;

import java.util.List;

import me.drakeet.multitype.Items;

public class CitySearchContract {
    public interface CitySearchView extends BaseView<Presenter> {

        void onLoadHotCityListFinished(Items dataList);

        void onLoadSearchResultFinished(List<CityItem> data);

        void addCityFinish(NewCityItem cityItem);

        void onRemoveCityFinish(NewCityItem cityItem);

        /**
         * Called instead of adding a city when the saved city list is already full.
         */
        void addCityOutOfRange();

        void addCitySearchFinish(NewCityItem cityItem);

    }

    public interface Presenter {

        void getHotCityList();

        void doSearchCity(String cityName);

        /**
         * 选择回来后统计选择城市行为
         */
        void reportSelectedCity(List<?> itemList);

        /**
         * 添加城市信息
         */
        void addCitySearch(NewCityItem cityInfo);

        /**
         * 在城市管理中添加城市.
         */
        boolean addCity(NewCityItem cityInfo);

        /**
         * 删除城市
         */
        boolean removeCity(NewCityItem cityInfo);
    }
}
