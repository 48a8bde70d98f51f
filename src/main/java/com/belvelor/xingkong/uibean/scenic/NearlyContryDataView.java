/*
 * Binds one county row of the nearby-area picker. It shows the name with its selection state. When
 * the item carries detail, it adds a count suffix, a weather icon and the temperature in ℃.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 最近县级数据
 */
public class NearlyContryDataView extends MultiItemView<AreaResponse.CitiesBean> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_nearly_country_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AreaResponse.CitiesBean item, int position) {
        TextView country = (TextView) holder.getView(R.id.country);
        ImageView im = (ImageView) holder.getView(R.id.im);
        TextView weather = (TextView) holder.getView(R.id.weather);
        // Selection is set both ways on every bind, because recycled holders would otherwise keep
        // the previous row's selected state.
        if (item.isSelected()) {
            country.setSelected(true);
        } else {
            country.setSelected(false);
        }

        // Without detail the plain name is set and the icon and temperature are cleared. The icon and
        // temperature are filled only when detail exists. Example: size 3 gives name + "(3)".
        if (item.getDetail() == null) {
            country.setText(item.getName());
            // Clearing with null removes any icon a recycled holder still shows from an earlier
            // item that had detail.
            im.setImageDrawable(null);
            weather.setText("");
        } else {
            country.setText(item.getName() + "(" + item.getDetail().getSize() + ")");
            GlideImageLoader.loadImage(im.getContext(), item.getDetail().getIcon(), im);
            // The temperature gets a "℃" suffix, so 21 shows as "21℃".
            weather.setText(item.getDetail().getTemperature() + "℃");
        }

    }
}
