/*
 * Interface holding only string constants for client click statistics: parameter names for city
 * and scroll values, and event ids grouped by screen.
 */
package com.belvelor.xingkong.constants;

/**
 * desc   :客户端统计自定义参数命名
 */
public interface MzClickEvent {

    /**
     * The two city parameter names hold different values: CITY_ID_NAME is "cityName" and
     * CITY_ID_KEY is "CityID", with different casing.
     */
    String CITY_ID_NAME = "cityName";
    String CITY_ID_KEY = "CityID";

    /**
     * Four parameter names for the current and previous scroll offsets; each value equals its
     * identifier.
     */
    String scrollX = "scrollX";
    String scrollY = "scrollY";
    String oldScrollX = "oldScrollX";
    String oldScrollY = "oldScrollY";

//    SCENIC_HOME
    String SCENIC_HOME_SWITCH = "scenic_home_switch";//切换详细城市
    String SCENIC_HOME_CITY_NAME = "scenic_home_city_name";//点击城市
    String SCENIC_HOME_BACK = "scenic_home_back";//返回上级
    String SCENIC_HOME_SCROLL = "scenic_home_scroll";//滑动查看
    String SCENIC_HOME_ALL = "scenic_home_all";//点击查看全部
    String SCENIC_HOME_NEARLY_ITEM_CLICK = "scenic_home_nearly_item_click";//就近查看景点 点击查看
    //    SCENIC_NEARLY，就近查看景点
    String SCENIC_NEARLY_ITEM_CLICK = "scenic_nearly_item_click";//点击查看景点
    String SCENIC_NEARLY_BACK = "scenic_nearly_back";//返回上级
    //    SCENIC_SWITCH，切换详细城市
    String SCENIC_SWITCH_BACK = "scenic_switch_back";//返回上级
    String SCENIC_SWITCH_ITEM_CLICK = "scenic_switch_item_click";//点击具体城市

//#####################################################40天预报#########################################################

    String JUMP_FORTY_DAY = "jump_forty_day";//跳转四十天预报页面

//#####################################################15天详情#########################################################

    String days15_page = "15days_page";
    String days15_date_click = "15days_date_click";
    String details15_page = "15details_page";
    String details15_date_click = "15details_date_click";
    String details15_date_draft = "15details_date_draft";

//#####################################################40天详情#########################################################
    String days40_button_click = "40days_button_click";

}
