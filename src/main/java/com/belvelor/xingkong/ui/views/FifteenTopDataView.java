/*
 * Binds one day of the fifteen-day list to its row. A day the user has selected shows an arrow and
 * bright white text; other days use dimmer white, with "昨天" dimmest of all.
 */
package com.belvelor.xingkong.ui.views;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class FifteenTopDataView extends MultiItemView<FiftyDailyResponse.DataDTO> {
    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.hfsdk_item_fifteen;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FiftyDailyResponse.DataDTO item, int position) {
        TextView timeString = holder.getView(R.id.timeString);
        TextView time = holder.getView(R.id.date);
        TextView tv_number = holder.getView(R.id.tv_number);
        View arrow = holder.getView(R.id.arrow);
        // Both the arrow and the counter get a visibility on every bind, so a recycled row never
        // keeps the state of the item it showed before.
        if (item.isUserSelected()) {
            arrow.setVisibility(View.VISIBLE);
            // getWeek is dereferenced here or at the later colour check, so every item needs a
            // non-null week label.
            if (item.getWeek().equals("昨天") || item.getWeek().equals("今天")) {
                tv_number.setVisibility(View.INVISIBLE);
            } else {
                tv_number.setVisibility(View.VISIBLE);
                // Counter derived from the adapter position, for example position 3 shows "距今2天".
                tv_number.setText("距今" + (position - 1) + "天");
            }
        } else {
            arrow.setVisibility(View.INVISIBLE);
            tv_number.setVisibility(View.INVISIBLE);
        }
        timeString.setText(item.getWeek());
        time.setText(item.getDate());
        // Colours are resolved through the SDK's application resources rather than the holder's
        // context.
        int white = HfxtSDK.getApplication().getResources().getColor(R.color.hfsdk_tt_white);
        int white70 = HfxtSDK.getApplication().getResources().getColor(R.color.hfsdk_70_white);
        int white50 = HfxtSDK.getApplication().getResources().getColor(R.color.hfsdk_50_white);
        if (item.isUserSelected()) {
            timeString.setTextColor(white);
            time.setTextColor(white);
        } else {
            // Unselected rows use 50% white for "昨天" and 70% white for every other day.
            if (item.getWeek().equals("昨天")) {
                timeString.setTextColor(white50);
                time.setTextColor(white50);
            } else {
                timeString.setTextColor(white70);
                time.setTextColor(white70);
            }
        }
    }
}
