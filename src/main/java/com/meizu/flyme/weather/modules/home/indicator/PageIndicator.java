/*
 * A ViewPager page-change listener that binds to a pager, optionally at a start page, rebuilds on
 * data changes and relays callbacks to another listener.
 */
package com.meizu.flyme.weather.modules.home.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
