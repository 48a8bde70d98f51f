/*
 * Sets out the contract between the city management screen and its presenter: the presenter loads,
 * removes and reorders cities and toggles auto-location, and each request has a matching view
 * callback for its result.
 */
package com.meizu.flyme.weather.modules.city;

import com.meizu.flyme.base.gmvp.view.BaseView;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;

import java.util.ArrayList;

public class CityManagerContract {
    /**
     * The view interface is package-private, while Presenter is public.
     */
    interface CityManagerView extends BaseView<Presenter> {
        void hideLocationProgress();
        void showLocationProgress();
        void onLoadCityDataFinish(ArrayList<NewCityItem> cityItems);
        void onAutoLocationChangeFinish(AutoLocalCityItem locationItem);
        void onAutoLocationError(String errorMessage);
        void onRemoveCityFinish(NewCityItem removedCityItem, int position);
        void onChangeCitySortIdFinish(ArrayList<NewCityItem> cityItems, int dragPosition, int dropPosition);
    }

    public interface Presenter {
        void getCityData();
        void autoLocationChange(boolean checked);
        void cancelLocation();
        void jumpToAddCity();
        void removeCity(NewCityItem removedCityItem, int position);
        /**
         * The view callback onChangeCitySortIdFinish takes the same three arguments back.
         */
        void changeCitySortId(ArrayList<NewCityItem> cityItems, int dragPosition, int dropPosition);
    }
}
