/*
 * Wraps one required list of untyped items, set once in the constructor and exposed as a public
 * field.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class RealTimeMojiList {
    @NonNull
    public ArrayList<Object> realTimes;
    public RealTimeMojiList(@NonNull ArrayList<Object> realTimes) {
        this.realTimes = realTimes;
    }
}
