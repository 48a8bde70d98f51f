/*
 * Multi-type list adapter carrying one visibility flag, false until set, which SuggestStats checks
 * before it reports any exposure.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import multitype.MultiTypeAdapter;

public class SuggestAdapter extends MultiTypeAdapter {
    private boolean isVisibleToUser = false;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }
    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
