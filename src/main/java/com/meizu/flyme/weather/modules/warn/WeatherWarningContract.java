/*
 * Ties the warning screen's presenter and fragment together and names the argument keys the
 * fragment reads: the presenter loads warnings for a city id, and the view receives the resulting
 * alarm list.
 */
package com.meizu.flyme.weather.modules.warn;

import com.meizu.flyme.base.gmvp.view.BaseView;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

/**
 * Description:预警页 契约类
 */
public class WeatherWarningContract {
    /**
     * Keys under which WeatherWarningFragment.onCreate reads its arguments; without CITY_ID the
     * host activity finishes.
     */
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_NEWS_FLOW = "city_news_flow";
    public static final String FROM_NOTIFITICAION = "from_notification";

    interface Presenter {
        /**
         * 获取预警数据
         * @param cityId 获取预警的城市id
         * @param isFromNotification 是否从通知点击打开的
         */
        void getWarningData(String cityId, boolean isFromNotification);

    }

    interface WeatherWarningView extends BaseView<Presenter> {
        /**
         * 成功获取到指定城市的预警信息
         * @param alarmsData 预警信息列表
         */
        void onLoadWarningDataFinish(ArrayList<WeatherModelBean.AlarmsData> alarmsData);
    }
}
