/*
 * FragmentStatePagerAdapter whose page count is set by setCount and whose pages come from the
 * producer. instantiateItem records each live page by position with a weak reference, and
 * destroyItem drops it. Because getItemPosition answers POSITION_NONE, the pager removes and
 * rebuilds every page on each notifyDataSetChanged.
 */
package com.meizu.flyme.base.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pager adapter whose pages the FragmentProducer makes. It keeps weak references to the pages
 * that exist, and makes all pages again when the data set changes.
 */
public class BasePagerAdapter<F extends Fragment> extends FragmentStatePagerAdapter {

    public interface FragmentProducer<F> {
        F produceFragment(int position);
    }

    private final FragmentProducer<F> mProducer;
    /**
     * Weak references leave freeing a page to the fragment manager, so an entry's get() can return
     * null.
     */
    private final SparseArray<WeakReference<F>> mFragments = new SparseArray<>();
    private int mCount;

    public BasePagerAdapter(FragmentManager fm, FragmentProducer<F> producer) {
        super(fm);
        mProducer = producer;
    }

    /**
     * ViewPagerWrapper sets this from its data set size.
     */
    void setCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        return mProducer.produceFragment(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a restored fragment instead of calling getItem, so the map records both
        // new and restored pages.
        F fragment = (F) super.instantiateItem(container, position);
        mFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public SparseArray<WeakReference<F>> getFragments() {
        return mFragments;
    }
}
