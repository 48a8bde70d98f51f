/*
 * Holds what one rain chart row shows: a weather icon code, a weather description and the
 * short-term precipitation data. The static factory reads both the short-term bean and the general
 * weather model for a city from the shared repository. It builds the row only when every level of
 * that data is present, and returns null otherwise, so callers must check for null before adding
 * the row.
 */
package com.meizu.flyme.weather.modules.realtime.bean;

import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

/**
 * 实时曲线图（降雨信息）
 */

public class RealTimeChartBean {
    private int realTimeImg;
    private String realTimeDesc;
    private ShortTimeWeatherBean shortTimeWeatherBean;
    public RealTimeChartBean(int realTimeImg,String realTimeDesc,ShortTimeWeatherBean shortTimeWeatherBean){
        this.realTimeImg = realTimeImg;
        this.realTimeDesc = realTimeDesc;
        this.shortTimeWeatherBean = shortTimeWeatherBean;
    }

    public int getRealTimeImg() {
        return realTimeImg;
    }

    public String getRealTimeDesc() {
        return realTimeDesc;
    }

    public ShortTimeWeatherBean getShortTimeWeatherBean() {
        return shortTimeWeatherBean;
    }
    public static RealTimeChartBean getRealTimeChartBeanByCityId(String cityId){
        WeatherInfoRepository repository = WeatherInfoRepository.getInstance();
        ShortTimeWeatherBean shortTimeWeatherBean = repository.getShortTimeWeatherBean(cityId);
        WeatherModelBean weatherModelBean = repository.getWeatherModelBean(cityId);
        // Both repository lookups must succeed. A missing one means no chart can be built for this
        // city, and null tells the caller so.
        if (shortTimeWeatherBean == null || weatherModelBean == null)return null;
        WeatherModelBean.ValueData valueData = weatherModelBean.getValue();
        if (valueData == null)return null;
        WeatherModelBean.ValueData.RealtimeData realtimeData = valueData.getRealtime();
        if (realtimeData == null)return null;
        // The icon code and the description both come from the realtime section of the general
        // model. The curve data comes from the short-term bean.
        return new RealTimeChartBean(Integer.valueOf(realtimeData.getImg()),realtimeData.getWeather(),shortTimeWeatherBean);
    }
}
