/*
 * Fills air-quality list rows from WeatherCorrelation items. Each row shows an icon that Glide
 * loads from the item's URL, or a flat background colour when there is no URL, plus the item's
 * name and value. The text is coloured for night or day mode using colours that BaseListAdapter
 * resolves once. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.WeatherCorrelation;

public class AqiListAdapter extends BaseListAdapter<WeatherCorrelation> {
    public AqiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // attachToRoot false gives the row the parent's layout params without adding it; a reused
        // row hands back the holder tagged on it when it was created.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_for_aqi, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        WeatherCorrelation weatherCorr = getItem(position);
        // getItem returns null for an out-of-range position, and then the row's views keep what
        // they showed before.
        if (weatherCorr != null) {
            String url = weatherCorr.getIconUrl();
            if (vh.iconView != null) {
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(context.getApplicationContext()).load(weatherCorr.getIconUrl()).into(vh.iconView);
                    // The grey filter is set on every URL row; because rows are recycled, the
                    // other branch must clear it before showing the plain colour.
                    vh.iconView.setColorFilter(Color.parseColor("#7f7f7f"));
                } else {
                    ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                    vh.iconView.clearColorFilter();
                    vh.iconView.setImageDrawable(drawable);
                }
            }
            if (vh.titleView != null) {
                vh.titleView.setText(weatherCorr.getName());
            }
            if (vh.valueView != null) {
                vh.valueView.setText(weatherCorr.getValue());
            }
            // Both branches set every text colour each time, since a recycled row may still carry
            // the other mode's colours.
            if (nightMode) {
                if (vh.titleView != null) {
                    vh.titleView.setTextColor(whiteAlpha50Color);
                }
                if (vh.valueView != null) {
                    vh.valueView.setTextColor(whiteColor);
                }
            } else {
                if (vh.titleView != null) {
                    vh.titleView.setTextColor(blackAlpha50Color);
                }
                if (vh.valueView != null) {
                    vh.valueView.setTextColor(blackColor);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the three child lookups; any of them is null if the layout lacks that id, hence the
     * null checks in getView.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView valueView;

        public ViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.aqi_img);
            titleView = (TextView) view.findViewById(R.id.aqi_title_text);
            valueView = (TextView) view.findViewById(R.id.aqi_value_text);
        }
    }
}
