package com.meizu.flyme.base.gmvp.view;

import android.app.Activity;

/**
 * View side of a contract: it is handed its presenter and gives the presenter its activity.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    Activity getViewActivity();
}
