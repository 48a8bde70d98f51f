/*
 * Binds a RealTimeChartBean into a rain chart row. The row shows the short-term notice as a
 * banner, an icon mapped from the realtime image code, the description text, and a precipitation
 * curve. setCurveUI samples the percent list into y values and builds seven clock labels, ten
 * minutes apart, starting from the data timestamp. The curve view is updated only when the two
 * counts match.
 */
package com.meizu.flyme.weather.modules.realtime.view.viewBinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.realtime.bean.RealTimeChartBean;
import com.meizu.flyme.weather.ui.ShortCurveView;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForRealTimeChartBean extends ItemViewBinder<RealTimeChartBean,ViewBinderForRealTimeChartBean.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RealTimeChartBean item) {
        bindChart(holder,item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater,parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View rootView = inflater.inflate(R.layout.item_for_real_time_chart,parent,false);
        return new ViewHolder(rootView);
    }

    protected void bindChart(@NonNull ViewHolder holder,@NonNull RealTimeChartBean chartBean){

        ShortTimeWeatherBean bean = chartBean.getShortTimeWeatherBean();
        ShortTimeWeatherBean.SfcData sfcData = bean.getSfc();
        /*
        * banner
        * */
        holder.banner.setText(sfcData.getNotice());
        /*
        * 天气icon
        * */
        holder.imageView.setImageResource(Util.getWeekTimeIcon(chartBean.getRealTimeImg()));
        /*
        * 天气预报
        * */
        holder.nowCastTest.setText(chartBean.getRealTimeDesc());
        /*
        * 曲线图
        * */
        setCurveUI(holder,sfcData.getTimestamp(),sfcData.getPercent());
    }

    // 画曲线方法
    private void setCurveUI(ViewHolder holder,long currentTimestamp, List<ShortTimeWeatherBean.SfcData.PercentData> percentDataList) {
        // 横轴数据
        ArrayList<String> axisData = new ArrayList<>();
        ArrayList<Integer> yData = new ArrayList<>();
        if (percentDataList != null) {
            // 取第0个点，之后为第9个点，再往后每隔10个点取一个
            for (int i = 0; i < percentDataList.size(); ) {
                // Converts a fraction to a rounded percentage. For example, 0.456 becomes 45.6 and
                // rounds to 46. The value passes through a string so that the rounded number,
                // whether long or int, ends up as an int.
                yData.add(Integer.parseInt(String.valueOf(Math.round(percentDataList.get(i).getPercent() * 100))));
                int interval;
                if (i == 0) {
                    interval = 9;
                } else {
                    interval = 10;
                }
                i = i + interval;
            }

        } else { // 当前没有曲线图数据，时间戳置为0
            // yData stays empty in this branch, so the size check below skips drawing whatever
            // labels the zero timestamp produces.
            currentTimestamp = 0;
        }
        // Calendar uses the device's default time zone, so the labels are local clock times.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestamp);


        // For example, a timestamp at 14:05 gives the labels 14:05, 14:15, 14:25, 14:35, 14:45,
        // 14:55 and 15:05.
        for (int i = 0; i < 7; i++) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteOfHour = calendar.get(Calendar.MINUTE);
            axisData.add(String.format("%02d:%02d", hour, minuteOfHour));
            calendar.add(Calendar.MINUTE, 10);

        }

        // y轴数据个数大于0，且横轴数据个数和y轴数据个数相同时才画曲线图
        if (yData.size() > 0 && yData.size() == axisData.size()) {
            holder.pageCurveView.setCurveData(yData, axisData);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @NonNull
        private TextView banner;//降雨短时banner

        @NonNull
        private ImageView imageView;//天气小图标

        @NonNull
        private TextView nowCastTest;//预测文字

        @NonNull
        private ShortCurveView pageCurveView;//曲线图

        /**
         * The four views are looked up once per inflated row and reused by every later bind.
         */
        ViewHolder(@NonNull View rootView) {
            super(rootView);
            pageCurveView = rootView.findViewById(R.id.pageCurveView);
            banner = rootView.findViewById(R.id.banner);
            imageView = rootView.findViewById(R.id.now_cast_img);
            nowCastTest = rootView.findViewById(R.id.now_cast_img_text);
        }
    }
}
