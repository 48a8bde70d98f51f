/*
 * Binds the comparison header row by loading CompareHeaderBean's fixed background address into its
 * image. The bound bean's contents are never read, so any instance produces the same row, and the
 * image is requested again each time the row is rebound.
 */
package com.belvelor.xingkong.uibean.compare;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class CompareHeaderItemView extends MultiItemView<CompareHeaderBean> {

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_header;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompareHeaderBean data, int position) {

        ImageView image = (ImageView) holder.getView(R.id.bg_item_compare_header);
        GlideImageLoader.loadImage(image.getContext(), CompareHeaderBean.bgUrl, image);
    }
}
