/*
 * Binds one day cell of the scenic home forecast strip. It shows the weather icon, the date text
 * as supplied, and a down arrow only under the selected day.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 景区首页 每日天气数据
 */
public class ScenicHomeDailyDataView extends MultiItemView<ScenicHomeResponse.DailyBean> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_home_scenic_daily_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScenicHomeResponse.DailyBean item, int position) {
        ImageView arrow = (ImageView) holder.getView(R.id.arrow);
        ImageView im = (ImageView) holder.getView(R.id.im);
        TextView week = (TextView) holder.getView(R.id.week);
        // The arrow image is loaded on every bind, selected or not, and visibility alone decides
        // whether it appears. GONE removes the arrow from layout for unselected days, and VISIBLE
        // restores it when a recycled holder binds the selected day.
        GlideImageLoader.loadImage(arrow.getContext(), R.mipmap.hfsdk_dow_arrow, arrow);
        if (item.isSelected()) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        GlideImageLoader.loadImage(im.getContext(), item.getIcon(), im);
        week.setText(item.getDate());
    }
}
