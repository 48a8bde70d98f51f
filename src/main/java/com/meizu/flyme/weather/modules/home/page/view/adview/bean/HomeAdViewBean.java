package com.meizu.flyme.weather.modules.home.page.view.adview.bean;

/**
 * Describe:tq广告view bean
 *
 */

public class HomeAdViewBean {
}
