/*
 * Binds one nearby scenic spot in the switch list. It shows a rounded image, the name, area,
 * opening hours, a weather summary and, depending on a flag fixed at construction, the distance.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 切换景区 附近景区列表
 */
public class SwitchScenciDataView extends MultiItemView<NearlyResponse> {

    /**
     * Set once by the constructor and never changed, so every row bound by one instance either
     * shows the distance or blanks it.
     */
    private boolean showDistance;

    public SwitchScenciDataView(boolean showDistance) {
        this.showDistance = showDistance;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_switch_scenic_nearly_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NearlyResponse item, int position) {

        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView distance = (TextView) holder.getView(R.id.distance);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView area = (TextView) holder.getView(R.id.area);
        TextView open = (TextView) holder.getView(R.id.open);
        TextView weather = (TextView) holder.getView(R.id.weather);

        GlideImageLoader.loadRoundImage(img.getContext(), item.getImage(), img, 12);

        if (showDistance) {
            distance.setText(item.getDistance());
        } else {
            // The text is blanked but the view stays visible.
            distance.setText("");
        }
        title.setText(item.getName());
        area.setText(item.getArea());
        open.setText("开放时间：" + item.getBusinessTime());
        // Joins temperature, weather and air quality with single spaces after the "景区天气：" prefix,
        // concatenating each value as supplied.
        weather.setText("景区天气：" + item.getTemperature() + " " + item.getWeather() + " " + item.getAirQuality());

    }
}
