/*
 * Renders the list row that shows where the weather data comes from: a text label and an optional
 * source icon loaded with Glide. onCreateViewHolder inflates the row layout and the holder caches
 * its two child views. onBindViewHolder copies the bean's label, then loads or clears the icon,
 * then notifies the callback if one was given.
 */
package com.meizu.flyme.weather.modules.home.page.view.comefrom;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.comefrom.bean.MzWeatherComeFormBean;
import com.meizu.flyme.weather.modules.home.page.view.news.ViewBinderForNewsBase;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe:weather数据来源ViewBinder
 *
 */

public class ViewBinderForMzComeFrom extends ItemViewBinder<MzWeatherComeFormBean, ViewBinderForMzComeFrom.ViewHolder> {
    /**
     * Optional listener passed in at construction; when it is null, binding skips the report.
     */
    private ViewBinderForNewsBase.OnMzComeFromViewBinderCallBack mOnMzComeFromViewBinderCallBack;

    public ViewBinderForMzComeFrom(ViewBinderForNewsBase.OnMzComeFromViewBinderCallBack onMzComeFromViewBinderCallBack) {
        mOnMzComeFromViewBinderCallBack = onMzComeFromViewBinderCallBack;
    }

    @NonNull
    protected ViewBinderForMzComeFrom.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_mz_come_form, parent, false);
        ViewBinderForMzComeFrom.ViewHolder holder = new ViewBinderForMzComeFrom.ViewHolder(root);
        return holder;
    }

    /**
     * Runs on every bind, including when a recycled holder is rebound, so both icon branches must
     * leave the image view in a known state.
     */
    protected void bindComeFrom(@NonNull ViewBinderForMzComeFrom.ViewHolder holder, @NonNull MzWeatherComeFormBean data) {
        holder.mDataFromText.setText(data.getComeFrom());
        String iconUrl = data.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // The application context ties the load to the app rather than to an activity, so the
            // request is not cancelled with a single screen.
            Glide.with(holder.mSourceImg.getContext().getApplicationContext())
                    .load(iconUrl)
                    .into(holder.mSourceImg);
        } else {
            // Clearing cancels any pending load and removes the image a recycled holder may still
            // show, so an old source icon does not remain under a new label.
            Glide.with(holder.mSourceImg.getContext().getApplicationContext()).clear(holder.mSourceImg);
            holder.mSourceImg.setImageDrawable(null);
        }
        // Fires once per bind, so the listener may be called many times as the row scrolls in and
        // out.
        if (null != mOnMzComeFromViewBinderCallBack) {
            mOnMzComeFromViewBinderCallBack.onReportNewsSwitchState();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDataFromText;
        private ImageView mSourceImg;

        ViewHolder(View itemView) {
            super(itemView);
            mDataFromText = (TextView) itemView.findViewById(R.id.data_from_text);
            mSourceImg = (ImageView) itemView.findViewById(R.id.source_tag_img);
        }
    }

    @Override
    @NonNull
    protected ViewBinderForMzComeFrom.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewBinderForMzComeFrom.ViewHolder holder, @NonNull MzWeatherComeFormBean s) {
        this.bindComeFrom(holder, s);
    }
}
