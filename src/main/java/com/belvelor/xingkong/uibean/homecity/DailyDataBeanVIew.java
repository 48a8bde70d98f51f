/*
 * Binds one row of the daily forecast list. Each row shows a relative day label or a weekday, the
 * date, the high and low temperatures, a temperature bar, the day and wind icons, and the wind
 * level. The owner calls setOutSideData with the whole list before the rows bind. That method
 * stores the list's highest maximum and lowest minimum in two fields. onBindViewHolder passes
 * these bounds to every row's bar, so all bars share one scale.
 */
package com.belvelor.xingkong.uibean.homecity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.DateTimeUtil;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;
import com.belvelor.xingkong.widget.MiddleProgressBar.MiddleProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyDataBeanVIew extends MultiItemView<CityDailyResponse.DataBean> {

    /**
     * Highest maximum temperature over the list passed to setOutSideData. It stays 0, as does the
     * lowest minimum below, until that method runs.
     */
    private int outsideTopHight = 0;//外层的大数字
    private int outsideBottomHight = 0;

    //每个Item显示的布局ID
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_adapter_item_daily;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CityDailyResponse.DataBean item, int position) {
        // Only the row at position 1 shows the mask. Every other row sets it INVISIBLE explicitly,
        // because a recycled holder may still carry a visible mask.
        if (position == 1) {//第2条数据默认选中
            holder.getView(R.id.view_mask).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_mask).setVisibility(View.INVISIBLE);
        }
        TextView tv_week = holder.getView(R.id.tv_week);
        // The labels assume the list starts one day before today. Positions 0, 1 and 2 get fixed
        // words, and later rows get a weekday derived from the item's date.
        switch (position) {
            case 0:
                tv_week.setText("昨天");
                break;
            case 1:
                tv_week.setText("今天");
                break;
            case 2:
                tv_week.setText("明天");
                break;
            default:
                tv_week.setText(DateTimeUtil.getWeek(item.getDate()));
                break;
        }

        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_maxTemp = holder.getView(R.id.tv_maxTemp);
        TextView tv_minTemp = holder.getView(R.id.tv_minTemp);
        // The date is reformatted from the "yyyy-MM-dd" pattern to "MM/dd".
        tv_date.setText(DateTimeUtil.Date2Date(item.getDate(), "yyyy-MM-dd", "MM/dd"));
        tv_maxTemp.setText(item.getMaxTemp() + "°");
        tv_minTemp.setText(item.getMinTemp() + "°");
        MiddleProgressBar middleProgressBar = holder.getView(R.id.pb_temp);
        middleProgressBar.setData(72, 7, 2);
        // The list-wide bounds come from the fields and the row's own high and low come from the
        // item. For example, a 30/18 row is passed with bounds 33 and 15 rather than its own
        // range.
        middleProgressBar.initPB(middleProgressBar.getContext(), outsideTopHight, outsideBottomHight, item.getMaxTemp(), item.getMinTemp());

        ImageView iv_day = holder.getView(R.id.iv_day);
        GlideImageLoader.loadImage(iv_day.getContext(), item.getDayIconUrl(), iv_day);

        ImageView iv_windIcon = holder.getView(R.id.iv_windIcon);
        GlideImageLoader.loadImage(iv_windIcon.getContext(), item.getWindIcon(), iv_windIcon);

        TextView tv_winp = holder.getView(R.id.tv_winp);
        tv_winp.setText(item.getWinp() + "级");
    }

    /**
     * Scans all days twice, once for maxima and once for minima. For example, maxima 30, 28, 33
     * and minima 18, 15, 20 give bounds 33 and 15. An empty list makes Collections.max throw
     * NoSuchElementException.
     */
    public void setOutSideData(List<CityDailyResponse.DataBean> days) {
        List<Integer> tempMaxall = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            tempMaxall.add(days.get(i).getMaxTemp());
        }
        outsideTopHight = Collections.max(tempMaxall);
        LogUtil.i("温度最大和最小:最大值：" + outsideTopHight);

        List<Integer> tempMinall = new ArrayList<Integer>();
        for (int i = 0; i < days.size(); i++) {
            tempMinall.add(days.get(i).getMinTemp());
        }
        outsideBottomHight = Collections.min(tempMinall);
        LogUtil.i("温度最大和最小:最小值：" + outsideBottomHight);

        LogUtil.i("温度最大和最小：" + outsideTopHight + "--" + outsideBottomHight);

    }
}
