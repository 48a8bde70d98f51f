/*
 * Renders one unusual-weather entry as a card with an icon on a tinted background, a coloured
 * title, a description and a collapsible list of defence tips. onCreateViewHolder inflates the
 * row, and the ViewHolder caches its views once. Each bind then rewrites every part of the card,
 * because RecyclerView reuses holders and tip rows or expanded state from an earlier item would
 * otherwise remain. Tapping the tips button expands or collapses the list and records a
 * usage-stats action. The lifecycle callbacks hand off to the ItemViewBinder defaults.
 */
package com.meizu.flyme.weather.modules.warn.viewBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForUnusualSimpleItem extends ItemViewBinder {

    private String mActionbarTitle;

    public ViewBinderForUnusualSimpleItem(String actionbarTitle) {
        mActionbarTitle = actionbarTitle;
    }
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindUnusualWeather((ViewHolder) holder, (WeatherModelBean.UnusualWeather) item);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onHolderRecycled((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // This goes through onHolderDetached, which calls the superclass onViewAttachedToWindow.
        onHolderDetached((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_unusual_simple_list, parent, false);
        return new ViewHolder(root);
    }

    protected void bindUnusualWeather(@NonNull ViewHolder viewHolder, @NonNull WeatherModelBean.UnusualWeather item) {
        final Context context = viewHolder.itemView.getContext();
        // The one numeric type picks the icon, the icon background and the title colour through
        // Util, so all three match for a given entry.
        final int typeNo = (Integer.valueOf(item.getType()));
        final String name = item.getUnusualWeather();

        viewHolder.icon.setImageResource(Util.getUnusualBigIconByID(typeNo));
        viewHolder.iconBg.setBackgroundResource(Util.getUnusualBg(context, typeNo));

        // Expired entries are dimmed and marked as cancelled
        if (item.isExpired()) {
            // The 0.6 alpha applies to the whole row, including the icon and any tips, not just
            // the title.
            viewHolder.itemView.setAlpha(0.6f);
            viewHolder.title.setText(name+"(已取消)");
        } else {
            viewHolder.itemView.setAlpha(1.0f);
            // Concatenating with "" turns a null name into the text "null" instead of handing null
            // to setText.
            viewHolder.title.setText(""+name);
        }
        viewHolder.title.setTextColor(Util.getUnusualTitleColor(context, typeNo));

        viewHolder.subtitle.setText(item.getDescription());

        // Each bind sets a new listener, replacing the one from the previous item. It reads the
        // holder's current views, so it acts on whatever this holder shows now.
        viewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's visibility is the only record of whether the list is open; the
                // button text is switched to match it.
                if (viewHolder.attentionLayout.getVisibility() == View.GONE) {
                    viewHolder.attentionLayout.setVisibility(View.VISIBLE);
                    viewHolder.attentionButton.setText(R.string.view_unusual_attentions_packup);
                } else {
                    viewHolder.attentionLayout.setVisibility(View.GONE);
                    viewHolder.attentionButton.setText(R.string.view_unusual_attentions);
                }

                // The action is logged on every tap, whether it opens or closes the list.
                UsageStatsHelper.instance(context).onActionX("unusual_click_behavior");
            }
        });

        // Without this reset, a reused holder would keep the previous item's tip rows, each bind
        // would add more rows, and the list could start out open.
        viewHolder.attentionLayout.removeAllViews();
        viewHolder.attentionLayout.setVisibility(View.GONE);
        viewHolder.attentionButton.setText(R.string.view_unusual_attentions);

        // With a null or empty tip list the button is hidden, so an empty section can never be
        // opened.
        if (item.getDefense() == null || item.getDefense().size() == 0) {
            viewHolder.attentionButton.setVisibility(View.GONE);
        } else {
            viewHolder.attentionButton.setVisibility(View.VISIBLE);

            List<WeatherModelBean.UnusualWeather.Defense> defenseArray = item.getDefense();
            if (defenseArray != null) {
                for (WeatherModelBean.UnusualWeather.Defense defense : defenseArray) {
                    // attachToRoot is false, so the row joins attentionLayout only through the
                    // addView below. Rows keep list order: three Defense entries give three rows,
                    // each with its key as heading and its value as text.
                    View attItem = LayoutInflater.from(context).inflate(R.layout.item_for_unusual_attention, viewHolder.attentionLayout, false);
                    TextView atttitle = (TextView) attItem.findViewById(R.id.attention_title);
                    TextView attsubtitle = (TextView) attItem.findViewById(R.id.attention_subtitle);

                    atttitle.setText(defense.getKey());
                    attsubtitle.setText(defense.getValue());

                    viewHolder.attentionLayout.addView(attItem);
                }
            }
        }
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void onHolderDetached(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void onHolderRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Caches the card's views at inflation so each bind only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View iconBg;
        TextView title;
        TextView subtitle;

        LinearLayout attentionLayout;
        TextView attentionButton;

        ViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.unusual_title_icon);
            iconBg = (View) view.findViewById(R.id.unusual_title_icon_bg);
            title = (TextView) view.findViewById(R.id.unusual_title_text);
            subtitle = (TextView) view.findViewById(R.id.unusual_subtitle_text);

            attentionButton = (TextView) view.findViewById(R.id.attention_btn);
            attentionLayout = (LinearLayout) view.findViewById(R.id.attention_layout);
        }
    }
}
