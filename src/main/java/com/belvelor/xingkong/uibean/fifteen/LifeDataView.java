/*
 * Binds one life-index entry of the fifteen-day page: the entry's icon is loaded into an image
 * view through GlideImageLoader, and its text goes into a text view.
 */
package com.belvelor.xingkong.uibean.fifteen;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 15日天气页的
 * 每一项生活指数
 */
public class LifeDataView extends MultiItemView<FiftyDailyResponse.DataDTO.IndexDTO> {

    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_view_lefe_indext_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FiftyDailyResponse.DataDTO.IndexDTO data, int position) {
        ScreenUtil.getScreenWidth(holder.itemView.getContext());

        // The views with ids iv_windIcon and tv_wind receive this index's icon and text, whatever
        // their ids suggest.
        ImageView windIcon = (ImageView) holder.getView(R.id.iv_windIcon);
        TextView tv_wind = (TextView) holder.getView(R.id.tv_wind);
        GlideImageLoader.loadImage(windIcon.getContext(), data.getIcon(), windIcon);
        tv_wind.setText(data.getText());
    }
}
