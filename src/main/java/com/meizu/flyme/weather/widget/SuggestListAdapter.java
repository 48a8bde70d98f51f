/*
 * Binds a list of IndexesData to cards and chooses the layout by index type. Types 1 and 2 inflate
 * item_for_suggest and fill an icon, a level text and a name. The icon is loaded with Glide from
 * the item URL or replaced by a solid placeholder colour. Type 3 inflates item_for_calendar,
 * ignores the item's fields and shows today's date in GMT+8. Any other type only makes sure a
 * suggest-layout view exists and binds nothing. Text and card colours come from the night-mode
 * flag and the colour fields of BaseListAdapter.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.IndexesData;
import com.meizu.flyme.weather.util.TypefaceHelper;
import com.meizu.flyme.weather.util.Util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * @Description:日历和生活指数列表
 *      1、2__指数，3__日历
 */

public class SuggestListAdapter extends BaseListAdapter<IndexesData> {

    public SuggestListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item skips all binding, so convertView is returned as passed, which can be null.
        IndexesData item = getItem(position);
        if (item != null) {
            switch (item.getIndexType()) {
                case 1: {
                    ViewHolder holder;
                    // The tag test makes a view recycled from another type, such as a calendar
                    // card carrying a ViewHolderCalendar, get re-inflated instead of being cast to
                    // the wrong holder.
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                        convertView = layoutInflater.inflate(R.layout.item_for_suggest, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        // Reached only when the recycled view's tag is a ViewHolder.
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // TextUtils.isEmpty treats null and empty alike, so either case shows a solid
                    // bg_color drawable instead of a loaded image.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Glide.with(context.getApplicationContext()).load(item.getUrl()).into(holder.icon);
                    } else {
                        ColorDrawable bgColorDrawable = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                        holder.icon.setImageDrawable(bgColorDrawable);
                    }

                    holder.levelText.setText(item.getLevel());
                    holder.nameText.setText(item.getName());
                    // Both branches set every colour, so a recycled card never keeps the other
                    // mode's colours.
                    if (nightMode) {
                        holder.levelText.setTextColor(whiteColor);
                        holder.nameText.setTextColor(whiteAlpha50Color);
                        holder.cardView.setCardBackgroundColor(nightCardBgColor);
                    } else {
                        holder.levelText.setTextColor(blackColor);
                        holder.nameText.setTextColor(blackAlpha50Color);
                        holder.cardView.setCardBackgroundColor(whiteColor);
                    }
                    // The foreground drawable is rebuilt on each bind from the current night-mode
                    // flag.
                    holder.cardView.setForeground(Util.getItemDrawable(context, nightMode));
                    break;
                }
                // Type 2 is bound exactly like type 1, with the same layout and holder, so views
                // recycle freely between the two.
                case 2: {
                    ViewHolder holder;
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                        convertView = layoutInflater.inflate(R.layout.item_for_suggest, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Glide.with(context.getApplicationContext()).load(item.getUrl()).into(holder.icon);
                    } else {
                        ColorDrawable bgColorDrawable = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                        holder.icon.setImageDrawable(bgColorDrawable);
                    }

                    holder.levelText.setText(item.getLevel());
                    holder.nameText.setText(item.getName());

                    if (nightMode) {
                        holder.levelText.setTextColor(whiteColor);
                        holder.nameText.setTextColor(whiteAlpha50Color);
                        holder.cardView.setCardBackgroundColor(nightCardBgColor);
                    } else {
                        holder.levelText.setTextColor(blackColor);
                        holder.nameText.setTextColor(blackAlpha50Color);
                        holder.cardView.setCardBackgroundColor(whiteColor);
                    }
                    holder.cardView.setForeground(Util.getItemDrawable(context, nightMode));
                    break;
                }
                case 3: {
                    ViewHolderCalendar holderCalendar;
                    // Checks for ViewHolderCalendar, so a view recycled from a type 1 or 2 card is
                    // replaced by a fresh calendar layout.
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolderCalendar)) {
                        convertView = layoutInflater.inflate(R.layout.item_for_calendar, parent, false);
                        holderCalendar = new ViewHolderCalendar(convertView);
                        convertView.setTag(holderCalendar);
                    } else {
                        // Reached only when the recycled view's tag is a ViewHolderCalendar.
                        holderCalendar = (ViewHolderCalendar) convertView.getTag();
                    }

                    // Today's date is read in a fixed GMT+8 zone whatever the device zone is, so
                    // near midnight it can differ from the local date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    // Calendar.MONTH counts from 0, hence the +1: March gives 2 and is shown as 3.
                    String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the chain below maps
                    // each value to its Chinese weekday character, e.g. 4 (Wednesday) becomes 三.
                    String mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                    if ("1".equals(mWeek)) {
                        mWeek = "日";
                    } else if ("2".equals(mWeek)) {
                        mWeek = "一";
                    } else if ("3".equals(mWeek)) {
                        mWeek = "二";
                    } else if ("4".equals(mWeek)) {
                        mWeek = "三";
                    } else if ("5".equals(mWeek)) {
                        mWeek = "四";
                    } else if ("6".equals(mWeek)) {
                        mWeek = "五";
                    } else if ("7".equals(mWeek)) {
                        mWeek = "六";
                    }

                    holderCalendar.dayText.setText(mDay);
                    holderCalendar.dayText.setTypeface(TypefaceHelper.getInstance().getSFDINBotoMedium());
                    // For Wednesday 5 March, dateText reads 3月5日 and weekText reads 星期三.
                    holderCalendar.dateText.setText(mMonth + "月" + mDay + "日");
                    holderCalendar.weekText.setText("星期" + mWeek);
                    // Only dateText and weekText are recoloured; dayText keeps the colour from the
                    // layout in both modes.
                    if (nightMode) {
                        holderCalendar.dateText.setTextColor(whiteColor);
                        holderCalendar.weekText.setTextColor(whiteAlpha50Color);
                        holderCalendar.cardView.setCardBackgroundColor(nightCardBgColor);
                    } else {
                        holderCalendar.dateText.setTextColor(blackColor);
                        holderCalendar.weekText.setTextColor(blackAlpha50Color);
                        holderCalendar.cardView.setCardBackgroundColor(whiteColor);
                    }
                    holderCalendar.cardView.setForeground(Util.getItemDrawable(context, nightMode));
                    break;
                }
                default: {
                    // Unknown types get the suggest layout with a ViewHolder tag but no data; a
                    // recycled view is returned showing whatever it last held.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.item_for_suggest, parent, false);
                        convertView.setTag(new ViewHolder(convertView));
                    } else {
                        ViewHolder holder = (ViewHolder) convertView.getTag();
                    }
                    break;
                }
            }
        }
        return convertView;
    }

    /**
     * Holder for item_for_calendar; it looks up the same ids as ViewHolder, but here
     * suggest_item_img is a TextView that holds the large day number.
     */
    static class ViewHolderCalendar {
        TextView dayText;//大的天数
        TextView dateText;//具体日期描述
        TextView weekText;
        CardView cardView;

        public ViewHolderCalendar(View view) {
            dayText = (TextView) view.findViewById(R.id.suggest_item_img);
            dateText = (TextView) view.findViewById(R.id.suggest_item_title_text);
            weekText = (TextView) view.findViewById(R.id.suggest_item_text);
            cardView = (CardView) view.findViewById(R.id.suggest_car_view);
        }
    }

    /**
     * Holder for item_for_suggest, created once per inflated view and stored as its tag so that
     * getView skips the id lookups on reuse.
     */
    static class ViewHolder {
        ImageView icon;
        TextView levelText;//大的等级
        TextView nameText;
        CardView cardView;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.suggest_item_img);
            levelText = (TextView) view.findViewById(R.id.suggest_item_title_text);
            nameText = (TextView) view.findViewById(R.id.suggest_item_text);
            cardView = (CardView) view.findViewById(R.id.suggest_car_view);
        }
    }
}
