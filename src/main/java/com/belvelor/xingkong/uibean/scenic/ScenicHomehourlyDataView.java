/*
 * Binds one hourly cell of the scenic home page with the temperature, condition and time texts and
 * a weather icon, all taken from the item as supplied.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 景区首页 逐小时天气数据
 */
public class ScenicHomehourlyDataView extends MultiItemView<ScenicHomeResponse.HourlyBean> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_home_scenic_hourly_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScenicHomeResponse.HourlyBean item, int position) {
        TextView temp = (TextView) holder.getView(R.id.temp);
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        TextView condition = (TextView) holder.getView(R.id.condition);
        TextView time = (TextView) holder.getView(R.id.time);

        // No unit or formatting is added here, unlike the city views that append "°". Each value
        // appears exactly as the item supplies it.
        temp.setText(item.getTemperature());
        condition.setText(item.getWeather());
        time.setText(item.getTime());
        GlideImageLoader.loadImage(icon.getContext(), item.getIcon(), icon);
    }
}
