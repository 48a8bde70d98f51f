/*
 * Shows one main-screen card with sunrise and sunset times, a weather description and a
 * four-column grid of related items, all taken from a single SunRisesDown object. Both
 * constructors run init, which inflates the layout into this view, caches the child views and
 * attaches a SunListAdapter to the grid once. setSunRisesData then fills the texts and passes the
 * correlation list to that same adapter. setNightMode recolors the same cached views, so init must
 * have run before either setter is called.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.Correlation;
import com.meizu.flyme.weather.common.IndexesData;
import com.meizu.flyme.weather.common.SunRisesDown;
import com.meizu.flyme.weather.widget.GridBlockLayout;
import com.meizu.flyme.weather.widget.SunListAdapter;

import java.util.ArrayList;

public class SunRaiseItemView extends BaseMainItemView {
    /**
     * View.inflate with a non-null root attaches the layout and returns that root, so this field
     * holds this view itself.
     */
    private View mSunRiseLayout;
    /**
     * Holds the last value passed to setSunRisesData, even when that value is null.
     */
    private SunRisesDown sunRisesDown = null;
    private ArrayList<IndexesData> mIndexesListData = new ArrayList<>();
    SunListAdapter sunListAdapter;
    private GridBlockLayout mGridBlockLayout;
    TextView weatherInfoView;
    RelativeLayout weatherLayout;

    TextView sunRiseTimeView;
    TextView sunDownTimeView;



    public SunRaiseItemView(Context context) {
        super(context);
        init(context);
    }

    public SunRaiseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

  private void init(Context context) {
    mSunRiseLayout = inflate(context, R.layout.view_for_sun_rise, this);
    weatherInfoView = mSunRiseLayout.findViewById(R.id.sun_weather_info);

    weatherLayout = mSunRiseLayout.findViewById(R.id.sun_weather_layout);
    sunRiseTimeView= mSunRiseLayout.findViewById(R.id.sun_rise_time);
    sunDownTimeView = mSunRiseLayout.findViewById(R.id.sun_down_time);
    // Found on this view rather than on mSunRiseLayout; both are the same object, so the two
    // lookups search the same tree.
    mGridBlockLayout = findViewById(R.id.sun_grid_layout);
    mGridBlockLayout.setColumnCount(4);
    sunListAdapter = new SunListAdapter(context);
    // The adapter is created only here; later updates only replace its data set.
    mGridBlockLayout.setAdapter(sunListAdapter);

  }


  public void setSunRisesData(SunRisesDown sunRisesDown) {
      this.sunRisesDown = sunRisesDown;

      if(sunRisesDown != null){
          // Each time label is written only when its value is non-empty, so a blank value leaves
          // the previous text on screen.
          if(!TextUtils.isEmpty(sunRisesDown.getSunRiseTime())){
              sunRiseTimeView.setText("日出 " + sunRisesDown.getSunRiseTime());
          }
          if(!TextUtils.isEmpty(sunRisesDown.getSunDownTime())){
              sunDownTimeView.setText("日落 " + sunRisesDown.getSunDownTime());
          }

      }

      if(sunRisesDown != null){
          // Unlike the time labels, the description is written even when it is empty or null.
          weatherInfoView.setText((sunRisesDown.getWeatherDesc()));
      }
      // The grid is shown only for a non-null, non-empty correlation list. A null object, a null
      // list or an empty list hides it with GONE so it takes no space, and the adapter keeps its
      // old data.
      if (sunRisesDown!=null){
          ArrayList<Correlation> datas = sunRisesDown.getCorrelations();
          if (datas !=null ){
              if (datas.size() > 0){
                  sunListAdapter.setDataSet(datas);
                  mGridBlockLayout.setVisibility(VISIBLE);
              }else {
                  mGridBlockLayout.setVisibility(GONE);
              }
          }else {
              mGridBlockLayout.setVisibility(GONE);
          }
      }else {
          mGridBlockLayout.setVisibility(GONE);
      }
  }


    public void setTextColor(int color) {

    }

    public  void setDefault() {

    }

    @Override
    public void setNightMode(boolean nightMode) {
        // Night mode uses white text on the night background with half-alpha white time labels;
        // day mode uses black text on white. Colors are read from resources on every call.
        if (nightMode) {
            weatherInfoView.setTextColor(Color.WHITE);
            weatherLayout.setBackgroundColor(getContext().getResources().getColor(R.color.night_bg_color));
            sunRiseTimeView.setTextColor(getContext().getResources().getColor(R.color.white_alpha_50));
            sunDownTimeView.setTextColor(getContext().getResources().getColor(R.color.white_alpha_50));

        } else {
            weatherInfoView.setTextColor(Color.BLACK);
            weatherLayout.setBackgroundColor(Color.WHITE);
            sunRiseTimeView.setTextColor(getContext().getResources().getColor(R.color.black_alpha_50));
            sunDownTimeView.setTextColor(getContext().getResources().getColor(R.color.black_alpha_50));
        }
    }

    public void startSunAnim() {

    }

    public boolean isStart() {
        return false;
    }
}
