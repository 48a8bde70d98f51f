/*
 * Binds one day of a daily forecast into a cell that is a sixth of the screen wide and as tall as
 * its parent. It shows the weekday, a month/day label cut out of the date string, and the day icon
 * loaded through GlideImageLoader. The bean's user-selected flag becomes the cell's selected
 * state.
 */
package com.belvelor.xingkong.uibean.fifteen;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class FifteenDataView extends MultiItemView<CityDailyResponse.DataBean> {
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_view_15day_top;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CityDailyResponse.DataBean data, int position) {
        int screenWidth = ScreenUtil.getScreenWidth(holder.itemView.getContext());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Integer division, so a 1080 px wide screen gives 180 px cells and any remainder is
        // dropped; about six cells fit across the screen.
        layoutParams.width = screenWidth / 6 ;
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the cell fills the parent's
        // height.
        layoutParams.height = -1;
        holder.itemView.setLayoutParams(layoutParams);

        TextView week = (TextView) holder.getView(R.id.week);
        TextView date = (TextView) holder.getView(R.id.date);
        ImageView im = (ImageView) holder.getView(R.id.im);
        week.setText(data.getWeek());
        // Assumes a date string shaped like "YYYY-MM-DD": characters 5–6 and 8–9 give "MM/DD". A
        // string shorter than ten characters throws StringIndexOutOfBoundsException.
        date.setText(data.getDate().substring(5, 7) + "/" + data.getDate().substring(8, 10));

        GlideImageLoader.loadImage(im.getContext(), data.getDayIconUrl(), im);
        // Both branches set the state explicitly so that a recycled cell never keeps the selection
        // of the day it showed before.
        if (data.isUserSelected()) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

    }
}
