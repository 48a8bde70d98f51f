/*
 * Pairs a presenter that loads a city's data with a view that receives the finished row list.
 */
package com.meizu.flyme.weather.modules.realtime;

import com.meizu.flyme.base.gmvp.view.BaseView;

import java.util.List;

public class RealTimeContract {
    interface Presenter {
        void initData(String cityId);
    }

    interface View extends BaseView<Presenter> {
        void onLoadDataFinish(List<Object> items);
    }
}
