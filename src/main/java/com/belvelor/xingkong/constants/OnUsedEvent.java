package com.belvelor.xingkong.constants;

/**
 * desc   :统计自定义参数命名
 */
public interface OnUsedEvent {
    /**
     * These values are compared as plain strings. Keep them unchanged once they are in use.
     */
    String spots_page = "spots_page";//景区园林
    String spots_switch_page = "spots_switch_page";//景区园林切换
    String spots_switch_click = "spots_switch_click";//景区园林切换点击
    String spots_click = "spots_click";//景区园林-景点
    String spots_date_click = "spots_date_click";//景点预报点击日期
    String spots_date_draft = "spots_date_draft";//景点预报滑动日期
    /**
     * Same naming rule as in MzClickEvent: the value starts with digits, so the field name cannot.
     */
    String days15_date_draft = "15days_date_draft";//十五天滑动日期
    String days40_page = "40days_page";//四十天
    //就近景点
    String nearby_spots_page = "nearby_spots_page";//就近景点页面
    /**
     * The exposure event is separate from the click event below, so a shown item and a tapped item
     * are counted apart.
     */
    String nearby_spots_expose = "nearby_spots_expose";//就近景点页面景点曝光
    String nearby_spots_click = "nearby_spots_click";//就近景点页面景点点击
}
