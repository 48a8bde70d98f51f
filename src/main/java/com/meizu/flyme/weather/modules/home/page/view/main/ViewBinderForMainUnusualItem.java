/*
 * Binds one unusual-weather entry on the home page to a row with a white-tinted icon and a white
 * label on a translucent dark pill. The adapter calls the RecyclerView.ViewHolder overrides, which
 * cast the holder to this binder's ViewHolder and pass it to typed methods. onCreateViewHolder
 * inflates the shared warning-row layout, and bindUnusualWeather fills it in. Each bind sets the
 * text, icon, background and margins again, because holders are reused and would otherwise keep an
 * earlier item's look.
 */
package com.meizu.flyme.weather.modules.home.page.view.main;

import android.content.Context;
import android.graphics.Color;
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
 * 功能 ： 主页各类预警模块
 */

public class ViewBinderForMainUnusualItem extends ItemViewBinder {
    /**
     * Forwards to onViewAttached with the holder cast to this binder's ViewHolder.
     * onViewAttachedToWindow, onFailedToRecycleView and onViewDetachedFromWindow below forward the
     * same way to onViewRecycled, onFailedToRecycle and onViewDetached.
     */
    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onViewAttached((ViewHolder) holder);
    }

    /**
     * The adapter must register this binder for WeatherModelBean.UnusualWeather items; any other
     * item type fails here with a ClassCastException.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindUnusualWeather((ViewHolder) holder, (WeatherModelBean.UnusualWeather) item);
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

    protected void bindUnusualWeather(@NonNull ViewHolder holder, @NonNull WeatherModelBean.UnusualWeather item) {
        // The type arrives as a string and must parse as an integer, so null or non-numeric text
        // throws NumberFormatException and aborts the bind. The number selects the icon resource
        // through Util.getUnusualByID.
        int typeNo = Integer.valueOf(item.getType());
        Context context = holder.itemView.getContext();
        String name = item.getUnusualWeather();
        final boolean isNight = WeatherModelBean.sIsNightMode;
        // When the name is null or empty, the text view is cleared so it does not keep the text
        // from its previous bind.
        if (!TextUtils.isEmpty(name)) {
            holder.textView.setText(name);
        } else {
            holder.textView.setText("");
        }
        // mutate() gives this icon its own drawable state, so the white filter does not spread to
        // other views drawn from the same resource. SRC_IN keeps the icon's alpha shape and paints
        // every opaque pixel white.
        Drawable icon = context.getDrawable(Util.getUnusualByID(typeNo)).mutate();
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        holder.iconView.setImageDrawable(icon);
        holder.textView.setTextColor(Color.WHITE);
        Drawable normalDrawable = context.getDrawable(R.drawable.warn_new_item_drawable).mutate();
        Drawable pressDrawable = context.getDrawable(R.drawable.warn_new_select_item_drawable).mutate();
        if (normalDrawable != null) {
            // Both resources must be shape (gradient) drawables, or these casts throw
            // ClassCastException. The pressed pill uses 40% black and the normal pill uses 30%
            // black.
            GradientDrawable normalGradDrawable = (GradientDrawable) normalDrawable;
            normalGradDrawable.setColor(context.getResources().getColor(R.color.black_alpha_30));
            GradientDrawable pressGradDrawable = (GradientDrawable) pressDrawable;
            pressGradDrawable.setColor(context.getResources().getColor(R.color.black_alpha_40));
            // A StateListDrawable uses the first entry whose states all match, so the order of
            // entries matters. A focused or pressed row gets the pressed pill, and the empty set,
            // which matches any state, must stay last. For example, an enabled, pressed row stops
            // at the second entry.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressGradDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressGradDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalGradDrawable);
            stateListDrawable.addState(new int[]{}, normalGradDrawable);

            // These new params replace the size and margins from the layout file and assume the
            // row's parent is a LinearLayout. Five dp is scaled by the screen density, so a
            // density of 3.0 gives about 15 px above and below.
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
     * Reached from onViewAttachedToWindow, this passes the holder to the superclass attach
     * handler, so the attach event still arrives at the matching superclass method.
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

        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.warn_item_layout);
            iconView = itemView.findViewById(R.id.warn_item_img);
            textView = itemView.findViewById(R.id.warn_item_text);
        }
    }
}
