/*
 * Fills item_for_sun rows from Correlation entries with an icon loaded by Glide, a value text and
 * a name text. Colours follow day or night mode using the base adapter's fields.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.Correlation;

/**
 * @Description:figure page sunrise page
 */
public class SunListAdapter extends BaseListAdapter<Correlation> {

    public SunListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Correlation item = getItem(position);
        ViewHolder holder;
        // Only one layout is used, so every recycled view carries a ViewHolder tag and is cast
        // without a type check.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_for_sun, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the view as inflated or as it was last bound.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getCorrelationUrl()))
                Glide.with(context.getApplicationContext()).load(item.getCorrelationUrl()).into(holder.iconView);
            else {
                // Clearing first cancels any Glide load still pending for this recycled ImageView,
                // so that load cannot replace the placeholder when it finishes.
                Glide.with(context.getApplicationContext()).clear(holder.iconView);
                ColorDrawable bgColorDrawable = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                holder.iconView.setImageDrawable(bgColorDrawable);
            }
            holder.valueText.setText(item.getCorrelationValue());
            holder.nameText.setText(item.getCorrelationName());
            // Both branches set both colours, so recycling between modes leaves no stale colour.
            if (nightMode) {
                holder.valueText.setTextColor(whiteColor);
                holder.nameText.setTextColor(whiteAlpha50Color);
            } else {
                holder.valueText.setTextColor(blackColor);
                holder.nameText.setTextColor(blackAlpha50Color);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView valueText;
        TextView nameText;

        public ViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.sun_item_img);
            valueText = (TextView) view.findViewById(R.id.sun_item_title_text);
            nameText = (TextView) view.findViewById(R.id.sun_item_text);
        }
    }
}
