/*
 * Binds the general weather-index suggestion card. Each bind registers the card for exposure
 * stats, loads the index icon with Glide, shows the index name and level, and sets a click that
 * opens WeatherIndexActivity with the index data and logs a click event. Holder creation rebuilds
 * the SuggestStats that binding uses, and the lifecycle overrides route back to the base
 * callbacks. parseUrl builds a web page URL: it collects city, location and index fields into an
 * ordered map, signs selected values, serializes the map to JSON and URL-encodes it into
 * GET_CITY_SUGGEST_URL.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.meizu.flyme.base.network.RequestManger;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.index.WeatherIndexActivity;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSuggestNomal extends ItemViewBinder {
    private SuggestStats mSuggestStats;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createNomalHolder(inflater, parent);
    }

    /**
     * Marked as needing API 23, matching the mark on bindNomalData, which it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindNomalData((ViewHolder) holder, (WeatherModelBean.ValueData.IndexesData) item);
    }

    /**
     * Like the calendar binder, each override reaches the base method of its own callback through
     * a helper.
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
    protected ViewHolder createNomalHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_for_suggest, parent, false);
        // Rebuilt for each new holder; the adapter must be a SuggestAdapter or null, otherwise the
        // cast throws.
        mSuggestStats = new SuggestStats((SuggestAdapter)getAdapter());
        return new ViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected  void bindNomalData(@NonNull ViewHolder holder, @NonNull final WeatherModelBean.ValueData.IndexesData indexesData) {
        mSuggestStats.addStatsBean(holder, indexesData);
        final Context context = holder.rootView.getContext();

        // Shows default_image until the icon arrives and keeps nothing in Glide's disk cache.
        // Loading through the application context ties the request to the app rather than to the
        // card's activity.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context.getApplicationContext()).load(indexesData.getIconUrl()).apply(requestOptions).into(holder.iconImage);
        holder.titleText.setText(indexesData.getName());
        holder.contentText.setText(indexesData.getLevel());
        holder.cardView.setForeground(Util.getItemDrawable(context, false));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeatherIndexActivity.class);
                // cityName is copied onto the bean from its city item before the bean is sent as
                // the index_key extra, so the receiving screen gets the name; a null city item
                // throws here.
                indexesData.setCityName(indexesData.getNewCityItem().getCityName());
                intent.putExtra("index_key", indexesData);
                context.startActivity(intent);
                UsageStatsUtil.instance().homeIndexStatstic("click",indexesData.getName(),indexesData.getNewCityItem().getCityName());
            }
        });
    }

    /**
     * Returns null when the index has no city item; otherwise returns the page URL for that city
     * and index.
     */
    private static String parseUrl(WeatherModelBean.ValueData.IndexesData weatherIndexesData) {
        NewCityItem newCityItem = weatherIndexesData.getNewCityItem();
        if (newCityItem == null) {
            return null;
        }

        //get timestamp
        long timestamp = System.currentTimeMillis();
        //is auto locate
        boolean isAutoLocate = newCityItem.isAutoLocate() && newCityItem instanceof AutoLocalCityItem;
        //sign
        ArrayList<String> signsList = new ArrayList<>();
        //body
        LinkedHashMap<String, Object> jsonBodyMap = new LinkedHashMap<>();

        // Location keys are added only for auto-located cities. Because the map keeps insertion
        // order, they come first in the JSON.
        if (isAutoLocate) {
            AutoLocalCityItem item = (AutoLocalCityItem) newCityItem;
            jsonBodyMap.put("lat", String.valueOf(item.getLat()));
            jsonBodyMap.put("lon", String.valueOf(item.getLongitude()));
            jsonBodyMap.put("country", String.valueOf(item.getCountry()));
            jsonBodyMap.put("province", String.valueOf(item.getPro()));
            jsonBodyMap.put("region", String.valueOf(item.getRegion()));
            jsonBodyMap.put("street", String.valueOf(item.getStreet()));
        }

        // Values are signed in a fixed order: city id, located flag, index type, timestamp, then
        // the two constant strings. The same timestamp also goes into the body, so the sign and
        // the body agree.
        signsList.add(newCityItem.getCityId());
        signsList.add(String.valueOf(isAutoLocate));
        signsList.add(weatherIndexesData.getLiveIndexType());
        signsList.add(String.valueOf(timestamp));
        signsList.add("YOUR_BIZ_ID");
        signsList.add("YOUR_SIGN_KEY");

        jsonBodyMap.put("cityName", newCityItem.getCityName());
        jsonBodyMap.put("cityId", newCityItem.getCityId());
        jsonBodyMap.put("locateCity", isAutoLocate);
        jsonBodyMap.put("indexType", weatherIndexesData.getLiveIndexType());
        jsonBodyMap.put("bizId", "YOUR_BIZ_ID");
        jsonBodyMap.put("timestamp", timestamp);
        jsonBodyMap.put("sign", RequestManger.getSignString(signsList));
        jsonBodyMap.put("name", weatherIndexesData.getName());
        jsonBodyMap.put("level", weatherIndexesData.getLevel());
        jsonBodyMap.put("content", weatherIndexesData.getContent());
        jsonBodyMap.put("backgroundUrl", weatherIndexesData.getBackgroundUrl());
        jsonBodyMap.put("indexReminder", weatherIndexesData.getIndexReminder());

        Gson gson = new Gson();
        String urlJson = gson.toJson(jsonBodyMap);

        // The JSON is URL-encoded with the single-argument encoder, which uses the platform
        // default charset, and put in place of the %s. For example, {"cityName":"A"} becomes
        // json=%7B%22cityName%22%3A%22A%22%7D.
        return String.format(GET_CITY_SUGGEST_URL, URLEncoder.encode(urlJson));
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
        ImageView iconImage;
        TextView titleText;
        TextView contentText;
        CardView cardView;
        View rootView;

        ViewHolder(View view) {
            super(view);
            // rootView is the same view as itemView; binding takes the context and click target
            // from it.
            this.rootView = view;
            iconImage = (ImageView) view.findViewById(R.id.suggest_item_img);
            titleText = (TextView) view.findViewById(R.id.suggest_item_title_text);
            contentText = (TextView) view.findViewById(R.id.suggest_item_text);
            cardView = (CardView) view.findViewById(R.id.suggest_car_view);
        }
    }
    /**
     * Template whose single %s receives the encoded JSON. It is public and non-final, so other
     * code can replace it.
     */
    public static String GET_CITY_SUGGEST_URL = "https://res.example/static/system/h5/weather/index.html#/index?json=%s";

}
