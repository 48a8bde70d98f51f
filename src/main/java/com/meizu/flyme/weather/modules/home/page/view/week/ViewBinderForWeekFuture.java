/*
 * Binds a single clickable text row that opens the fifteen-day daily forecast for a city.
 * createViewHolder inflates item_for_week_future_text. bindFuture then sets the row's text and
 * color from a WeatherOfWeekFuture and attaches a click handler. That handler parses the bean's
 * city id, starts FifteenDetailActivity with it and then records a usage action. The lifecycle
 * callbacks forward through protected helpers to the ItemViewBinder base methods.
 */
package com.meizu.flyme.weather.modules.home.page.view.week;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.modules.home.page.view.week.bean.WeatherOfWeekFuture;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForWeekFuture extends ItemViewBinder<WeatherOfWeekFuture, ViewBinderForWeekFuture.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WeatherOfWeekFuture data) {
        bindFuture(holder, data);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        onDetachedFromFuture(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return onFailedFromFuture(holder);
    }

    /**
     * As in the weekly binder, helpers are paired with callbacks by the super call each one makes,
     * not by name. This one ends in super.onViewAttachedToWindow.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        onRecycledFromFuture(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        onAttachedToFuture(holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_for_week_future_text, container, false);
        return new ViewHolder(view);
    }

    protected void bindFuture(@NonNull ViewHolder holder, @NonNull final WeatherOfWeekFuture bean) {
        final Context context = holder.itemView.getContext();
        holder.futureDayText.setText(bean.getFutureText());
        // startColor is used as an ARGB int. A bean whose color was never set holds 0, which is
        // fully transparent.
        holder.futureDayText.setTextColor(bean.getStartColor());
        // setOnClickListener replaces any listener left by an earlier bind, and the handler
        // captures this bean. A click therefore always uses the data from the latest bind.
        holder.futureDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动15日逐天预报的页面。
                try {
                    // cityId must be a decimal int. A null or non-numeric id throws here and lands
                    // in the catch, which only logs, so no page opens.
                    int woeid = Integer.parseInt(bean.getCityId());
                    FifteenDetailActivity.start(context, woeid, "");
                    // This line runs only after start returns without throwing, so a failed launch
                    // records no usage event.
                    UsageStatsHelper.instance(context).onActionX("home_page_15days");
                } catch (Exception e) {
                    Log.d("ViewBinderForWeekFuture", "start FifteenDetailActivity failed" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView futureDayText;

        ViewHolder(View itemView) {
            super(itemView);
            futureDayText = (TextView) itemView.findViewById(R.id.future_day_text);
        }
    }

    protected void onDetachedFromFuture(@NonNull ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    protected boolean onFailedFromFuture(@NonNull ViewHolder viewHolder) {
        return super.onFailedToRecycleView(viewHolder);
    }

    protected void onRecycledFromFuture(@NonNull ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
    }

    protected void onAttachedToFuture(@NonNull ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }
}
