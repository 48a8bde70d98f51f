/*
 * Binds one hourly entry into a cell a sixth of the screen wide and as tall as its parent. It
 * shows the AQI level through IconUtil, the weather icon, a wind-direction icon chosen by
 * WindUtils, the wind power with 级 appended, and the time text.
 */
package com.belvelor.xingkong.uibean.fifteen;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.IconUtil;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.WindUtils;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class NewFifteenDataView extends MultiItemView<FiftyDailyResponse.DataDTO.HourlyDTO> {

    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_view_15day_top_new;
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, @NonNull FiftyDailyResponse.DataDTO.HourlyDTO data, int position) {
        int screenWidth = ScreenUtil.getScreenWidth(holder.itemView.getContext());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Same sizing as the daily cells: integer division of the screen width, so a 1080 px
        // screen gives 180 px, and -1 below means MATCH_PARENT height.
        layoutParams.width = screenWidth / 6;
        layoutParams.height = -1;
        holder.itemView.setLayoutParams(layoutParams);


        ImageView iv_windIcon = (ImageView) holder.getView(R.id.iv_windIcon);
        TextView tv_wind = (TextView) holder.getView(R.id.tv_wind);

        ImageView im = (ImageView) holder.getView(R.id.im);
        TextView date = (TextView) holder.getView(R.id.date);
        TextView aqi = (TextView) holder.getView(R.id.aqi);

        // Leaves the content and styling of the aqi view to IconUtil, based on the entry's AQI
        // level.
        IconUtil.setAqiTextView(date.getContext(), aqi, data.getAqiLevel());

        GlideImageLoader.loadImage(im.getContext(), data.getIcon(), im);

        // WindUtils.windDirIcon maps the entry's wind direction to the image that GlideImageLoader
        // loads into the wind icon view; im's context is used here, which is the same context the
        // holder's views share.
        GlideImageLoader.loadImage(im.getContext(), WindUtils.windDirIcon(data.getWindDirection()), iv_windIcon);

        // tv_wind shows the wind force with 级 appended, for example 3 → "3级".
        tv_wind.setText(data.getWindPower() + "级");
        // The time string is shown as given, with no parsing or formatting.
        date.setText(data.getTime());


    }
}
