/*
 * Binds one day's detail page from a FiftyDailyResponse.DataDTO. The page holds an ad slot, a grid
 * of six weather-status cells, day and night conditions with icons, humidity, precipitation and
 * cloud text, a life-index grid, an hourly temperature chart with a horizontal hourly list, and
 * sunrise and sunset. onBindViewHolder does all of this. It first stores the chart view in the
 * lineChartView field and then calls initLine, which reads that field. getMoonName turns the
 * moon-phase code into the label for the moon cell. Both fields are overwritten on each bind, so
 * they refer to the page bound most recently.
 */
package com.belvelor.xingkong.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.mzevent.LoadAdListener;
import com.belvelor.xingkong.ui.views.FifteenWeatherStatusView;
import com.belvelor.xingkong.uibean.fifteen.LifeDataView;
import com.belvelor.xingkong.uibean.fifteen.NewFifteenDataView;
import com.belvelor.xingkong.utils.Color;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;
import com.belvelor.xingkong.widget.animationView.SunAnimationView;
import com.belvelor.xingkong.widget.chartView.TwoLIneChartView;

import java.util.ArrayList;
import java.util.List;

public class FifteenViewPageItem extends MultiItemView<FiftyDailyResponse.DataDTO> {

    /**
     * Replaced on every bind that has index data, so it only ever holds the adapter of the last
     * such page.
     */
    MultiTypeAdapter indexAdapter;

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_view_page;
    }

    /**
     * Optional. While it is null, showAd does nothing and the ad frame's visibility is left
     * untouched.
     */
    protected LoadAdListener adListener;
    public void setAdListener(LoadAdListener adListener) {
        this.adListener = adListener;
    }
    /**
     * Makes the frame visible before asking the listener to fill it, and passes the ad type's
     * value() code rather than the enum itself.
     */
    protected void showAd(MzAdType adType, FrameLayout adLayout) {
        if (adListener != null) {
            adLayout.setVisibility(View.VISIBLE);
            adListener.loadAdView(adType.value(), adLayout);
        }
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FiftyDailyResponse.DataDTO data, int position) {
        // Tags the item view with its position. For example, position 3 gives "myview3".
        holder.itemView.setTag("myview" + position);
        RecyclerView weatherStatusRc = holder.getView(R.id.weather_status_rc);

        FrameLayout adLayout = holder.getView(R.id.ad_layout);
        showAd(MzAdType.FifteenDayAD, adLayout);

        // A new empty list and adapter are built on every bind and handed to the grid helper with
        // the argument 2. The six cells are added below and announced with notifyDataSetChanged.
        List<CityDailyResponse.WeatherData> weatherDataList = new ArrayList<>();
        MultiTypeAdapter weatherStatusAdapter = new MultiTypeAdapter();
        weatherStatusAdapter.register(CityDailyResponse.WeatherData.class, new FifteenWeatherStatusView());
        weatherStatusAdapter.setItems(weatherDataList);
        RecyclerViewHelper.initRecyclerViewGNotScroll(weatherStatusRc.getContext(), weatherStatusRc, weatherStatusAdapter, 2);
        // Each status cell takes the value as a string, the grade text and color from that
        // metric's Color metadata, a caption and a unit suffix. AQI passes null because it has no
        // unit.
        CityDailyResponse.WeatherData aqiData = new CityDailyResponse.WeatherData(data.getAqi() + "",
                Color.metadata(Color.Metadata.AQI).value(data.getAqi()).getText(),
                "空气质量", Color.metadata(Color.Metadata.AQI).value(data.getAqi()).getColor(),
                null);//实况空气质量
        CityDailyResponse.WeatherData uvData = new CityDailyResponse.WeatherData(data.getUvIndex() + "",
                Color.metadata(Color.Metadata.UV).value(data.getUvIndex()).getText(),
                "紫外线", Color.metadata(Color.Metadata.UV).value(data.getUvIndex()).getColor(),
                "级");//获取紫外线
        // The wind cell puts the wind direction in the caption slot instead of a fixed label.
        CityDailyResponse.WeatherData windData = new CityDailyResponse.WeatherData(data.getWindPower() + "",
                Color.metadata(Color.Metadata.WIND).value(data.getWindPower()).getText(),
                data.getWindDirection(), Color.metadata(Color.Metadata.WIND).value(data.getWindPower()).getColor(),
                "级");//风力，风向
        CityDailyResponse.WeatherData visibilityData = new CityDailyResponse.WeatherData(data.getVisibility() + "",
                Color.metadata(Color.Metadata.VISIBILITY).value(data.getVisibility()).getText(),
                "能见度", Color.metadata(Color.Metadata.VISIBILITY).value(data.getVisibility()).getColor(),
                "km");//获取能见度
        CityDailyResponse.WeatherData pressureData = new CityDailyResponse.WeatherData(data.getPressure() + "",
                Color.metadata(Color.Metadata.PRESSURE).value(data.getPressure()).getText(),
                "气压", Color.metadata(Color.Metadata.PRESSURE).value(data.getPressure()).getColor(),
                "hpa");//获取气压
        // The moon cell uses a different constructor: icon, lunar day and phase name.
        // Integer.valueOf throws NumberFormatException if the lunar day is not numeric.
        CityDailyResponse.WeatherData moonPhaseData = new CityDailyResponse.WeatherData(data.getMoonIcon(), Integer.valueOf(data.getLunarDay()),getMoonName(data.getMoonPhase()),
                "", "月相",
                null);//月相
        // Clearing first keeps the list at exactly six cells. The add order sets the grid order:
        // AQI, UV, wind, visibility, pressure, moon.
        weatherDataList.clear();
        weatherDataList.add(aqiData);
        weatherDataList.add(uvData);
        weatherDataList.add(windData);
        weatherDataList.add(visibilityData);
        weatherDataList.add(pressureData);
        weatherDataList.add(moonPhaseData);
        weatherStatusAdapter.notifyDataSetChanged();

        TextView dayConditionTemp = holder.getView(R.id.day_condition_temp);
        TextView dayConditionText = holder.getView(R.id.day_condition_text);
        ImageView imWeather = holder.getView(R.id.im_weather);
        ImageView imWeatherNight = holder.getView(R.id.im_weather_night);
        TextView nightConditionTemp = holder.getView(R.id.night_condition_temp);
        TextView nightConditionText = holder.getView(R.id.night_condition_text);
        ConstraintLayout weatherHint = holder.getView(R.id.weather_hint);
        SunAnimationView sunAnimationView = holder.getView(R.id.sun_view);
        TextView tv_sun_raise = holder.getView(R.id.sun_raise);
        TextView tv_sun_sunset = holder.getView(R.id.sun_sunset);
        //生活指数
        TextView lifeWater = holder.getView(R.id.tv_life_weater);//湿度
        TextView lifeTemp = holder.getView(R.id.tv_life_temp);//降水概率
        TextView lifeWind = holder.getView(R.id.tv_life_wind);//云量


        lifeWater.setText(data.getHumidity()+"");
        lifeTemp.setText(data.getPrecipProb()+"");
        lifeWind.setText(data.getCloudRate()+"");

        GlideImageLoader.loadImage(imWeather.getContext(), data.getDayIcon(), imWeather);
        GlideImageLoader.loadImage(imWeatherNight.getContext(), data.getNightIcon(), imWeatherNight);
        // The maximum temperature is shown as the day figure and the minimum as the night figure,
        // each with a degree sign.
        dayConditionTemp.setText(data.getMaxTemperature() + "°");
        dayConditionText.setText(data.getDayCondition());
        nightConditionTemp.setText(data.getMinTemperature() + "°");
        nightConditionText.setText(data.getNightCondition());

        RecyclerView mDIxinRecyclerView = holder.getView(R.id.ll_15day_txt);

        RecyclerView mRecyclerView = holder.getView(R.id.recycler_view_list);

        // Must be assigned before initLine runs, because initLine reads this field.
        lineChartView = holder.getView(R.id.line_chart_view);
        // The life-index grid uses the argument 3 and is shown only when the index list is
        // non-empty. Otherwise it is hidden and indexAdapter keeps its previous value.
        if (data != null && data.getIndex() != null && data.getIndex().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            indexAdapter = new MultiTypeAdapter();
            indexAdapter.register(FiftyDailyResponse.DataDTO.IndexDTO.class,
                    new LifeDataView());
            RecyclerViewHelper.initRecyclerViewGNotScroll(holder.getConvertView().getContext(),
                    mRecyclerView, indexAdapter, 3);

            indexAdapter.setItems(data.getIndex());

        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // The chart and the horizontal hourly list share the weatherHint container, so they are
        // shown or hidden together depending on whether hourly data exists.
        if (data != null && data.getHourly() != null && data.getHourly().size() > 0) {
            weatherHint.setVisibility(View.VISIBLE);
            initLine(data.getHourly(), holder.getConvertView().getContext());
            MultiTypeAdapter mAdapter = new MultiTypeAdapter();
            mAdapter.register(FiftyDailyResponse.DataDTO.HourlyDTO.class,
                    new NewFifteenDataView());
            RecyclerViewHelper.initRecyclerViewH(holder.getConvertView().getContext(), mDIxinRecyclerView, false, mAdapter, false);
            mAdapter.setItems(data.getHourly());
        } else {
            weatherHint.setVisibility(View.GONE);
        }
        //日出日落
        tv_sun_raise.setText(data.getSunrise().getTime());
        tv_sun_sunset.setText(data.getSunset().getTime());
        // Passes empty strings for the first two arguments, followed by the sunset time and the
        // page's progress value.
        sunAnimationView.setTimes("", "", data.getSunset().getTime(), data.getProgress());
    }

    /**
     * Set inside onBindViewHolder just before initLine uses it.
     */
    TwoLIneChartView lineChartView;

    /**
     * Configures the chart as a Bezier line without point markers, then gives it one point per
     * hourly entry in list order.
     */
    private void initLine(List<FiftyDailyResponse.DataDTO.HourlyDTO> dataBeans, Context context) {
        lineChartView.setBezierLine(true);
        lineChartView.setCubePoint(false);
        int mScreenWidth = ScreenUtil.getScreenWidth(context);
        float mScreenDensity = ScreenUtil.getScreenDensity(context);
        // Divides the screen width into six slots and converts the slot width to dp. For example,
        // a 1080 px screen at density 3.0 gives 1080 / 6 = 180 px, and 180 / 3 = 60.
        int step = (int) ((mScreenWidth / 6.0) / mScreenDensity);//数据分成 6 块之后的每块的宽度
        lineChartView.setTablePadding(0);
        // The start offset is half a slot converted back to pixels: 60 / 2 = 30, and 30 × 3 = 90
        // px. The step space is given the dp value 60 as it stands.
        lineChartView.setStartStep((int) ((step / 2) * mScreenDensity));
        lineChartView.setStepSpace(step);
        lineChartView.setMaxLineGradientColor("#52BCFF", "#52BCFF");
        List<TwoLIneChartView.Data> lineGraphChartDayList = new ArrayList<>();
        for (FiftyDailyResponse.DataDTO.HourlyDTO data : dataBeans) {
            // Both series get the same temperature, so the two lines coincide. A non-numeric
            // temperature string makes Integer.valueOf throw.
            lineGraphChartDayList.add(new TwoLIneChartView.Data(Integer.valueOf(data.getTemperature()), Integer.valueOf(data.getTemperature())));

        }

        lineChartView.setData(lineGraphChartDayList);
    }

    /**
     * Codes 1 to 8 map to phase names from new moon through waning crescent. Code 0 and any other
     * code give an empty string.
     */
    private String getMoonName(int moonPhase) {
        String strMoon = "";

        switch (moonPhase) {
            case 1:
                strMoon = "新月";
                break;
            case 2:
                strMoon = "峨眉月";
                break;
            case 3:
                strMoon = "上弦月";
                break;
            case 4:
                strMoon = "盈凸月";
                break;
            case 5:
                strMoon = "满月";
                break;
            case 6:
                strMoon = "亏凸月";
                break;
            case 7:
                strMoon = "下玄月";
                break;
            case 8:
                strMoon = "残月";
                break;
            case 0:
                strMoon = "";
                break;
            default:
                break;
        }
        return strMoon;

    }
}
