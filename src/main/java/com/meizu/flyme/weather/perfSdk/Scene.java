/*
 * Scene-name constants; their values must differ because PerfSdkManager allows one open request
 * per name.
 */
package com.meizu.flyme.weather.perfSdk;

public interface Scene {
    /*主页面进入（数据刷新+动画）*/
    String HOME_START = "com.meizu.flyme.weather.HomeStart";
    /*主页面进入刷新动画*/
    String HOME_START_ANIM = "com.meizu.flyme.weather.StartHomeAnim";
    /*主页面滑动*/
    String HOME_SCROLL = "com.meizu.flyme.weather.HomeScroll";
}
