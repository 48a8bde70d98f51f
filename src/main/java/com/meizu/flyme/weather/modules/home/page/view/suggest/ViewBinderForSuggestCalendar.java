/*
 * Binds the calendar suggestion card. Each bind registers the card for exposure stats, fills the
 * day number, the month-day label and the Chinese weekday from the current time in a fixed UTC+8
 * zone, and sets a click handler that opens the system calendar app and logs a click event. Holder
 * creation builds a fresh SuggestStats around the adapter, and binding then uses it, so a holder
 * must be created before any bind.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.util.TypefaceHelper;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.util.reflect.ReflectHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.Calendar;
import java.util.TimeZone;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSuggestCalendar extends ItemViewBinder {
    /**
     * Replaced on every holder creation; all holders bound afterwards share the latest instance.
     */
    private SuggestStats mSuggestStats;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCalendarHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindCalendarData((ViewHolder) holder, (WeatherModelBean.ValueData.IndexesData) item);
    }

    /**
     * Each lifecycle override forwards to a helper that calls the base method of this same
     * callback, whatever the helper's name says, so behaviour matches the base binder.
     */
    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createCalendarHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_for_calendar, parent, false);
        // A non-null adapter that is not a SuggestAdapter throws ClassCastException here; a null
        // adapter yields stats that never report.
        mSuggestStats = new SuggestStats((SuggestAdapter)getAdapter());
        return new ViewHolder(itemView);
    }

    protected  void bindCalendarData(@NonNull ViewHolder holder, @NonNull final WeatherModelBean.ValueData.IndexesData data) {
        mSuggestStats.addStatsBean(holder, data);
        final Context context = holder.itemView.getContext();

        Calendar c = Calendar.getInstance();
        // The fixed UTC+8 zone makes the card show that zone's date whatever the device zone is.
        // The date is read at bind time and changes only on a rebind.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // MONTH is zero-based, so March (2) becomes "3".
        String dayTime = String.valueOf(c.get(Calendar.MONTH)+1);
        String day = String.valueOf(c.get(Calendar.DATE));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below maps each
        // value to its Chinese weekday character, e.g. 1 becomes 日 and 4 becomes 三.
        String dayOfWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if("1".equals(dayOfWeek)){
            dayOfWeek = "日";
        }else if("2".equals(dayOfWeek)){
            dayOfWeek = "一";
        }else if("3".equals(dayOfWeek)){
            dayOfWeek = "二";
        }else if("4".equals(dayOfWeek)){
            dayOfWeek = "三";
        }else if("5".equals(dayOfWeek)){
            dayOfWeek = "四";
        }else if("6".equals(dayOfWeek)){
            dayOfWeek = "五";
        }else if("7".equals(dayOfWeek)){
            dayOfWeek = "六";
        }

        holder.dayText.setText(day);
        holder.dayText.setTypeface(TypefaceHelper.getInstance().getSFDINBotoMedium());
        // For March 5 this reads 3月5日, and the week line reads 星期 followed by the mapped
        // character.
        holder.dateText.setText(dayTime + "月" + day + "日");
        holder.weekText.setText("星期" + dayOfWeek);
        holder.cardView.setForeground(Util.getItemDrawable(context, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Targets the calendar launcher activity explicitly, by both component and
                // package.
                intent.setComponent(new ComponentName("com.android.calendar","com.android.calendar.LaunchActivity"));
                intent.setPackage("com.android.calendar");
                try {
                    // setForceMode is called by reflection. If that call fails, the error is only
                    // logged and the finally block still starts the activity.
                    ReflectHelper.invoke(intent, "setForceMode", new Class[]{boolean.class},
                            new Object[]{true});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // A launch failure, such as no matching activity, is caught and logged, so
                        // the click does not crash.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Logged after the launch attempt whatever its outcome; the data's city item must
                // be non-null.
                UsageStatsUtil.instance().homeIndexStatstic("click",data.getName(),data.getNewCityItem().getCityName());
            }
        });
    }

    protected void releaseHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       TextView dayText;
       TextView dateText;
       TextView weekText;
       CardView cardView;

        ViewHolder(View itemView) {
           super(itemView);

            // The day number goes into the view with id suggest_item_img in this layout.
            dayText = (TextView) itemView.findViewById(R.id.suggest_item_img);
            dateText = (TextView) itemView.findViewById(R.id.suggest_item_title_text);
            weekText = (TextView) itemView.findViewById(R.id.suggest_item_text);
            cardView = (CardView) itemView.findViewById(R.id.suggest_car_view);
        }
    }
}
