/*
 * Holds the data list whose size becomes the adapter's page count. setAdapter and setDataSet both
 * push that size, so the pages follow the list whichever is called first.
 */
package com.meizu.flyme.base.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Binds a ViewPager to a data set: one page per item, made by the BasePagerAdapter, with up to
 * offscreenPageLimit pages kept on each side of the shown one.
 */
public class ViewPagerWrapper<D, F extends Fragment> {

    private final ViewPager mViewPager;
    private BasePagerAdapter<F> mAdapter;
    private ArrayList<D> mDataSet = new ArrayList<>();

    public ViewPagerWrapper(ViewPager viewPager, int offscreenPageLimit) {
        mViewPager = viewPager;
        mViewPager.setOffscreenPageLimit(offscreenPageLimit);
    }

    public void setAdapter(BasePagerAdapter<F> adapter) {
        mAdapter = adapter;
        // The count is set before the pager gets the adapter, so the first layout already sees the
        // right number of pages.
        mAdapter.setCount(mDataSet.size());
        mViewPager.setAdapter(adapter);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public ArrayList<D> getDataSet() {
        return mDataSet;
    }

    public void setDataSet(ArrayList<D> dataSet) {
        // Null is taken as empty, giving zero pages. The given list is kept as is, so editing it
        // later changes the page count only after another setDataSet.
        mDataSet = dataSet == null ? new ArrayList<D>() : dataSet;
        if (mAdapter != null) {
            mAdapter.setCount(mDataSet.size());
        }
    }

    public SparseArray<WeakReference<F>> getFragments() {
        // Needs setAdapter first; before that mAdapter is null.
        return mAdapter.getFragments();
    }

    public void setPageSelection(int position) {
        mViewPager.setCurrentItem(position);
    }

    public void setPageSelection(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }
}
