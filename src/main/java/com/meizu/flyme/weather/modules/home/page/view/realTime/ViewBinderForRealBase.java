/*
 * Base binder for the hourly cells of the real-time list. Its holder looks up the shared views,
 * and its bind fills the icon, temperature, weather text and hour, colored from the data.
 * Subclasses supply the layout and the holder.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataBean;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description: 实况天气基类
 */
 abstract class ViewBinderForRealBase<VH extends ViewBinderForRealBase.RealViewHolder>
        extends ItemViewBinder<WeatherModelBean.ValueData.WeatherHourlysData, VH> {

    public abstract class RealViewHolder extends RecyclerView.ViewHolder{

        public TextView realTempText;
        public TextView realTimeText;
        public ImageView realImg;
        public TextView realStatusText;
        public ImageView leftDivider;
        public ImageView rightDivider;
        public NewsDataBean.ValueBean.NewsBean newsData;

        /**
         * findViewById returns null when a subclass layout lacks an id. The text views are
         * null-checked when bound, but realImg and both dividers must exist.
         */
        RealViewHolder(@NonNull final View itemView) {
            super(itemView);

            realTimeText = itemView.findViewById(R.id.real_time_text);
            realImg = itemView.findViewById(R.id.real_img);
            realStatusText = itemView.findViewById(R.id.real_status_text);
            realTempText = itemView.findViewById(R.id.real_temp_text);
            leftDivider = itemView.findViewById(R.id.sun_rise_set_divider_left);
            rightDivider = itemView.findViewById(R.id.sun_rise_set_divider_right);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    protected void onBindViewHolder(
            @NonNull VH holder,
            @NonNull WeatherModelBean.ValueData.WeatherHourlysData valueData) {
        RealViewHolder viewHolder = holder;
        Context context = viewHolder.itemView.getContext();

        // 日出日落
        if (valueData.getSunState() == 0) {
            // Sun state 0 is an ordinary hour: the dividers are hidden and the weather icon is
            // looked up from getImg, which must be a numeric string or Integer.valueOf throws. Any
            // other state shows the sunrise/sunset icon between visible dividers.
            holder.leftDivider.setVisibility(View.GONE);
            holder.rightDivider.setVisibility(View.GONE);
            holder.realImg.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(Integer.valueOf(valueData.getImg()))));
        } else {
            holder.leftDivider.setVisibility(View.VISIBLE);
            holder.rightDivider.setVisibility(View.VISIBLE);
            holder.realImg.setImageDrawable(context.getDrawable(R.drawable.ic_sun_rise_set));
        }

        // The status color is used for both the weather text and the hour; the temperature uses
        // the start color.
        int statusColor = valueData.getStautsColor();
        int tempColor = valueData.getStartColor();

        if (holder.realTempText != null) {
            // A degree sign is appended to the temperature as returned, so 23 becomes 23°.
            holder.realTempText.setText(valueData.getTemp() + "°");
            holder.realTempText.setTextColor(tempColor);
        }

        if (holder.realStatusText != null) {
            holder.realStatusText.setText(valueData.getWeather());
            holder.realStatusText.setTextColor(statusColor);
        }

        if (holder.realTimeText != null) {
            holder.realTimeText.setText(valueData.getHour());
            holder.realTimeText.setTextColor(statusColor);
        }
    }
}
