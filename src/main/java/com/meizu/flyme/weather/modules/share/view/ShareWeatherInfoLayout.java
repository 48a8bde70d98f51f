package com.meizu.flyme.weather.modules.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.Util;

import java.util.List;

/**
 * The weather page of the share pager: the city's current weather with its icon, then one line a
 * day of the forecast, over the background of the current weather.
 */
public class ShareWeatherInfoLayout extends LinearLayout {

    public ShareWeatherInfoLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * img is the current weather's icon id, -1 when unknown (no icon is shown then).
     */
    public void setShareData(WeatherModelBean.ValueData.RealtimeData realtimeData, String date, String cityName,
                             List<WeatherModelBean.ValueData.WeathersData> weathersDatas, int img) {
        removeAllViews();
        addText(cityName + "  " + date);
        if (img >= 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(Util.getWeekTimeIcon(img));
            addView(icon);
        }
        addText(realtimeData.getTemp() + "°  " + realtimeData.getWeather());
        for (WeatherModelBean.ValueData.WeathersData day : weathersDatas) {
            addText(day.getWeek() + "  " + day.getDate() + "  " + day.getWeather() + "  "
                    + day.getTemp_night_c() + "~" + day.getTemp_day_c() + "°");
        }
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        addView(textView);
    }

    /**
     * A null bitmap keeps the current background.
     */
    public void setBgLayoutBackground(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }
}
