package com.belvelor.xingkong.widget.tab;

import android.app.Fragment;
import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter whose pages are fragments that MyViewPagerTab can reach by position.
 */
public abstract class KPFragmentPagerAdapter extends PagerAdapter {

    public abstract Fragment getFragment(int position);
}
