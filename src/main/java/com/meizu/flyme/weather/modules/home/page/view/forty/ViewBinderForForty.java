/*
 * Binds the forty-day summary card: a FortyData item carries a city id and a list of typed day
 * entries, and bindData writes each entry's count and date into the temperature-rise,
 * temperature-drop or rain row chosen by matching its type string. A null list hides the whole
 * card. Otherwise the card is shown, a tap logs a usage event and opens the forty-day detail
 * screen for the parsed city id, and the card background follows night mode.
 */
package com.meizu.flyme.weather.modules.home.page.view.forty;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.hf.FortyDetailActivity;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForForty extends ItemViewBinder<ViewBinderForForty.FortyData, ViewBinderForForty.ViewHolder> {
    /**
     * These three values are matched against FortyDay.getType() by exact string equality, and each
     * one selects one row of the card.
     */
    private static final String TYPE_RAIN = "降水";
    private static final String TYPE_TEMP_RISE = "升温";
    private static final String TYPE_TEMP_DROP = "降温";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull FortyData fortyData) {
        bindData(viewHolder, fortyData);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_for_forty, parent, false);
        return new ViewBinderForForty.ViewHolder(itemView);
    }

    protected void bindData(@NonNull ViewHolder viewHolder,
                            @NonNull FortyData fortyData) {
        // A non-null empty list still shows the card but sets no row text.
        List<WeatherModelBean.FortyDay> list = fortyData.getData();
        if (list != null) {
            // Entries that are null, have a null type, or match none of the three constants are
            // skipped, and a later entry with the same type overwrites an earlier one. Rows with
            // no matching entry keep whatever text they already had, including text from an
            // earlier bind of a recycled holder.
            for (WeatherModelBean.FortyDay fortyDay : list) {
                if (fortyDay != null && fortyDay.getType() != null) {
                    if (TYPE_TEMP_RISE.equals(fortyDay.getType())) {
                        viewHolder.riseTempCountTextView.setText(String.valueOf(fortyDay.getCount()));
                        // A zero count swaps the date for the row's "no" string. For example,
                        // count 0 shows R.string.no_temp_rise under "0", while count 3 shows the
                        // entry's date under "3".
                        viewHolder.riseTempDateTextView.setText(
                            fortyDay.getCount() == 0 ?
                                viewHolder.itemView.getContext().getString(R.string.no_temp_rise) :
                                fortyDay.getDate());
                    } else if (TYPE_TEMP_DROP.equals(fortyDay.getType())) {
                        viewHolder.dropTempCountTextView.setText(String.valueOf(fortyDay.getCount()));
                        viewHolder.dropTempDateTextView.setText(
                            fortyDay.getCount() == 0 ?
                                viewHolder.itemView.getContext().getString(R.string.no_temp_drop) :
                                fortyDay.getDate());
                    } else if (TYPE_RAIN.equals(fortyDay.getType())) {
                        viewHolder.rainCountTextView.setText(String.valueOf(fortyDay.getCount()));
                        viewHolder.rainDateTextView.setText(
                            fortyDay.getCount() == 0 ?
                                viewHolder.itemView.getContext().getString(R.string.no_rain) :
                                fortyDay.getDate());
                    }
                }
            }
            // Visibility is set again here because a recycled holder may have been hidden by an
            // earlier bind whose list was null.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The event is logged before the city id is parsed, so taps are counted
                        // even when the detail screen fails to open.
                        UsageStatsHelper.instance(v.getContext()).onActionX("40days_forecast_click");
                        // parseInt throws for a null or non-numeric city id: "101010100" parses,
                        // but "abc" does not. The catch turns that, or any failure to start the
                        // activity, into a debug log.
                        FortyDetailActivity.start(v.getContext(), Integer.parseInt(fortyData.getCityId()));
                    } catch (Exception e) {
                        LogHelper.logD("ViewBinderForForty", "start forty detail failed");
                    }
                }
            });

            boolean isNightMode = Util.getNightMode(viewHolder.itemView.getContext());
            // Both branches set a colour, so a holder rebound after a night-mode change always
            // gets the current one.
            viewHolder.cardView.setCardBackgroundColor(
                isNightMode ? ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.card_background_color_night) : Color.WHITE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView riseTempCountTextView;
        private final TextView riseTempDateTextView;
        private final TextView dropTempCountTextView;
        private final TextView dropTempDateTextView;
        private final TextView rainCountTextView;
        private final TextView rainDateTextView;
        private final ImageView enterImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            riseTempCountTextView = itemView.findViewById(R.id.rise_temp_count_text_view);
            riseTempDateTextView = itemView.findViewById(R.id.rise_temp_date_text_view);
            dropTempCountTextView = itemView.findViewById(R.id.drop_temp_count_text_view);
            dropTempDateTextView = itemView.findViewById(R.id.drop_temp_date_text_view);
            rainCountTextView = itemView.findViewById(R.id.rain_count_text_view);
            rainDateTextView = itemView.findViewById(R.id.rain_date_text_view);
            enterImageView = itemView.findViewById(R.id.enter_image_view);
            // The arrow tint is applied once when the holder is created, not on each bind.
            enterImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.black_alpha_40)));
        }
    }

    /**
     * Item type for this binder, with final fields. data may be null, and bindData then hides the
     * card.
     */
    public static class FortyData {
        private final String cityId;
        private final List<WeatherModelBean.FortyDay> data;
        public FortyData(String cityId, List<WeatherModelBean.FortyDay> data) {
            this.cityId = cityId;
            this.data = data;
        }

        public List<WeatherModelBean.FortyDay> getData() {
            return data;
        }

        public String getCityId() {
            return cityId;
        }
    }
}
