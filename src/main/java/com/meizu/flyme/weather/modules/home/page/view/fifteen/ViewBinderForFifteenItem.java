/*
 * Binds one day's cell in the horizontal forecast row. Each cell shows week and date labels, day
 * and night weather text and icons, and an air-quality badge, and a tap opens
 * FifteenDetailActivity for that day. Every FifteenItemData carries the city id and name with the
 * day, so the click handler can start the detail page without going back to the parent card. Item
 * ids come from the date string's hash, which the parent adapter uses through setHasStableIds.
 * Styling depends on the cell's adapter position: 0 is dimmed, 1 gets a highlighted background,
 * and later positions are plain.
 */
package com.meizu.flyme.weather.modules.home.page.view.fifteen;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.hf.FifteenDetailActivity;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.ShapeUtils;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.util.DensityUtils;
import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForFifteenItem extends ItemViewBinder<ViewBinderForFifteenItem.FifteenItemData, ViewBinderForFifteenItem.ViewHolder> {

    @Override
    protected long getItemId(@NonNull FifteenItemData date) {
        // Two items with equal date strings get equal ids, so the adapter treats them as the same
        // item.
        return getDateHash(date);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FifteenItemData date) {
        bindViewHolder(holder, date);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_for_fifteen_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    protected void bindViewHolder(@NonNull final ViewHolder holder, @NonNull final FifteenItemData date) {
        // The position is read at bind time, and the click lambda keeps this value until the cell
        // is bound again.
        holder.bindData(date.cityId, date.getCityName(), date.getData(), getPosition(holder));
    }

    protected long getDateHash(@NonNull final FifteenItemData date) {
        // String.hashCode gives an int, which is widened to the long the adapter expects.
        return date.getData().getDate().hashCode();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView weekTextView;
        private final TextView dateTextView;
        private final ImageView dayWeatherImageView;
        private final ImageView nightWeatherImageView;
        private final TextView airTextView;
        private final TextView dayWeatherTextView;
        private final TextView nightWeatherTextView;

        ViewHolder(View itemView) {
            super(itemView);

            weekTextView = itemView.findViewById(R.id.week_text_view);
            dateTextView = itemView.findViewById(R.id.date_text_view);
            dayWeatherImageView = itemView.findViewById(R.id.day_weather_image_view);
            nightWeatherImageView = itemView.findViewById(R.id.night_weather_image_view);
            airTextView = itemView.findViewById(R.id.air_text_view);
            dayWeatherTextView = itemView.findViewById(R.id.day_weather_text_view);
            nightWeatherTextView = itemView.findViewById(R.id.night_weather_text_view);
        }

        /**
         * Only the week and date labels, both icons and the air badge change; the day and night
         * weather text views keep their own alpha.
         */
        public void setTextAlpha(float alpha) {
            weekTextView.setAlpha(alpha);
            dateTextView.setAlpha(alpha);
            dayWeatherImageView.setAlpha(alpha);
            nightWeatherImageView.setAlpha(alpha);
            airTextView.setAlpha(alpha);
        }

        private void bindData(final String cityId, final String cityName, WeatherModelBean.ValueData.WeathersData data, int position) {
            // A null day hides the cell and leaves its views with their earlier content.
            if (data != null) {
                itemView.setVisibility(View.VISIBLE);

                weekTextView.setText(data.getWeek());
                dateTextView.setText(data.getDate());

                dayWeatherTextView.setText(data.getWeather());
                int icon_day = -1;
                // Each code stays -1 when its parse fails, and -1 is then passed to
                // Util.getWeekTimeIcon.
                int icon_night = -1;
                // Each code stays -1 when its own parse fails. The day and night codes are parsed
                // separately, so a bad code in one leaves the other as parsed.
                try {
                    icon_day = Integer.parseInt(data.getImg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    icon_night = Integer.parseInt(data.getNight_img());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dayWeatherImageView.setImageResource(Util.getWeekTimeIcon(icon_day));

                nightWeatherTextView.setText(data.getNight_weather());
                nightWeatherImageView.setImageResource(Util.getWeekTimeIcon(icon_night));

                // The text is set before the check, so an empty quality also clears old text
                // before the badge is hidden.
                airTextView.setText(data.getQuality());
                if (!TextUtils.isEmpty(data.getQuality())) {
                    airTextView.setVisibility(View.VISIBLE);

                    int radius = DensityUtils.dip2px(33);

                    // Labels match by exact string equality. Each background uses alpha 0x19
                    // (about 10%) over the same RGB as its text: #1900B244 behind #00B244 text.
                    // Any other label hides the badge even though its text was set.
                    switch (data.getQuality()) {
                        case "优":
                            airTextView.setBackground(ShapeUtils.getRadiusShape(radius, Color.parseColor("#1900B244")));
                            airTextView.setTextColor(Color.parseColor("#00B244"));
                            break;
                        case "良":
                            airTextView.setBackground(ShapeUtils.getRadiusShape(radius, Color.parseColor("#191F7FFB")));
                            airTextView.setTextColor(Color.parseColor("#1F7FFB"));
                            break;
                        // These two labels share the same orange style.
                        case "轻度":
                        case "中度":
                            airTextView.setBackground(ShapeUtils.getRadiusShape(radius, Color.parseColor("#19FD8F48")));
                            airTextView.setTextColor(Color.parseColor("#FD8F48"));
                            break;
                        case "重度":
                            airTextView.setBackground(ShapeUtils.getRadiusShape(radius, Color.parseColor("#19D31212")));
                            airTextView.setTextColor(Color.parseColor("#D31212"));
                            break;
                        default:
                            airTextView.setVisibility(View.GONE);
                            break;

                    }
                } else {
                    airTextView.setVisibility(View.GONE);
                }

                // Night mode is read on each bind, so a theme change shows up on the next bind.
                boolean isNightMode = Util.getNightMode(itemView.getContext());
                // Every branch sets both alpha and background because holders move between
                // positions. Position 0 is drawn at half alpha over fifteen_yesterday_background,
                // which is transparent in night mode. Position 1 uses fifteen_pressed_background,
                // with a night variant.
                if(position == 0) {
                    setTextAlpha(0.5f);
                    itemView.setBackground(ShapeUtils.getStateListDrawable(
                            ContextCompat.getDrawable(itemView.getContext(), isNightMode ? R.color.transparent : R.drawable.fifteen_yesterday_background),
                            ContextCompat.getDrawable(itemView.getContext(), isNightMode ? R.drawable.bg_white_radius_pressed_night : R.drawable.bg_white_radius_pressed)
                    ));
                } else if (position == 1) {
                    setTextAlpha(1f);
                    itemView.setBackground(ShapeUtils.getStateListDrawable(
                            ContextCompat.getDrawable(itemView.getContext(), isNightMode ? R.drawable.fifteen_pressed_background_night : R.drawable.fifteen_pressed_background),
                            ContextCompat.getDrawable(itemView.getContext(), isNightMode ? R.drawable.bg_white_radius_pressed_night : R.drawable.bg_white_radius_pressed)
                    ));
                } else {
                    setTextAlpha(1f);
                    itemView.setBackground(ShapeUtils.getStateListDrawable(
                            ContextCompat.getDrawable(itemView.getContext(), R.color.transparent),
                            ContextCompat.getDrawable(itemView.getContext(), isNightMode ? R.drawable.bg_white_radius_pressed_night : R.drawable.bg_white_radius_pressed)
                    ));
                }

                // The listener is replaced on each bind. The usage event is recorded before cityId
                // is parsed, so it is logged even when a non-numeric id makes parseInt throw. That
                // exception is caught and logged, and no activity starts.
                itemView.setOnClickListener(v -> {
                    try {
                        UsageStatsHelper.instance(v.getContext()).onActionX("15days_forecast_click");
                        FifteenDetailActivity.start(v.getContext(), Integer.parseInt(cityId), cityName, position);
                    } catch (Exception e) {
                        Log.d("ViewBinderForWeekFuture", "start FifteenDetailActivity failed" + e.getMessage());
                        e.printStackTrace();
                    }
                });
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Immutable input for one cell: the day plus the city id and name, which the click handler
     * needs.
     */
    public static class FifteenItemData {
        private final String cityId;
        private final String cityName;
        private final WeatherModelBean.ValueData.WeathersData data;

        public FifteenItemData(String cityId, String cityName, WeatherModelBean.ValueData.WeathersData data) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.data = data;
        }

        public WeatherModelBean.ValueData.WeathersData getData() {
            return data;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
