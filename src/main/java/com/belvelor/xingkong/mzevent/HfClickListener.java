/*
 * Click-tracking callback that takes an event name and a map of object-valued parameters.
 */
package com.belvelor.xingkong.mzevent;

import java.util.Map;

public interface HfClickListener{
    void hfOnClickEvent(String trackName, Map<String,Object> params);
}
