/*
 * Renders the header card of an index detail page from one IndexesData. The card has a background
 * image loaded with Glide and a solid color overlay chosen by index type. It also shows the level,
 * city and content text, and up to three name and value reminder rows. The overlay color comes
 * from the private LayerColor enum, looked up by constant name, with DEFAULT used for any type the
 * enum lacks. Reminder rows without a matching entry are hidden.
 */
package com.meizu.flyme.weather.modules.index.viewBinder;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForHeaderItem extends ItemViewBinder<WeatherModelBean.ValueData.IndexesData, ViewBinderForHeaderItem.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.index_item, parent, false);
        // The header is display-only: clearing the listener and disabling the root keeps it from
        // reacting to taps.
        root.setOnClickListener(null);
        root.setEnabled(false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull WeatherModelBean.ValueData.IndexesData item) {
        // The placeholder shows until the image arrives. DiskCacheStrategy.NONE keeps the
        // downloaded background out of Glide's disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                ;
        // The application context ties the request to the app rather than to the activity hosting
        // this view.
        Glide.with(holder.bgImage.getContext().getApplicationContext())
                .load(item.getBackgroundUrl())
                .apply(options)
                .into(holder.bgImage);

        LayerColor layerColor = null;
        try{
            // valueOf matches constant names exactly, so a null type throws NullPointerException
            // and an unlisted one such as "POLLUTION_LIVE_INDEX" throws IllegalArgumentException.
            // Both are caught, and the finally block falls back to DEFAULT.
            layerColor = LayerColor.valueOf(item.getLiveIndexType());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(layerColor == null){
                layerColor = LayerColor.DEFAULT;
            }
        }

        ColorDrawable drawable = new ColorDrawable(layerColor.color);
        holder.layerImage.setImageDrawable(drawable);

        holder.title.setText(item.getLevel());
        holder.cityName.setText(item.getCityName());
        holder.details.setText(item.getContent());

        // Reminder entries fill the three rows in order: entry 0 the condition row, entry 1 the
        // temperature row, entry 2 the wind row. With two entries the wind row is hidden, and
        // entries past index 2 are never shown.
        if(item.getIndexReminder().size() > 0){
            holder.weatherConditionLayout.setVisibility(View.VISIBLE);
            holder.weatherConditionTitle.setText(item.getIndexReminder().get(0).getName());
            holder.weatherCondition.setText(item.getIndexReminder().get(0).getValue());
        } else {
            // Hiding unused rows matters because holders are recycled and may still show rows from
            // an earlier item.
            holder.weatherConditionLayout.setVisibility(View.GONE);
        }

        if(item.getIndexReminder().size() > 1){
            holder.weatherTempLayout.setVisibility(View.VISIBLE);
            holder.weatherTempTitle.setText(item.getIndexReminder().get(1).getName());
            holder.weatherTemp.setText(item.getIndexReminder().get(1).getValue());
        } else {
            holder.weatherTempLayout.setVisibility(View.GONE);
        }

        if(item.getIndexReminder().size() > 2){
            holder.weatherWindLayout.setVisibility(View.VISIBLE);
            holder.weatherWindTitle.setText(item.getIndexReminder().get(2).getName());
            holder.weatherWind.setText(item.getIndexReminder().get(2).getValue());
        } else {
            holder.weatherWindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view once per inflated index_item, so binding needs no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView bgImage;
        ImageView layerImage;
        TextView title;
        TextView cityName;
        TextView details;

        LinearLayout weatherConditionLayout;
        TextView weatherConditionTitle;
        TextView weatherCondition;

        LinearLayout weatherTempLayout;
        TextView weatherTempTitle;
        TextView weatherTemp;

        LinearLayout weatherWindLayout;
        TextView weatherWindTitle;
        TextView weatherWind;

        ViewHolder(View itemView) {
            super(itemView);
            bgImage = (ImageView)itemView.findViewById(R.id.bg_img);
            layerImage = (ImageView)itemView.findViewById(R.id.layer_img);
            title = (TextView)itemView.findViewById(R.id.title);
            cityName = (TextView)itemView.findViewById(R.id.city_name);
            details = (TextView)itemView.findViewById(R.id.details);

            weatherConditionLayout = (LinearLayout)itemView.findViewById(R.id.weather_condition_layout);
            weatherConditionTitle = (TextView)itemView.findViewById(R.id.weather_condition_title);
            weatherCondition = (TextView)itemView.findViewById(R.id.weather_condition);

            weatherTempLayout = (LinearLayout)itemView.findViewById(R.id.weather_temp_layout);
            weatherTempTitle = (TextView)itemView.findViewById(R.id.weather_temp_title);
            weatherTemp = (TextView)itemView.findViewById(R.id.weather_temp);

            weatherWindLayout = (LinearLayout)itemView.findViewById(R.id.weather_wind_layout);
            weatherWindTitle = (TextView)itemView.findViewById(R.id.weather_wind_title);
            weatherWind = (TextView)itemView.findViewById(R.id.weather_wind);
        }
    }

    /**
     * Maps each live index type to an opaque ARGB overlay color, and several types share DEFAULT's
     * blue. The lookup above uses the constant names, not the name field.
     */
    private enum LayerColor{

        /**
         * 洗车
         */
        CAR_LIVE_INDEX("CAR_LIVE_INDEX", 0xff539edb),
        /**
         * 感冒
         */
        COLDR_LIVE_INDEX("COLDR_LIVE_INDEX", 0xfff1ba5c),

        /**
         * 钓鱼
         */
        FISH_LIVE_INDEX("FISH_LIVE_INDEX", 0xff38c1cc),

        /**
         * 运动
         */
        SPORT_LIVE_INDEX("SPORT_LIVE_INDEX", 0xff539edb),

        /**
         * 紫外线
         */
        ULTRAVIOLET_LIVE_INDEX("ULTRAVIOLET_LIVE_INDEX", 0xfff05e4b),

        /**
         * 穿衣
         */
        DRESS_LIVE_INDEX("DRESS_LIVE_INDEX", 0xff38c1cc),


        /**
         * 交通
         */
        TRAFFIC_LIVE_INDEX("TRAFFIC_LIVE_INDEX", 0xff53d281),

        /**
         * 旅游
         */
        TOUR_LIVE_INDEX("TOUR_LIVE_INDEX", 0xff539edb),
        /**
         * 默认
         */
        DEFAULT("DEFAULT", 0xff539edb);

        private String name;
        private int color;

        LayerColor(String name, int color){
            this.name = name;
            this.color = color;
        }
    }

}
