/*
 * Binds an air-quality summary entry to a tappable card: it fills the AQI value, quality label and
 * city rank, tints the value text and label badge with the entry's colour, and loads a background
 * image through Glide. Each bind first clears the Glide target stored on the holder before it
 * starts a new load, so a recycled card does not keep receiving an image meant for an earlier
 * entry. Every bind also reports to the usage statistics helper which background was shown, either
 * its URL or "default".
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.TypefaceHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForAqiCardView extends ItemViewBinder<WeatherModelBean.ValueData.Pm25Data, ViewBinderForAqiCardView.ViewHolder> {

    /**
     * Shared by every holder this binder creates. Each holder attaches it to its card view when
     * built, so all cards route taps to the same listener.
     */
    View.OnClickListener onClickListener;

    public ViewBinderForAqiCardView(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    protected ViewBinderForAqiCardView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {

        View view = layoutInflater.inflate(R.layout.item_for_aqi_card, viewGroup, false);
        return new ViewBinderForAqiCardView.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewBinderForAqiCardView.ViewHolder viewHolder, @NonNull WeatherModelBean.ValueData.Pm25Data pm25Data) {

        Context context = viewHolder.itemView.getContext();

        String temp = pm25Data.getAqi();
        String quality = pm25Data.getQuality();
        String imgColor = pm25Data.getImgColor();
        String imgUrl = pm25Data.getImgUrl();

        viewHolder.mRankText.setText(context.getString(R.string.rank_air_quality) + " " + pm25Data.getCityrank());
        // Night mode uses white for the rank line and day mode uses the black_alpha_30 colour. The
        // static flag is read on each bind, so a mode switch shows once the card is bound again.
        viewHolder.mRankText.setTextColor(context.getResources().getColor(WeatherModelBean.sIsNightMode ? R.color.white : R.color.black_alpha_30));


        viewHolder.mTempText.setText(temp);
        viewHolder.mQualityValue.setText(quality);
        // Fallback tint used when the entry gives no colour. A non-empty imgColor must be a string
        // Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        int color = Color.parseColor("#6ab5f6");

        if (!TextUtils.isEmpty(imgColor)) {
            color = Color.parseColor(imgColor);
        }
        viewHolder.mTempText.setTextColor(color);
        Drawable drawable = context.getDrawable(R.drawable.aqi_title_drawable_fine);
        // SRC_IN keeps the badge drawable's shape and replaces its pixels with the chosen colour,
        // so the badge matches the AQI text.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        viewHolder.mQualityValue.setBackground(drawable);

        Drawable drawable1 = context.getDrawable(R.drawable.ic_arrow_right_for_rank);
        drawable1.setColorFilter(context.getResources().getColor(R.color.black_alpha_30), PorterDuff.Mode.SRC_IN);
        viewHolder.mArrowImg.setImageDrawable(drawable1);


        final SimpleTarget target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                // Alpha 128 of 255 draws the background about half transparent at night. The day
                // value 255 restores full opacity on a recycled holder.
                resource.setAlpha(WeatherModelBean.sIsNightMode ? 128 : 255);
                viewHolder.mAqiBgLayout.setBackground(resource);

            }
        };
        // Cancels this holder's previous load. Without it, a slow earlier request could still
        // finish and overwrite the background of the entry now bound.
        if (viewHolder.mBgTarget != null) {
            Glide.with(context).clear(viewHolder.mBgTarget);
        }
        viewHolder.mBgTarget = target;


        // Without an image URL the bundled cloud background is used, and the statistics event
        // records "default" as both content and id.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(R.drawable.ic_aqi_cloud_bg).into(target);
            HashMap<String, String> map = new HashMap<>();
            map.put("content", "default");
            map.put("id", "default");
            UsageStatsHelper.instance(context).onActionX("air_quality_figure", map);

        } else {
            Glide.with(context).load(imgUrl).into(target);

            // The id is the text after the last slash, so "x/y/abc.png" gives "abc.png". A URL
            // with no slash gives lastIndexOf -1, so the whole string is used.
            String imgId = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

            HashMap<String, String> map = new HashMap<>();
            map.put("content", imgUrl);
            map.put("id", imgId);
            UsageStatsHelper.instance(context).onActionX("air_quality_figure", map);
        }
    }


    /**
     * Non-static inner class, so its constructor can read the enclosing binder's onClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private CardView mCardView;
        private RelativeLayout mAqiBgLayout;
        private TextView mTempText, mRankText, mQualityValue;
        private ImageView mArrowImg;
        /**
         * Glide target of the latest background load, kept so the next bind can clear it.
         */
        private SimpleTarget mBgTarget;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card_bg_layout);
            mRankText = (TextView) itemView.findViewById(R.id.rank_title_text);
            mQualityValue = (TextView) itemView.findViewById(R.id.qualityValue);
            mAqiBgLayout = (RelativeLayout) itemView.findViewById(R.id.aqi_bg_layout);
            mArrowImg = (ImageView) itemView.findViewById(R.id.rank_arrow);
            mTempText = (TextView) itemView.findViewById(R.id.temp_title_text);
            mTempText.setTypeface(TypefaceHelper.getInstance().getRobotoNormal());
            mCardView.setOnClickListener(onClickListener);


        }
    }

}
