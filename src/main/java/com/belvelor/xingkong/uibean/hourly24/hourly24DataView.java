/*
 * Binds one expandable row of the 24-hour detail list. The header shows the time, condition text
 * and icon, and the detail block shows temperature, feels-like temperature, air quality, wind,
 * humidity, visibility, UV and cloud values. The expanded flag is stored on the data item rather
 * than the view, so a recycled holder restores each item's own state. renderFold sets the toggle
 * icon from that flag, onBindViewHolder sets the block's visibility from it, and the click
 * listener flips both.
 */
package com.belvelor.xingkong.uibean.hourly24;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityHourlyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.AutoTraceListenerWrapper;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 24小时预报详情
 */
public class hourly24DataView extends MultiItemView<CityHourlyResponse.DataBean> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_houly_24;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CityHourlyResponse.DataBean item, int position) {
        //展开
        final ImageView icSort = (ImageView) holder.getView(R.id.ic_sort);

        //天气图标
        ImageView icSun = (ImageView) holder.getView(R.id.ic_sun);

        //时间
        TextView time = (TextView) holder.getView(R.id.time);
        //天气状况
        TextView sun_status = (TextView) holder.getView(R.id.sun_status);
        //隐藏部分详情
        final LinearLayout unfold_layout = (LinearLayout) holder.getView(R.id.unfold_layout);
        //温度
        TextView temperature = (TextView) holder.getView(R.id.temperature);
        //体感温度
        TextView sensible_temperature = (TextView) holder.getView(R.id.sensible_temperature);
        //空气质量
        TextView aqi_value = (TextView) holder.getView(R.id.aqi_value);
        //空气质量文字
        TextView aqi_text = (TextView) holder.getView(R.id.aqi_text);
        //风向
        TextView wind_tv = (TextView) holder.getView(R.id.wind_tv);
        //风的等级
        TextView wind_value = (TextView) holder.getView(R.id.wind_value);
        //相对湿度
        TextView humidity_value = (TextView) holder.getView(R.id.humidity_value);
        //能见度
        TextView visibility_value = (TextView) holder.getView(R.id.visibility_value);
        //紫外线
        TextView uv_value = (TextView) holder.getView(R.id.uv_value);
        //云量
        TextView cloud_value = (TextView) holder.getView(R.id.cloud_value);


        // A true fold status means the detail block is visible. The icon and visibility are both
        // set on every bind, so a recycled holder never shows another item's state.
        renderFold(item, icSort);
        unfold_layout.setVisibility(item.isFoldStatus() ? View.VISIBLE : View.GONE);

        // Each bind installs a new listener that captures this item and this row's views,
        // replacing the listener left from the previous item. The wrapper receives a fixed event
        // key along with the click handler.
        icSort.setOnClickListener(new AutoTraceListenerWrapper("xiaoshixiangqing_xiangqing", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the old status, so visibility must change before the flag is
                // flipped. renderFold runs after the flip so it shows the icon for the new state.
                if (item.isFoldStatus()) {
                    unfold_layout.setVisibility(View.GONE);
                } else {
                    unfold_layout.setVisibility(View.VISIBLE);
                }
                item.setFoldStatus(!item.isFoldStatus());
                renderFold(item, icSort);
            }
        }));


        //天气图标
        GlideImageLoader.loadImage(icSun.getContext(), item.getIconUrl(), icSun);

        // Takes characters 11 to 15 of the time string. A value shorter than 16 characters makes
        // substring throw StringIndexOutOfBoundsException.
        String time_time = item.getTime().substring(11, 16);
        sun_status.setText(item.getConditiontext());
        time.setText(time_time);
        temperature.setText(item.getTemp() + "\u2103");//温度
        sensible_temperature.setText("体感温度" + item.getThwindex() + "\u2103");//体感温度
        aqi_value.setText(item.getAqi() + "");//污染指数
        aqi_text.setText(item.getLevelText());//污染指数文字
        wind_tv.setText(item.getWind());//风向
        wind_value.setText(item.getWinp() + "级");//风等级
        humidity_value.setText(item.getRh() + "" + "%");//相对湿度
        // Visibility values below 1000 show "<1km", for example 800 gives "<1km". Larger values
        // show the quotient followed by "km".
        if ((item.getVisibility() / 1000) < 1) {//能见度
            visibility_value.setText("<1km");
        } else {
            visibility_value.setText(item.getVisibility() / 1000 + "" + "km");
        }
        uv_value.setText(item.getUvIndex());//紫外线
        cloud_value.setText(item.getCloud() + "%");//云量
    }

    /**
     * Picks the toggle icon from the item's flag: true loads hfsdk_un_fold and false loads
     * hfsdk_fold.
     */
    private void renderFold(@NonNull CityHourlyResponse.DataBean item, ImageView icSort) {
        if (item.isFoldStatus()) {
            GlideImageLoader.loadImage(icSort.getContext(), R.mipmap.hfsdk_un_fold, icSort);
        } else {
            GlideImageLoader.loadImage(icSort.getContext(), R.mipmap.hfsdk_fold, icSort);
        }
    }
}
