/*
 * Shows the scenic-spot entrance on the home page when the scenic setting is on. The entrance is a
 * pill with the item's name that opens the scenic page for the item's city, plus a guide bubble.
 * bindTravelConfig reads the setting, styles the pill for day or night, wires the tap, and decides
 * whether the guide appears and whether an exposure is logged. canShowScenicGuide and
 * closeScenicGuide share the SCENIC_GUIDE preference file and its KEY_SHOW_SCENIC_GUIDE flag.
 * After the row or the close view is tapped, the flag stays false, and the guide is not shown on
 * later binds.
 */
package com.meizu.flyme.weather.modules.home.page.view.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.hf.ScenicHomeActivity;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import lecho.lib.hellocharts.util.ChartUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForScenicEntrance extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTravelConfig((ViewHolder) holder, (WeatherModelBean.ValueData.TravelConfig) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_scene_entrance, parent, false);
        return new ViewHolder(root);
    }

    protected void bindTravelConfig(@NonNull ViewHolder holder, @NonNull WeatherModelBean.ValueData.TravelConfig item) {
        // The setting is read on every bind, so a change takes effect the next time the row is
        // bound. When the setting is off, the row becomes GONE and the rest of the setup is
        // skipped.
        boolean scenicSwitch = WeatherSettingActivity.getScenicSwitch(holder.itemView.getContext().getApplicationContext());
        if (scenicSwitch) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        Context context = holder.itemView.getContext();
        holder.sceneText.setText(item.getName());
        final boolean isNight = WeatherModelBean.sIsNightMode;
        // Both drawables come from one resource. mutate() gives each its own state; without it,
        // setColor on one would also recolour the other, and the pressed and normal pills would
        // look the same.
        Drawable normalDrawable = context.getDrawable(R.drawable.scene_item_drawable).mutate();
        Drawable pressDrawable = context.getDrawable(R.drawable.scene_item_drawable).mutate();
        float scale = context.getResources().getDisplayMetrics().density;
        // -1 is opaque white, so night rows get white text and day rows get 40% black text.
        holder.sceneText.setTextColor(isNight ? -1 : context.getResources().getColor(R.color.black_alpha_40));
        if (normalDrawable != null) {
            GradientDrawable normalGradDrawable = (GradientDrawable) normalDrawable;
            normalGradDrawable.setColor(isNight ? context.getResources().getColor(R.color.black_alpha_30) : context.getResources().getColor(R.color.white_alpha_80P));
            GradientDrawable pressGradDrawable = (GradientDrawable) pressDrawable;
            pressGradDrawable.setColor(isNight ? context.getResources().getColor(R.color.warn_item_press_for_black) : context.getResources().getColor(R.color.warn_item_press_for_white));
            // The first matching entry wins, so focused and pressed rows show the pressed pill.
            // The empty set matches any state and must stay last as the fallback.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressGradDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressGradDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalGradDrawable);
            stateListDrawable.addState(new int[]{}, normalGradDrawable);
            // These params replace the layout file's size and margins and assume a LinearLayout
            // parent. Five dp above and below becomes about 15 px at a density of 3.0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ChartUtils.dp2px(scale, 5), 0, ChartUtils.dp2px(scale, 5));
            holder.itemLayout.setBackground(stateListDrawable);
            holder.itemLayout.setLayoutParams(layoutParams);
        }
        // The whole item is the entrance, so a tap beside its pill opens the scenic page too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the guide first writes the flag as false, so the bubble is not shown
                // again when this row is next bound.
                closeScenicGuide(context, holder.guideLayout);
                // hfCityId must parse as an integer, or the tap throws NumberFormatException
                // before the scenic page opens.
                ScenicHomeActivity.start(v.getContext(), Integer.parseInt(item.getHfCityId()));
                UsageStatsHelper.instance(context).onActionX("spots_button_click");
            }
        });
        Rect rect = new Rect();
        // getGlobalVisibleRect returns true only if some part of the row is on screen at that
        // moment. A row bound while still off screen shows no guide and logs no exposure.
        boolean isShow = holder.itemView.getGlobalVisibleRect(rect);
        if (canShowScenicGuide(context, item) && isShow) {
            holder.guideLayout.setVisibility(View.VISIBLE);
            holder.closeView.setOnClickListener(v -> {
                closeScenicGuide(context, holder.guideLayout);
            });
        }
        if (isShow) {
            // Each bind that finds the row visible logs one exposure, so binding the same row
            // again counts it again.
            UsageStatsHelper.instance(context).onActionX("spots_button_expose");
        }
    }

    /**
     * The guide needs both the item's own canShow() and the stored flag. The flag defaults to
     * true, so the guide can appear until the flag is written. When canShow() is false, this
     * returns early without reading preferences.
     */
    private boolean canShowScenicGuide(Context context, WeatherModelBean.ValueData.TravelConfig item) {
        boolean isShow = item.canShow();
        if (!isShow) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("SCENIC_GUIDE", Context.MODE_PRIVATE);
        boolean showGuide = preferences.getBoolean("KEY_SHOW_SCENIC_GUIDE", true);
        return showGuide;
    }

    /**
     * Hides the bubble when it is present and stores false under the same file and key that
     * canShowScenicGuide reads, so those strings must stay identical. apply() updates the
     * in-memory preferences at once and writes to disk in the background, so the next check
     * already sees false.
     */
    private void closeScenicGuide(Context context, View guideLayout) {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
        SharedPreferences preferences = context.getSharedPreferences("SCENIC_GUIDE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_SHOW_SCENIC_GUIDE", false);
        editor.apply();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sceneText;
        LinearLayout itemLayout;
        ConstraintLayout guideLayout;
        View closeView;

        /**
         * Looks up the four child views once, when the row is created, so each bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            sceneText = itemView.findViewById(R.id.scene_entrance_text);
            itemLayout = itemView.findViewById(R.id.scene_item_layout);
            guideLayout = itemView.findViewById(R.id.scene_guide_layout);
            closeView = itemView.findViewById(R.id.scene_close_view);
        }
    }
}
