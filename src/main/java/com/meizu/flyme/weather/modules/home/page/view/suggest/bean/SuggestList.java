/*
 * Wraps the list of index items so that the outer multitype list can treat it as a single item and
 * route it to the suggestion section binder.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

public class SuggestList {
    @NonNull
    public ArrayList<WeatherModelBean.ValueData.IndexesData> indexesDatas = null;

    public SuggestList(@NonNull ArrayList<WeatherModelBean.ValueData.IndexesData> indexesDatas) {
        // Stores the caller's list itself, so later changes to that list show up in this bean.
        this.indexesDatas = indexesDatas;
    }
}
