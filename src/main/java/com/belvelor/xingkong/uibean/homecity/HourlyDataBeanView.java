/*
 * Binds one hourly forecast cell. It sizes the cell to a sixth of the screen width minus a fixed
 * inset, then shows "现在" for the first cell or a formatted time otherwise, followed by the weather
 * icon and the temperature.
 */
package com.belvelor.xingkong.uibean.homecity;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityHourlyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.DateTimeUtil;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class HourlyDataBeanView extends MultiItemView<CityHourlyResponse.DataBean> {

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_adapter_item_hourly;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CityHourlyResponse.DataBean item, int position) {
        // Uses integer arithmetic: for example, 966 pixels left after the inset gives 966 * 1 / 6
        // = 161 per cell, so six cells fill the row. New layout params are built on every bind.
        int screenwidth = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - ScreenUtil.getPixel(holder.itemView.getContext(), 38);
        int width = screenwidth * 1 / 6;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixel values and are not converted from dp.
        lp.setMargins(0, 15, 0, 15);
        lp.gravity = 4;

        holder.getView(R.id.layout_item).setLayoutParams(lp);

        TextView tv_time = holder.getView(R.id.tv_time);
        // Position 0 is shown as the current hour whatever the item's time is.
        if (position == 0) {
            tv_time.setText("现在");
        } else {
            tv_time.setText(DateTimeUtil.getTime(item.getTime()));
        }

        ImageView iv_tempIcon = holder.getView(R.id.iv_tempIcon);
        GlideImageLoader.loadImage(iv_tempIcon.getContext(), item.getIconUrl(), iv_tempIcon);

        TextView tv_temp = holder.getView(R.id.tv_temp);
        tv_temp.setText(item.getTemp() + "°");
    }
}
