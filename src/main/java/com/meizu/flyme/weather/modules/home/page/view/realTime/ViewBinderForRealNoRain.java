/*
 * Binds the short-term weather card for the no-rain case in a multitype RecyclerView list. It
 * shows fixed title, icon, status and go-out strings from resources and colours them from the
 * ShortTimeWeatherBean. onCreateViewHolder inflates the layout, and the inner ViewHolder looks up
 * its five views once. onBindViewHolder fills those views and sets a click listener built from the
 * city id given to the constructor. The other RecyclerView callbacks cast the holder to the inner
 * ViewHolder and forward it through a protected helper to the superclass method.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForRealNoRain extends ItemViewBinder {
    /**
     * Set on the first bind, so "home_page_1hour" is reported once per binder instance, however
     * many holders are bound or rebound later.
     */
    private boolean mHasReportOneHourShow = false;
    private String mCityId;
    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The cast assumes the holder came from createViewHolder of this binder; detachHolder is
        // the helper that reaches super.onViewRecycled.
        detachHolder((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindShortTimeWeather((ViewHolder) holder, (ShortTimeWeatherBean) item);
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

    public ViewBinderForRealNoRain(String cityId){
        mCityId = cityId;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_for_short_view, parent, false);
        return new ViewHolder(root);
    }

    protected void bindShortTimeWeather(@NonNull ViewHolder holder, @NonNull ShortTimeWeatherBean shortTimeWeatherBean) {
        Context context = holder.itemView.getContext();

        // statusColor, from getStartColor, tints the title and the icon, while tempColor, from
        // getStautsColor, colours both lower text lines.
        int statusColor = shortTimeWeatherBean.getStartColor();
        int tempColor = shortTimeWeatherBean.getStautsColor();
        holder.titleText.setText(R.string.real_time_text);
        holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_real_time));
        holder.statusText.setText(R.string.real_status_no_rain);
        holder.tempText.setText(R.string.real_temp_go_out);
        holder.layoutView.setBackground(Util.getItemDrawable(context,false));
        holder.titleText.setTextColor(statusColor);
        holder.iconView.setColorFilter(statusColor);
        holder.tempText.setTextColor(tempColor);
        holder.statusText.setTextColor(tempColor);
        // When the bean has no sfc data, the listener is still installed with -1 in place of the
        // rain value, so the card is clickable either way.
        if (shortTimeWeatherBean.getSfc() != null) {
            holder.itemView.setOnClickListener(new ViewBinderForReal.RealClickListener(mCityId, shortTimeWeatherBean.getSfc().getRain()));
        } else {
            holder.itemView.setOnClickListener(new ViewBinderForReal.RealClickListener(mCityId, -1));
        }
        if (!mHasReportOneHourShow){
            UsageStatsHelper.instance(context).onActionX("home_page_1hour");
            mHasReportOneHourShow = true;
        }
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
        TextView titleText;
        ImageView iconView;
        TextView statusText;
        TextView tempText;
        RelativeLayout layoutView;

        /**
         * Views are looked up once here and reused on every rebind of this holder; the ids must
         * exist in item_for_short_view or the fields stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.real_time_text);
            iconView = (ImageView) itemView.findViewById(R.id.real_img);
            statusText = (TextView) itemView.findViewById(R.id.real_status_text);
            tempText = (TextView) itemView.findViewById(R.id.real_temp_text);
            layoutView = (RelativeLayout) itemView.findViewById(R.id.short_weather_layout);
        }
    }
}
