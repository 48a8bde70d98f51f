/*
 * A process-wide hub that relays scroll offsets and home ViewPager page events to registered
 * listeners. Scrolling code reports through notifyScrollPositionChange and the three page notify
 * methods. Each call is passed to every listener of that kind, in the order they registered.
 * Listeners are kept in two lists, added only once and removed by reference. removeAllListener
 * empties and drops both lists and forgets the singleton, so the next getInstance creates a fresh
 * manager.
 */
package com.meizu.flyme.weather.modules.home;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class ScrollManager {

    private ArrayList<OnScrollChange> mOnScrollListener = new ArrayList<>();
    private ArrayList<ViewPager.OnPageChangeListener> mHomePageChangeListeners = new ArrayList<>();

    private static ScrollManager mInstance;

    public interface OnScrollChange {
        public void onScrollPosition(int l, int t, int oldl, int oldt);
    }

    /**
     * Creates the single instance on first use; synchronized so two threads calling at once get
     * the same object.
     */
    public static synchronized ScrollManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScrollManager();
        }
        return mInstance;
    }

    private ScrollManager() {

    }

    public void notifyScrollPositionChange(int l, int t, int oldl, int oldt) {
        for (OnScrollChange change : mOnScrollListener) {
            change.onScrollPosition(l, t, oldl, oldt);
        }
    }

    /**
     * Compares by reference, not equals, so adding the same listener object twice registers it
     * once.
     */
    public void addScrollChangeListener(OnScrollChange change) {
        boolean isContain = false;
        for (OnScrollChange listener : mOnScrollListener) {
            if (listener == change) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            mOnScrollListener.add(change);
        }
    }

    public void removeScrollChangeListener(OnScrollChange change) {
        // Removes the first entry that is the same object and breaks at once, so the loop never
        // advances over the list it has just changed.
        for (OnScrollChange listener : mOnScrollListener) {
            if (listener == change) {
                mOnScrollListener.remove(listener);
                break;
            }
        }
    }

    /**
     * Also clears the static instance, so a later getInstance builds a new manager with empty
     * lists instead of reusing this one.
     */
    public void removeAllListener() {
        mOnScrollListener.clear();
        mOnScrollListener = null;
        mHomePageChangeListeners.clear();
        mHomePageChangeListeners = null;
        mInstance = null;
    }

    public void notifyHomePageScrolled(int position, float positionOffset, int positionOffsetPixels){
        for (ViewPager.OnPageChangeListener listener : mHomePageChangeListeners) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void notifyHomePageSelected(int position){
        for (ViewPager.OnPageChangeListener listener : mHomePageChangeListeners) {
            listener.onPageSelected(position);
        }
    }

    public void notifyHomePageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener listener : mHomePageChangeListeners) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Same duplicate check as addScrollChangeListener: page listeners are matched by reference.
     */
    public void addHomePageChangeListener(ViewPager.OnPageChangeListener listener) {
        boolean isContain = false;
        for (ViewPager.OnPageChangeListener coll : mHomePageChangeListeners) {
            if (coll == listener) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            mHomePageChangeListeners.add(listener);
        }
    }

    public void removeHomePageChangeListener(ViewPager.OnPageChangeListener listener) {
        for (ViewPager.OnPageChangeListener coll : mHomePageChangeListeners) {
            if (coll == listener) {
                mHomePageChangeListeners.remove(coll);
                break;
            }
        }
    }

}
