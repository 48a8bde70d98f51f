/*
 * Item view that inflates a fixed comparison layout for each CompareWheaterNewBean row. Since that
 * bean has no fields, binding changes nothing, and the row shows the layout exactly as inflated.
 */
package com.belvelor.xingkong.uibean.compare;

import android.support.annotation.NonNull;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class CompareWheaterNewtemView extends MultiItemView<CompareWheaterNewBean> {

    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_weater_new_fragment;

    }

    /**
     * The body is empty, so views keep their inflated content on every bind, including rebinds of
     * recycled holders.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompareWheaterNewBean data, int position) {
    }
}
