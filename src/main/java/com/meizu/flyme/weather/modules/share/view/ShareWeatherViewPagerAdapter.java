/*
 * Pager adapter over a fixed list of prebuilt views. The page object of each position is the view
 * itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.meizu.flyme.weather.modules.share.view;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the given views as the pages of the share pager, in list order.
 */
public class ShareWeatherViewPagerAdapter extends PagerAdapter {
    private final List<View> mPages;

    public ShareWeatherViewPagerAdapter(List<View> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as the page object, so a plain identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = mPages.get(position);
        // The same view instance comes back each time a page is recreated, so destroyItem must
        // have detached it first; adding a view that still has a parent throws.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
