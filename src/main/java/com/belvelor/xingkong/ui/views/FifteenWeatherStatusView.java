/*
 * Binds one weather metric tile: its value, unit, description, and either an icon or a unit label.
 * The tiles at adapter positions 4 and 5 get their own backgrounds, and position 5 also gets a
 * smaller value text.
 */
package com.belvelor.xingkong.ui.views;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class FifteenWeatherStatusView extends MultiItemView<CityDailyResponse.WeatherData> {
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_weather_status;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CityDailyResponse.WeatherData data, int position) {
        ConstraintLayout c_bg = holder.getView(R.id.c_bg);
        ImageView im_weather = holder.getView(R.id.im_weather);
        TextView weather_count = holder.getView(R.id.weather_count);
        TextView weather_count_unit = holder.getView(R.id.weather_count_unit);
        TextView weather_status = holder.getView(R.id.weather_status);
        TextView weather_unit = holder.getView(R.id.weather_unit);

        // An img of -1 means no icon. The icon is then hidden and the unit text is shown;
        // otherwise the icon loads from getMoonIcon and the unit text is hidden.
        if (data.getImg() != -1) {
            im_weather.setVisibility(View.VISIBLE);
            weather_unit.setVisibility(View.GONE);
            GlideImageLoader.loadImage(im_weather.getContext(), data.getMoonIcon(), im_weather);
        } else {
            im_weather.setVisibility(View.GONE);
            weather_unit.setVisibility(View.VISIBLE);

        }
        weather_count.setText(data.getCount());
        // The unit text is set in both cases, even while it is hidden.
        weather_unit.setText(data.getUnit());

        if (data.getColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // non-null colour must be in a form it accepts.
            weather_unit.setTextColor(Color.parseColor(data.getColor()));
        }

        if (data.getUnitNumber() != null) {
            weather_count_unit.setText(data.getUnitNumber());
        }

        if (position == 4) {
            c_bg.setBackground(c_bg.getContext().getResources().getDrawable(R.drawable.hfsdk_bg_circular_12_b_white_l));
        }

        if (position == 5) {
            // getDimensionPixelSize already returns pixels, so the size is applied in
            // COMPLEX_UNIT_PX to avoid a second scaling.
            weather_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, weather_count.getContext().getResources().getDimensionPixelSize(R.dimen.hfsdk_sp_7));
            c_bg.setBackground(c_bg.getContext().getResources().getDrawable(R.drawable.hfsdk_bg_circular_12_b_white_r));

        }

        weather_status.setText(data.getDescription());
    }
}
