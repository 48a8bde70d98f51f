/*
 * Binds one card of the nearby-scenic staggered grid. The image height alternates by position, and
 * the image loads with a fallback background resource. The caption combines the shortened name and
 * the distance.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 景区首页 附近景区瀑布流
 */
public class ScenicHomeNearlyStaggeredGrid extends MultiItemView<NearlyResponse> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_home_scenic_nearly_staggeredgrid_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NearlyResponse item, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView desc = (TextView) holder.getView(R.id.desc);
        // Every fifth position starting at 0 gets the short 96dp image and the rest get 193dp. For
        // example, positions 0, 5 and 10 are short while 1 to 4 are tall. The cast requires the
        // image's parent to be a FrameLayout.
        if (position % 5 == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtil.dip2px(image.getContext(), 96);
            image.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtil.dip2px(image.getContext(), 193);
            image.setLayoutParams(layoutParams);
        }

        GlideImageLoader.loadImage(image.getContext(), item.getImage(), R.mipmap.hfsdk_mz_scenic_item_bg, image);
        String name = "";
        // Names longer than 8 characters keep only their first 8, so a 10-character name loses its
        // last two. The caption is then the name, " · " and the distance.
        if (item.getName().length() > 8) {
            name = item.getName().substring(0, 8);
        } else {
            name = item.getName();
        }
        desc.setText(name + " · " + item.getDistance());
    }
}
