/*
 * Shows air-quality entries in a FrameLayout panel that inflates its own layout and places a
 * three-column GridBlockLayout backed by an AqiListAdapter. setData refills the panel's own list
 * of WeatherCorrelation entries and hands that list to the adapter. setNightMode switches the
 * panel background between a night color and white and passes the flag on to the adapter.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.IndexesData;
import com.meizu.flyme.weather.common.WeatherCorrelation;
import com.meizu.flyme.weather.widget.AqiListAdapter;
import com.meizu.flyme.weather.widget.GridBlockLayout;

import java.util.ArrayList;

public class AqiView extends BaseMainItemView{
    private FrameLayout mAqiMainItemLayout;
    private View mSuggestLayout;
    private GridBlockLayout mGridBlockLayout;
    AqiListAdapter adapter;
    private ArrayList<IndexesData> mIndexesListData;
    ArrayList<WeatherCorrelation> weatherCorrelations;

    public AqiView(Context context) {
        super(context);
        init(context);
    }

    public AqiView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Both constructors run this. Inflating with this as the root attaches the layout to the view,
     * so the findViewById lookups below must run after the inflate call to find their children.
     */
    private void init(Context context){
        weatherCorrelations = new ArrayList<WeatherCorrelation>();
        mSuggestLayout = View.inflate(context, R.layout.view_for_aqi_info, this);
        mAqiMainItemLayout = (FrameLayout) findViewById(R.id.aqi_info_layout);
        mGridBlockLayout = (GridBlockLayout) findViewById(R.id.grid_layout);
        mGridBlockLayout.setColumnCount(3);

        adapter = new AqiListAdapter(context);
        mGridBlockLayout.setAdapter(adapter);
    }

    public void setDefault(){
        weatherCorrelations.clear();
    }

    /**
     * Clears the held list and then adds each element of AqiData in order, so an empty argument
     * leaves the grid with no data. A null argument throws at size(). The adapter is always given
     * the same list instance.
     */
    public void setData(ArrayList<WeatherCorrelation> AqiData){
        if (weatherCorrelations != null){
            weatherCorrelations.clear();
            for(int i=0; i<AqiData.size();i++){
                weatherCorrelations.add(AqiData.get(i));
            }
            adapter.setDataSet(weatherCorrelations);
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // Night mode uses a color resource, but day mode uses fixed white. The adapter is updated
        // as well so that grid cells follow the same mode.
        if (nightMode) {
            mAqiMainItemLayout.setBackgroundColor(getContext().getResources().getColor(R.color.night_bg_color));
        } else {
            mAqiMainItemLayout.setBackgroundColor(Color.WHITE);
        }
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }
    }
}
