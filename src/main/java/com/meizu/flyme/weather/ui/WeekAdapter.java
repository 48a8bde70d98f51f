/*
 * Builds one row per day of a multi-day forecast from a list of WeatherOfWeekData, showing the
 * weekday, an icon, the status, the date and a temperature range. The list is set by reference
 * through setWeekDataArrayList, so the owner can change it in place and then notify. The nightMode
 * flag picks between two color sets that the constructor resolves up front. Each row built here
 * writes its laid-out height plus a top padding into weekHeight, which callers read back through
 * getWeekHeight.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.WeatherOfWeekData;
import com.meizu.flyme.weather.util.Util;

import java.util.ArrayList;

public class WeekAdapter extends CustomAdapter {

    /**
     * Height of the row laid out most recently plus the list's top padding; it stays zero until a
     * row has been laid out.
     */
    private int weekHeight;
    boolean nightMode;
    int textColor;
    int blackColor;
    int whiteColor;
    int black50Color;
    int black30Color;
    int white50Color;
    int black20Color;
    private ArrayList<WeatherOfWeekData> mWeekDataArrayList = null;
    public WeekAdapter(Context context) {
        super(context);
        // Colors are resolved once here so that getView only assigns them.
        blackColor = context.getResources().getColor(android.R.color.black);
        whiteColor = context.getResources().getColor(android.R.color.white);
        black50Color = context.getResources().getColor(R.color.black_alpha_50);
        black30Color = context.getResources().getColor(R.color.black_alpha_30);
        white50Color = context.getResources().getColor(R.color.white_alpha_50);
        black20Color = context.getResources().getColor(R.color.black_alpha_20);
    }


    @Override
    public int getCount() {
        // Reads the shared list directly, so setWeekDataArrayList must be called before the
        // adapter is queried.
        return mWeekDataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWeekDataArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Items have no distinct ids; every position returns 0.
        return 0;
    }

    @Override
    public View getView(int position) {
        // A new row is inflated on every call without reuse and is not attached to a parent here.
        final View view = mInflater.inflate(R.layout.item_for_week, null, false);
        TextView week_day = view.findViewById(R.id.week_day);
        ImageView week_img = view.findViewById(R.id.week_img);
        TextView week_date = view.findViewById(R.id.week_date);
        TextView week_status = view.findViewById(R.id.week_status);
        TextView tempFromC = view.findViewById(R.id.week_temp_from_c);
        TextView tempToC = view.findViewById(R.id.week_temp_to_c);
        TextView tempTo = view.findViewById(R.id.week_temp_to);
        final RelativeLayout itemLayout = view.findViewById(R.id.week_item_layout);
        WeatherOfWeekData weatherOfWeekData = mWeekDataArrayList.get(position);
        week_day.setText(weatherOfWeekData.getWeek());
        // The raw image code and weather value are mapped through Util helpers to a drawable
        // resource and a display string.
        week_img.setImageDrawable(mContext.getDrawable(Util.getWeekTimeIcon(weatherOfWeekData.getImg())));
        String weatherStatus = Util.getWeatherStatusFormWidget(weatherOfWeekData.getWeather());
        week_status.setText(weatherStatus);
        week_date.setText(weatherOfWeekData.getDate());
        // A degree sign is appended to each temperature; for example, 18 and 26 are shown as 18°
        // and 26°.
        tempFromC.setText(weatherOfWeekData.getTempFromC()+"°");
        tempToC.setText(weatherOfWeekData.getTempToC()+"°");
        // Only the colors depend on night mode. tempTo gets no text here and is only recolored.
        if (nightMode) {
            week_day.setTextColor(whiteColor);
            week_status.setTextColor(white50Color);
            week_date.setTextColor(white50Color);
            tempFromC.setTextColor(whiteColor);
            tempToC.setTextColor(whiteColor);
            tempTo.setTextColor(whiteColor);
        } else {
            week_day.setTextColor(blackColor);
            week_status.setTextColor(black30Color);
            week_date.setTextColor(black30Color);
            tempFromC.setTextColor(blackColor);
            tempToC.setTextColor(blackColor);
            tempTo.setTextColor(black20Color);
        }
        // The listener fires on every layout pass of the row, so weekHeight follows the last row
        // laid out. For example, a 120px row with a padding dimension of 16.5 stores 136, because
        // the float is cut to an int.
        itemLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                setWeekHeight(itemLayout.getHeight() + (int)mContext.getResources().getDimension(R.dimen.week_recycler_view_padding_top));
            }
        });
        return view;
    }

    /**
     * Affects only rows built afterwards, so callers notify a data change after calling it.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setWeekHeight(int height) {
        weekHeight = height;
    }

    public void setWeekDataArrayList(ArrayList<WeatherOfWeekData> weekDataArrayList) {
        mWeekDataArrayList = weekDataArrayList;
    }

    public int getWeekHeight() {
        return weekHeight;
    }
}
