/*
 * Holds the string names used when reporting stats: names for app screens, life-index detail pages
 * and hot-topic pages. Its nested interfaces hold property keys, home-page event names, behavior
 * labels and ad event names.
 */
package com.meizu.flyme.weather.usagestats;

public class UsageStatsPageConstant {

    //page
    public static final String MAIN = "WeatherMainActivity";
    /**
     * These values are sent as they are, so renaming one separates its reports from those recorded
     * under the old name.
     */
    public static final String HOMEPAGE = "HomePage";
    public static final String SETTING = "Setting";
    public static final String ADD_CITY = "AddCityActivity";
    public static final String CITY_MANAGE = "CityManageActivity";
    public static final String UNUSUAL_WEATHER = "WeatherUnusualActivity";
    public static final String REAL_TIME = "RainfallForecastActivity";
    public static final String WEEK_FUTURE = "15DaysForecastActivity";
    public static final String AIR_QUALITY = "WeatherAqiActivity";
    public static final String WARNING = "WeatherWanrningActivity";
    public static final String NATIONAL_AIR_QUALITY = "NationalAirQualityActivity";
    public static final String AIR_QUALITY_ENCYCLOPEDIA = "AirQualityEncyclopedia";
    public static final String WARNING_DETAIL = "WeatherWarningDetailActivity";
    public static final String SCHEME_H5 = "WeatherSchemeH5Activity";
    public static final String NATIONAL_AIR_QUALITY_RANKING = "NationalAirQualityRanking";
    public static final String WARNING_ENCYCLOPEDIA = "WarningEncyclopedia";
    public static final String WARNING_MANAGE = "WarningManageActivity";
    public static final String TYPHOON_WARNING = "TyphoonWarningActivity";

    //生活指数详情
    public static final String DRESS_LIVE_INDEX = "DressingIndexDetail";
    /**
     * Names for the life-index detail pages, one per index kind, with a shared name for other
     * operated pages.
     */
    public static final String CAR_LIVE_INDEX = "CarWashDetail";
    public static final String COLD_LIVE_INDEX = "ColdIndexDetail";
    public static final String FISH_LIVE_INDEX = "FishingIndexDetail";
    public static final String RAY_LIVE_INDEX = "RayIdexDetail";
    public static final String SPORT_LIVE_INDEX = "SportsIndexDetail";
    public static final String POLLUTION_LIVE_INDEX = "AirPollutionIndexDetail";
    public static final String TRAFFIC_LIVE_INDEX = "TrafficIndexDetail";
    public static final String TOUR_LIVE_INDEX = "TravelIndexDetail";
    public static final String OTHER_LIVE_INDEX = "OperationWebview";
    //热点页面
    public static final String FORTY_PAGE = "40days_page_time";
    /**
     * Names for the hot-topic pages, tracked by time spent on them.
     */
    public static final String SCENIC_PAGE = "spots_page_time";
    public static final String FIFTEEN_PAGE = "15details_page_time";


    /**
     * Keys used in event property maps, paired with values such as a city or ad name.
     */
    public interface StatsProperty {
        String sCityName = "city_name";
        String sToolBarAdName = "ad_name";
        String sIndexName = "content";
        String sAdIconName = "name";
    }

    /**
     * Home-page events for toolbar ads, ad icons and life-index cards, in expose and click pairs;
     * ad icons also have a close event.
     */
    public interface StatsEventName {
        String sToolBarAdExpose = "home_ad_toolbar_expose";
        String sToolBarAdClick = "home_ad_toolbar_click";
        String sAdIconExpose = "home_ad_icon_expose";
        String sAdIconClick = "home_ad_icon_click";
        String sAdIconClose = "home_ad_icon_close";
        String sIndexExpose = "home_page_inbox";
        String sIndexClick = "home_click_inbox";
    }

    /**
     * Behavior labels matching the expose, click and close events.
     */
    public interface StatsBehavior {
        String EXPOSE = "expose";
        String CLICK = "click";
        String CLOSE = "close";
    }

    /**
     * Ad events that follow an ad from request and return through view, click and close.
     */
    public interface AdEventName {
        String AD_REQUEST = "ad_request";
        String AD_RETURN = "ad_return";
        String AD_VIEW = "ad_view";
        String AD_CLICK = "ad_click";
        String AD_CLOSE = "ad_close";
    }

}
