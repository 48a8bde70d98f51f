/*
 * Shows one ad slot in a list, loaded through AdHelper. The first bind while the hosting fragment
 * is visible starts a load and marks the holder; a successful load stores the returned
 * IAdViewHolder and animates it into the container, and later binds of the same holder attach it
 * again without animation. Detaching the row from the window releases that ad holder, and a
 * missing ad or a failed load hides the whole row.
 */
package com.meizu.flyme.weather.modules.home.page.view.adview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.holder.IAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherAdLoadListener;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForMainAd extends ItemViewBinder {

    /**
     * May be null, in which case visibility is not checked and the ad loads on first bind.
     */
    private final OnFragmentUserVisibleHintCallback mFragmentUserVisibleHintCallback;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindAd((ViewHolder) holder, (AdData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseViewHolder((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_ad, parent, false);
        return new ViewHolder(root);
    }

    protected void bindAd(@NonNull final ViewHolder viewHolder, @NonNull AdData adData) {
        if (viewHolder.mBaseAdViewHolder == null) {
            // mBaseAdViewHolder stays null until the load succeeds, so this flag is what stops a
            // rebind during a pending load from sending a second request.
            if (!viewHolder.hasLoadAd()) {
                // Returning before the flag is set leaves the holder unmarked, so a bind after the
                // fragment becomes visible still loads.
                if (mFragmentUserVisibleHintCallback != null && !mFragmentUserVisibleHintCallback.getUserVisibleHint()) {
                    return;
                }
                viewHolder.setHasLoadAd(true);
                AdHelper.getInstance().loadAd(viewHolder.itemView.getContext(), 4, new WeatherAdLoadListener() {
                    @Override
                    public void onSuccess(IAdViewHolder baseAdViewHolder) {
                        viewHolder.showAd(baseAdViewHolder, true);
                    }

                    @Override
                    public void onNoAd(long l) {
                        // The flag stays set, so a row hidden here is not loaded again while this
                        // holder is reused.
                        viewHolder.itemView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String s) {
                        viewHolder.itemView.setVisibility(View.GONE);
                    }

                });
            }
        } else {
            // Reuses the ad held from an earlier success without a new load.
            viewHolder.showAd(viewHolder.mBaseAdViewHolder, false);
        }
    }

    protected void releaseViewHolder(@NonNull ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // The ad holder reference is kept after release, so the next bind of this view holder
        // passes it back to showAd.
        if (viewHolder.mBaseAdViewHolder != null) {
            viewHolder.mBaseAdViewHolder.release();
        }
    }

    public interface OnFragmentUserVisibleHintCallback {
        boolean getUserVisibleHint();
    }

    public ViewBinderForMainAd(@Nullable OnFragmentUserVisibleHintCallback fragmentUserVisibleHintCallback) {
        super();
        mFragmentUserVisibleHintCallback = fragmentUserVisibleHintCallback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout mAdContainer;
        private IAdViewHolder mBaseAdViewHolder;
        private boolean mHasLoadAd;

        ViewHolder(View itemView) {
            super(itemView);
            mAdContainer = (FrameLayout) itemView.findViewById(R.id.ad_container);
        }

        /**
         * Stores the given holder even when it is null; only a non-null one is added to the
         * container.
         */
        void showAd(IAdViewHolder adViewHolder, boolean animate) {
            mBaseAdViewHolder = adViewHolder;
            if (mBaseAdViewHolder != null) {
                if (animate) {
                    mBaseAdViewHolder.addAdViewWithAnimation(mAdContainer);
                } else {
                    mBaseAdViewHolder.addAdView(mAdContainer);
                }
            }
        }

        public boolean hasLoadAd() {
            return mHasLoadAd;
        }

        public void setHasLoadAd(boolean hasLoadAd) {
            this.mHasLoadAd = hasLoadAd;
        }
    }

    /**
     * Has no fields; onBindViewHolder casts each item to it but reads nothing from it.
     */
    public static class AdData {
    }

}
