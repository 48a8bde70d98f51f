/*
 * Adds to the multi-type adapter a visibility flag that starts false; callers set and read it, and
 * no code here acts on it.
 */
package com.meizu.flyme.weather.modules.home.page.view;

import multitype.MultiTypeAdapter;

public class WeatherInfoAdapter extends MultiTypeAdapter {

    private boolean isVisibleToUser = false;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
