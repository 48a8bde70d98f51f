/*
 * Declares the view and presenter interfaces for the weather home screen. The presenter loads city
 * data and handles schemes, ad clicks and the splash, and the view receives the loaded city list
 * through onLoadCityDataFinish.
 */
package com.meizu.flyme.weather.modules.home;

import android.support.v4.app.Fragment;

import com.meizu.flyme.base.gmvp.view.BaseView;
import com.meizu.flyme.weather.city.bean.NewCityItem;

import java.util.ArrayList;

public class WeatherMainContract {
    interface WeatherMainView extends BaseView<Presenter> {
        public void onLoadCityDataFinish(ArrayList<NewCityItem> cityData);
    }

    interface Presenter {
        public void getCityData();

        public void reportStateAfterLoadCityData(ArrayList<NewCityItem> cityData);

        public void handleScheme(Fragment f);

        public void clickHomeAd(String data);

        public boolean handleSplash(Fragment f);
    }
}
