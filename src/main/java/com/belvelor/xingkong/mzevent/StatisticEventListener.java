/*
 * Usage-statistics callback that takes an event name plus string-only parameters, unlike
 * HfClickListener's object map.
 */
package com.belvelor.xingkong.mzevent;

import java.util.Map;

public interface StatisticEventListener {
    void onUsage(String trackName, Map<String,String>params);
}
