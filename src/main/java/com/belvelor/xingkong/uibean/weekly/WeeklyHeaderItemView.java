/*
 * Binds the header row in a multi-type adapter list: it reuses the compare header layout and, on
 * every bind, loads the fixed weekly background image into that layout's ImageView through
 * GlideImageLoader.
 */
package com.belvelor.xingkong.uibean.weekly;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.uibean.compare.CompareHeaderBean;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class WeeklyHeaderItemView extends MultiItemView<CompareHeaderBean> {

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_header;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompareHeaderBean bean, int position) {
        ImageView bg = holder.getView(R.id.bg_item_compare_header);
        // The bound bean and position are not read; every header row shows the same image from
        // WeeklyHeaderBean.bgUrl.
        GlideImageLoader.loadImage(bg.getContext(), WeeklyHeaderBean.bgUrl, bg);
    }
}
