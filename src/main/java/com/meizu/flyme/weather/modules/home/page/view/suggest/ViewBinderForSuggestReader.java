/*
 * Renders one grid cell for a reader-type suggestion. It inflates a card, fills it with a fixed
 * reader icon plus the item's name and level, and on tap launches an external news activity and
 * records a click statistic. Each framework callback delegates to a protected helper that calls
 * the matching superclass method. Holder creation must run before any binding, because
 * bindReaderData uses the SuggestStats object that createReaderHolder builds.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.util.reflect.ReflectHelper;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForSuggestReader extends ItemViewBinder<WeatherModelBean.ValueData.IndexesData, ViewBinderForSuggestReader.ViewHolder> {
    /**
     * Set in createReaderHolder and read by every bind. It stays null until the first holder is
     * created, so a bind before any creation would throw.
     */
    private SuggestStats mSuggestStats;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createReaderHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull WeatherModelBean.ValueData.IndexesData indexesData) {
        bindReaderData(viewHolder, indexesData);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        releaseHolder(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return canRecycleHolder(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Goes through recycleHolder, which, whatever its name, only forwards to the superclass
        // attach callback.
        recycleHolder(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        // Goes through attachHolder, which forwards to the superclass recycle callback.
        attachHolder(holder);
    }


    /**
     * Caches the card's child views, found once by id, so each bind can reuse them without looking
     * them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        CardView cardView;
        TextView titleText;
        TextView text;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.suggest_item_img);
            titleText = (TextView) itemView.findViewById(R.id.suggest_item_title_text);
            text = (TextView) itemView.findViewById(R.id.suggest_item_text);
            cardView = (CardView) itemView.findViewById(R.id.suggest_car_view);
        }
    }

    @NonNull
    protected ViewBinderForSuggestReader.ViewHolder createReaderHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_for_suggest, container, false);
        // A new SuggestStats replaces the previous one on every holder creation, so all later
        // bindings report through the most recently created instance. The cast requires getAdapter() to
        // yield a SuggestAdapter.
        mSuggestStats = new SuggestStats(((SuggestAdapter) getAdapter()));
        return new ViewHolder(view);
    }

    protected void bindReaderData(@NonNull final ViewHolder viewHolder, @NonNull final WeatherModelBean.ValueData.IndexesData indexesData) {
        // Hands this holder and item to the SuggestStats built at creation time before any view is
        // filled.
        mSuggestStats.addStatsBean(viewHolder, indexesData);

        final Context context = viewHolder.itemView.getContext();
        final Resources resources = context.getResources();
        // The icon is the same reader drawable for every item; only the title and level text come
        // from the data.
        viewHolder.imageView.setImageDrawable(resources.getDrawable(R.drawable.reader));
        viewHolder.titleText.setText(indexesData.getName());
        viewHolder.text.setText(indexesData.getLevel());
        viewHolder.cardView.setForeground(Util.getItemDrawable(context, false));

        // The listener captures this bind's context and item, so every rebind replaces it with one
        // tied to the new item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit package and component target the news app's main activity, with the
                // weather package as from_page and a flymenews URI as data.
                Intent intent = new Intent();
                intent.setPackage("com.meizu.media.reader");
                intent.setComponent(new ComponentName("com.meizu.media.reader",
                        "com.meizu.media.reader.ReaderMainActivity"));
                intent.putExtra("from_page", Constants.WEATHER_PACKAGE);
                intent.setData(Uri.parse("flymenews://com.meizu.media.reader/home"));
                try {
                    // setForceMode is called by reflection; if that throws, the error is printed
                    // and the finally block still starts the activity.
                    ReflectHelper.invoke(intent, "setForceMode", new Class[]{boolean.class},
                            new Object[]{true});
                } catch (Exception re) {
                    re.printStackTrace();
                } finally {
                    try {
                        // Launch failures, such as ActivityNotFoundException when no matching
                        // activity exists, are caught and printed, so a tap does not crash the
                        // list.
                        context.startActivity(intent);
                    } catch (Exception se) {
                        se.printStackTrace();
                    }
                }
                // The click is logged after the launch attempt, whether or not it succeeded, using
                // the item name and its city name.
                UsageStatsUtil.instance().homeIndexStatstic("click",
                        indexesData.getName(),
                        indexesData.getNewCityItem().getCityName());
            }
        });
    }

    protected void releaseHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Called from onViewAttachedToWindow; forwards to the superclass attach callback.
     */
    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Called from onViewRecycled; forwards to the superclass recycle callback.
     */
    protected void attachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

}
