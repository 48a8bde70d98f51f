/*
 * Binds a list item to a platform AdView built once per view holder. The listener passed to the
 * AdView drives the item's look: a finished load shows the ad layout and attaches the ad view,
 * while no ad, an error or a close hide the layout. The divider is hidden in every one of these
 * outcomes.
 */
package com.meizu.flyme.weather.modules.home.page.view.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.HomeAdViewBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForAdView extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindAdView((ViewHolder) holder, (HomeAdViewBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_home_ad_view, parent, false);
        return new ViewHolder(root);
    }

    protected void bindAdView(@NonNull ViewHolder holder, @NonNull HomeAdViewBean homeAdViewBean) {
        // A holder that already owns an AdView keeps it when rebound, so a recycled row never
        // builds a second ad or listener.
        if (holder.adView != null) {
            return;
        }

        final Context context = holder.adViewLayout.getContext();
        // The listener reads the ad back through holder.adView, which this assignment sets.
        holder.adView = new AdView(context, "AD_UNIT_ID_PLACEHOLDER", new ClosableAdListener() {
            @Override
            public void onExposure() {

            }

            @Override
            public void onLoadFinished() {
                // Guards against a layout lookup that found no view; the same check opens every
                // callback that touches the layout or divider.
                if (holder.adViewLayout == null || holder.divider == null) {
                    return;
                }

                holder.adViewLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                // Adding only to an empty layout keeps a repeated load finish from attaching the
                // same AdView twice, which Android rejects for a view that already has a parent.
                if (holder.adViewLayout.getChildCount() == 0) {
                    holder.adViewLayout.addView(holder.adView);
                }
            }

            @Override
            public void onNoAd(long l) {
                if (holder.adViewLayout == null || holder.divider == null) {
                    return;
                }
                holder.adViewLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            @Override
            public void onError(String s) {
                if (holder.adViewLayout == null || holder.divider == null) {
                    return;
                }
                holder.adViewLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            @Override
            public void onClick() {
                // Records the click under a fixed usage stats action name.
                UsageStatsHelper.instance(context).onActionX("home_click_ad2");
            }

            @Override
            public void onClose() {
                if (holder.adView != null) {
                    holder.adView.removeAllViews();
                }
                if (holder.adViewLayout == null || holder.divider == null) {
                    return;
                }

                // Emptying the layout lets a later load finish pass the child count check and
                // attach the ad again.
                holder.adViewLayout.removeAllViews();
                holder.adViewLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
        });
    }

    /**
     * adView stays null until the first bind; the layout and divider are looked up once at
     * construction.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adViewLayout;
        private View divider;
        private AdView adView;

        ViewHolder(View itemView) {
            super(itemView);
            adViewLayout = (LinearLayout) itemView.findViewById(R.id.ad_view_layout);
            divider = itemView.findViewById(R.id.ad_view_divider);
        }
    }
}
