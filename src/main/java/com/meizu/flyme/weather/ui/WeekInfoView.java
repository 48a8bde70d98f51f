/*
 * A main-screen card that lists daily forecasts in a non-scrolling list backed by WeekAdapter.
 * init gives the adapter the same weekDataList instance this view owns. Every update therefore
 * clears and refills that list in place and then calls notifyDataSetChanged, because assigning a
 * new list object would cut the link to the adapter. Night mode is passed on to the adapter and
 * makes the rows rebuild.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.WeatherOfWeekData;

import java.util.ArrayList;

public class WeekInfoView extends BaseMainItemView {

    private CustomNoScrollListView mWeekRecyclerView;
    private WeekAdapter mWeelItemsAdapater;
    ArrayList<WeatherOfWeekData> weekDataList;
    String cityName;
    String refreshTime;
    public WeekInfoView(Context context) {
        super(context);
        init(context);
    }

    public WeekInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        weekDataList = new ArrayList<>();
        View weekForInfoView = inflate(context, R.layout.view_for_week_info, this);
        mWeekRecyclerView = weekForInfoView.findViewById(R.id.week_noscroll_view);
        mWeelItemsAdapater = new WeekAdapter(context);
        // The adapter keeps this exact list by reference.
        mWeelItemsAdapater.setWeekDataArrayList(weekDataList);
        mWeekRecyclerView.setAdapter(mWeelItemsAdapater);
    }

    public void setDefault() {
        weekDataList.clear();
        mWeelItemsAdapater.notifyDataSetChanged();
    }

    public void setData(ArrayList<WeatherOfWeekData> data, String cityName, String refreshTime, boolean isOverseas) {
        // A null input leaves the current rows and the stored city and time unchanged.
        if (data == null) {
            return;
        }
        if (weekDataList != null) {
            weekDataList.clear();
            // A list of two or fewer days leaves the card empty. For longer lists, overseas cities
            // keep only the first two days; for example, seven days with isOverseas true shows two
            // rows, and with false shows all seven.
            if(data.size() > 2){
                int dateLen = isOverseas ? 2 : data.size();
                for (int i = 0; i < dateLen; i++) {
                    weekDataList.add(data.get(i));
                }
            }
            mWeelItemsAdapater.notifyDataSetChanged();
        }
        // City name and refresh time are stored even when the list was too short to show any rows.
        this.cityName = cityName;
        this.refreshTime = refreshTime;
    }

    /**
     * Works like setData but copies every item, with no length rule and no overseas cap.
     */
    public void refreshData(ArrayList<WeatherOfWeekData> data) {

        if (data == null) {
            return;
        }
        if (weekDataList != null) {
            weekDataList.clear();
            for (int i = 0; i < data.size(); i++) {
                weekDataList.add(data.get(i));
            }

            mWeelItemsAdapater.notifyDataSetChanged();
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        if (mWeelItemsAdapater != null) {
            mWeelItemsAdapater.setNightMode(nightMode);
            // Notifying forces every row to rebuild with the new color set.
            mWeelItemsAdapater.notifyDataSetChanged();
        }
    }

    /**
     * Number of rows currently held, or 0 when the list is null.
     */
    public int getWeekDatasize(){
        if(weekDataList!=null){
            return weekDataList.size();
        }
        return 0;
    }
}
