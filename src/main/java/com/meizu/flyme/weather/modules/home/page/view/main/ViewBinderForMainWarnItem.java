/*
 * Binds one weather alarm on the home page to a row whose icon is coloured by alarm level and
 * whose pill and text follow the night-mode flag. The adapter callbacks cast the holder to this
 * binder's ViewHolder and pass it to typed methods. onCreateViewHolder inflates the warning-row
 * layout, and bindAlarms fills it in. Night mode is read from the static
 * WeatherModelBean.sIsNightMode only at bind time, so rows already on screen keep their old
 * colours until they are bound again.
 */
package com.meizu.flyme.weather.modules.home.page.view.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import lecho.lib.hellocharts.util.ChartUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能 ：主页预警模块
 */

public class ViewBinderForMainWarnItem extends ItemViewBinder {


    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onViewAttached((ViewHolder) holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter must register this binder for WeatherModelBean.AlarmsData items; any other
        // item type fails here with a ClassCastException.
        bindAlarms((ViewHolder) holder, (WeatherModelBean.AlarmsData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onViewRecycled((ViewHolder) holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return onFailedToRecycle((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        onViewDetached((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_main_warn, parent, false);
        return new ViewHolder(root);
    }

    protected void bindAlarms(@NonNull ViewHolder holder, @NonNull WeatherModelBean.AlarmsData item) {
        // The type number must parse as an integer, or NumberFormatException aborts the bind. It
        // selects the icon resource through Util.getWarningByID.
        int typeNo = Integer.valueOf(item.getTypeNo());
        Context context = holder.itemView.getContext();
        String name = item.getName();
        String level = item.getAlarmLevelNo();
        int position = holder.getAdapterPosition();
        final boolean isNight = WeatherModelBean.sIsNightMode;
        // The suffix is appended only when a name exists. With a null or empty name, the text is
        // cleared.
        if (!TextUtils.isEmpty(name)) {
            holder.textView.setText(name + "预警");
        } else {
            holder.textView.setText("");
        }
        // The alarm level string is mapped to a colour int, and the icon filter below uses that
        // int directly.
        int colorID = Util.getWarningColor(context, level);
        // mutate() keeps the level colour on this icon alone. Without it, other rows drawing the
        // same resource could pick up the filter. SRC_IN repaints every opaque pixel in the level
        // colour.
        Drawable icon = context.getDrawable(Util.getWarningByID(typeNo)).mutate();
        icon.setColorFilter(colorID, PorterDuff.Mode.SRC_IN);
        holder.iconView.setImageDrawable(icon);
        // -1 is 0xFFFFFFFF, which is opaque white, so night rows get white text and day rows get
        // 40% black text.
        holder.textView.setTextColor(isNight ? -1 : context.getResources().getColor(R.color.black_alpha_40));
        Drawable normalDrawable = context.getDrawable(R.drawable.warn_new_item_drawable).mutate();
        Drawable pressDrawable = context.getDrawable(R.drawable.warn_new_select_item_drawable).mutate();
        if (normalDrawable != null) {
            GradientDrawable normalGradDrawable = (GradientDrawable) normalDrawable;
            // Both resources must be shape (gradient) drawables, or these casts throw
            // ClassCastException. Day rows get an 80% white pill with the light press colour, and
            // night rows get a 30% black pill with the dark press colour.
            normalGradDrawable.setColor(isNight ? context.getResources().getColor(R.color.black_alpha_30) : context.getResources().getColor(R.color.white_alpha_80P));
            GradientDrawable pressGradDrawable = (GradientDrawable) pressDrawable;
            pressGradDrawable.setColor(isNight ? context.getResources().getColor(R.color.warn_item_press_for_black) : context.getResources().getColor(R.color.warn_item_press_for_white));
            StateListDrawable stateListDrawable = new StateListDrawable();
            // A StateListDrawable uses the first matching entry, so a focused or pressed row shows
            // the pressed pill. The catch-all empty set must stay last, or it would hide every
            // entry after it.
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressGradDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressGradDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalGradDrawable);
            stateListDrawable.addState(new int[]{}, normalGradDrawable);

            // These params replace the layout file's size and margins and assume a LinearLayout
            // parent. At a density of 2.0, the 5 dp margin is about 10 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float scale = context.getResources().getDisplayMetrics().density;
            int top = ChartUtils.dp2px(scale, 5);
            int bottom = top;
            layoutParams.setMargins(0, top, 0, bottom);
            holder.itemLayout.setBackground(stateListDrawable);
            holder.itemLayout.setLayoutParams(layoutParams);
        }
    }

    protected void onViewDetached(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean onFailedToRecycle(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Reached from onViewAttachedToWindow, this hands the holder to the superclass attach handler,
     * which keeps the attach event paired with its matching superclass method.
     */
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void onViewAttached(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView iconView;
        TextView textView;

        /**
         * Looks up the three child views once, when the row is created, so each later bind reuses
         * them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.warn_item_layout);
            iconView = itemView.findViewById(R.id.warn_item_img);
            textView = itemView.findViewById(R.id.warn_item_text);
        }
    }
}
