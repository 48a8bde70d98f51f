/*
 * Binds the short-term rain card: a time caption padded to fit a fixed width, a banner line, and a
 * curve of rain percentages sampled from the bean's sfc data. bindRainCurve shrinks the caption by
 * measuring it, sets the banner and builds the sampled list. It then reports the one-hour usage
 * event once per binder and passes the list and colour to the ShortSmallView. Finally it installs
 * a click listener that carries the city id and the rain value. The other callbacks cast to the
 * inner ViewHolder and forward through protected helpers to the superclass.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.ui.ShortSmallView;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForRealRain extends ItemViewBinder {
    private boolean mHasReportOneHourShow = false;
    private String mCityId;
    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRainCurve((ViewHolder) holder, (ShortTimeWeatherBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return failToRecycle((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    public ViewBinderForRealRain(String cityId){
        mCityId =  cityId;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_small_view, parent, false);
        return new ViewHolder(root);
    }

    protected void bindRainCurve(@NonNull final ViewHolder holder, @NonNull final ShortTimeWeatherBean valueHourly) {
        Context context = holder.itemView.getContext();

        // This padding is inserted three times into the caption format and loses one character per
        // pass below until the caption fits.
        String time = "           ";

        // There is no null check here, so every item bound by this binder must carry sfc data; it
        // is read again for the click listener.
        ShortTimeWeatherBean.SfcData sfcData = valueHourly.getSfc();
        int curveTextWidth = (int) context.getResources().getDimension(R.dimen.small_curve_width);
        // Each pass formats, sets and measures the caption with unconstrained specs. The loop
        // stops once the width is under small_curve_width or the padding is empty, so at most
        // twelve passes run from eleven characters.
        while (true) {
            String result = String.format(context.getResources().getString(R.string.short_curve_time_text), time, time, time);
            holder.timeText.setText(result);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            holder.timeText.measure(w, h);
            int width = holder.timeText.getMeasuredWidth();
            if (width < curveTextWidth || time.length() < 1 ) {
                break;
            }
            time = time.substring(0, time.length() - 1);
        }
        holder.statusText.setText(sfcData.getBanner());

        ArrayList<String> des = new ArrayList<>();
        ArrayList<Integer> percent = new ArrayList<>();
        // The indexes sampled are 0, 9, 19, 29 and so on, because after index 0 the loop sets i to
        // -1 and the next step of 10 lands on 9. With 60 entries this gives seven points.
        for (int i = 0; i < sfcData.getPercent().size(); i = i + 10) {
            // Each fraction becomes a whole percent, so 0.374 becomes 37; Math.round returns a
            // long, and parsing its string turns it into an int.
            percent.add(Integer.parseInt(String.valueOf(Math.round(sfcData.getPercent().get(i).getPercent() * 100))));
            if (i == 0){
                i = i -1;
            }
        }
        if (!mHasReportOneHourShow){
            UsageStatsHelper.instance(context).onActionX("home_page_1hour");
            mHasReportOneHourShow = true;
        }
        // Night mode is read from the static WeatherModelBean.sIsNightMode at bind time, so a
        // change only shows on the next bind.
        holder.curveView.setCurveData(percent, des, WeatherModelBean.sIsNightMode,valueHourly.getStartColor());
        holder.itemView.setOnClickListener(new ViewBinderForReal.RealClickListener(mCityId, valueHourly.getSfc().getRain()));
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean failToRecycle(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void detachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView statusText;
        ShortSmallView curveView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.real_time_text);
            statusText = (TextView) itemView.findViewById(R.id.real_status_text);
            curveView = (ShortSmallView) itemView.findViewById(R.id.shortView);
        }
    }
}
