/*
 * Adapter for a grid of index items: each cell shows a name and a value. Both are tinted by the
 * cell's position, and the leading part of the value is drawn larger in a styled font. The list is
 * swapped in through setCorrelationData, which does not notify. The caller must call
 * notifyDataSetChanged afterwards, as ViewBinderForCorrelation's holder does.
 */
package com.meizu.flyme.weather.modules.home.page.view.correlation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 指数适配器.
 */

public class CorrelationAdapter extends RecyclerView.Adapter<CorrelationAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data is supplied.
     */
    private List<WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData> correlations =
            new ArrayList<>();

    public void setCorrelationData(
            @NonNull List<WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData> correlations) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // show up on the next bind.
        this.correlations = correlations;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_for_correlation, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData correlation = correlations.get(position);
        Context context = holder.itemView.getContext();
        holder.titleText.setText(correlation.getName());
        int color;
        SpannableStringBuilder style = new SpannableStringBuilder(correlation.getValue());
        // Each of the first three positions gets its own color. For these, the 22-dip size span
        // and the font span cover every character except the last. For example, a 3-character
        // value enlarges characters 0 and 1.
        if (position == 0) {
            color = context.getResources().getColor(R.color.correlation_color_1);
            style.setSpan(new AbsoluteSizeSpan(22, true), 0, correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextAppearanceSpan(context, R.style.FlymeSFPROC), 0,
                    correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (position == 1) {
            color = context.getResources().getColor(R.color.correlation_color_2);
            style.setSpan(new AbsoluteSizeSpan(22, true), 0, correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextAppearanceSpan(context, R.style.FlymeSFPROC), 0,
                    correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (position == 2) {
            color = context.getResources().getColor(R.color.correlation_color_3);
            style.setSpan(new AbsoluteSizeSpan(22, true), 0, correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextAppearanceSpan(context, R.style.FlymeSFPROC), 0,
                    correlation.getValue().length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Position 3 and every later position share a fourth color and enlarge all but the
            // last three characters. For a 5-character value, only characters 0 and 1 are
            // enlarged. The length check keeps the span end at 1 or more; values shorter than 4
            // characters stay unstyled.
            color = context.getResources().getColor(R.color.correlation_color_4);
            if (correlation.getValue().length() >= 4) {
                style.setSpan(new AbsoluteSizeSpan(22, true), 0, correlation.getValue().length() - 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new TextAppearanceSpan(context, R.style.FlymeSFPROC), 0,
                        correlation.getValue().length() - 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The title and the value use the same position color, so the two lines read as one cell.
        holder.titleText.setTextColor(color);
        holder.contentText.setTextColor(color);
        holder.contentText.setText(style);
        holder.itemView.setOnClickListener(v -> {

        });
    }

    @Override public int getItemCount() {
        return correlations.size();
    }

    /**
     * Caches the cell's child views once, so binding does not repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconImage;
        TextView contentText;

        ViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.cor_item_img);
            titleText = (TextView) itemView.findViewById(R.id.cor_item_title_text);
            contentText = (TextView) itemView.findViewById(R.id.cor_item_text);
        }
    }
}
