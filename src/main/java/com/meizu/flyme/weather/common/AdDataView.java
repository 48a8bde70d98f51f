/*
 * Pairs an advertising AdData with the timestamp of its last update.
 */
package com.meizu.flyme.weather.common;

import com.meizu.advertise.api.AdData;

public class AdDataView {
    //adData对应的时间戳
    public long updatetime = 0;
    public AdData adData = null;
}
