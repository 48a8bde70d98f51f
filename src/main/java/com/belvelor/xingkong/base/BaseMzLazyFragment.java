/*
 * Extends the lazy fragment with a loading dialog and three optional callbacks supplied by the
 * host: ad loading, usage statistics and click events. Hosts set the listeners through the
 * setters. showAdView and the two report methods then forward to those listeners and do nothing
 * while a listener is null. onDestroyView clears all three listeners and closes the loading
 * dialog, so the listeners must be set again for a new view.
 */
package com.belvelor.xingkong.base;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.mzevent.HfClickListener;
import com.belvelor.xingkong.mzevent.LoadAdListener;
import com.belvelor.xingkong.mzevent.StatisticEventListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMzLazyFragment<V, P extends BasePresenter<V>> extends BaseLazyFragment<V, P> {
    /**
     * The Ad listener.
     */
    protected LoadAdListener adListener;
    /**
     * The Statistic event listener.
     */
    protected StatisticEventListener eventListener;
    /**
     * The Hf click listener.
     */
    protected HfClickListener clickListener;
    private LoadingDialog mLoadingDlg;

    /**
     * show loading
     */
    public void showLoading() {
        // A new dialog is created only when none is showing, so the one on screen can always be
        // dismissed here.
        if (mLoadingDlg == null || !mLoadingDlg.isShowing()) {
            mLoadingDlg = new LoadingDialog(mContext);
            mLoadingDlg.show();
        }
    }

    /**
     * dismiss loading
     */
    public void dismissLoading() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }

    /**
     * dismiss loading; when the flag is false the dialog closes after 2 seconds
     */
    public void dismissLoading(boolean delayed) {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            if (delayed) {
                mLoadingDlg.dismiss();
            } else {
                // The Handler posts to the calling thread's looper; the runnable reads mLoadingDlg
                // when it runs 2000 ms later, not when it is posted.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDlg.dismiss();
                    }
                }, 2000);
            }
        }
    }

    public void setAdListener(LoadAdListener listener) {
        this.adListener = listener;
    }

    public void setEventListener(StatisticEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setHfClickListener(HfClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void showAdView(MzAdType adType, FrameLayout frameLayout) {
        if (adListener != null) {
            // The container is made visible before the listener loads into it, and the ad type is
            // passed as its value().
            frameLayout.setVisibility(View.VISIBLE);
            adListener.loadAdView(adType.value(), frameLayout);
        }
    }

    protected void reportUsage(String eventCode, Map<String, String> param) {
        if (eventListener != null) {
            // A null map becomes an empty HashMap, so the listener always receives a non-null map.
            if (param == null) {
                param = new HashMap<>();
            }
            eventListener.onUsage(eventCode, param);
        }
    }

    protected void reportClickEvent(String eventCode, Map<String, Object> param) {
        if (clickListener != null) {
            // Same null handling as reportUsage, but the map is typed for Object values to match
            // the click listener.
            if (param == null) {
                param = new HashMap<>();
            }
            clickListener.hfOnClickEvent(eventCode, param);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listeners after the view is destroyed stops later report or ad calls from
        // reaching a host that may be gone.
        adListener = null;
        eventListener = null;
        clickListener = null;
        dismissLoading();
    }
}
