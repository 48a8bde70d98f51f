/*
 * Shows a city's day-by-day forecast detail: a row of days, a detail panel for one day, a
 * temperature line chart and an ad slot. getInstance stores a position and a city id in the
 * arguments, and loadData reads them and asks FifteenDetailPresenter for that city's data. Tapping
 * a day row marks only that day as selected in fifDetailData, refreshes the rows and fills the
 * detail panel from the same entry through renderDetails. Page visits, day taps and taps on the
 * forty-day entry are reported as usage or click events.
 */
package com.belvelor.xingkong.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseMzLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.FifteenDetailPresenter;
import com.belvelor.xingkong.moduel.mvp.view.FifteenDetailView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.uibean.fifteen.FifteenDataView;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.chartView.LineChartView;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

public class MzFifteenDetailFragment extends BaseMzLazyFragment implements View.OnClickListener, FifteenDetailView {
    LineChartView lineChart;
    RecyclerViewEmptySupport dayList;
    TextView dayTemp, dayCondition, nightTemp, nightCondition;
    TextView aqiTop, aqiBottom, uvTop, humidityTop, windTop, windBottom;
    TextView sunrise, sunset, moonrise, moonset;
    FrameLayout adLayout;

    private MultiTypeAdapter adapter;
    /**
     * The list handed to the adapter and read by renderDetails. It is created empty and is never
     * null here, so a row's click position indexes this list directly.
     */
    private List<CityDailyResponse.DataBean> fifDetailData = new ArrayList<>();
    private int cityId;
    /**
     * Read from the arguments in loadData. It is 1 when the bundle lacks the key.
     */
    private int positon;

    /**
     * Each call builds a new presenter through createPresenter. The cast in loadData expects the
     * presenter to be the FifteenDetailPresenter that createPresenter returns.
     */
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hfsdk_activity_fifteen_detail_scroll;
    }

    /**
     * This factory fills both argument keys that loadData reads. A fragment created any other way
     * has no arguments, and getArguments() then returns null.
     */
    public static MzFifteenDetailFragment getInstance(int positon, int Id) {
        Bundle bundle = new Bundle();
        bundle.putInt("FifteenUserPosition", positon);
        bundle.putInt("cityId", Id);

        MzFifteenDetailFragment fragment = new MzFifteenDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected FifteenDetailPresenter createPresenter() {
        return new FifteenDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        positon = getArguments().getInt("FifteenUserPosition", 1);
        // A missing city id falls back to the app-wide AppGlobal.cityId. It must be read before
        // the presenter request, which is keyed by this id.
        cityId = getArguments().getInt("cityId", AppGlobal.cityId);
        ((FifteenDetailPresenter) presenter).getFifteenDetailData(cityId);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        lineChart = (LineChartView) view.findViewById(R.id.line_chart_view);

        dayList = (RecyclerViewEmptySupport) view.findViewById(R.id.ll_15day_txt);

        dayTemp = (TextView) view.findViewById(R.id.ri_temp);
        dayCondition = (TextView) view.findViewById(R.id.ri_condation);
        nightTemp = (TextView) view.findViewById(R.id.ye_temp);
        nightCondition = (TextView) view.findViewById(R.id.ye_condation);

        aqiTop = (TextView) view.findViewById(R.id.aqi_top);
        aqiBottom = (TextView) view.findViewById(R.id.aqi_bottom);
        uvTop = (TextView) view.findViewById(R.id.uv_top);
        humidityTop = (TextView) view.findViewById(R.id.rh_top);
        windTop = (TextView) view.findViewById(R.id.wind_top);
        windBottom = (TextView) view.findViewById(R.id.wind_bottom);

        sunrise = (TextView) view.findViewById(R.id.sunrise);
        sunset = (TextView) view.findViewById(R.id.sunset);
        moonrise = (TextView) view.findViewById(R.id.moonrise);
        moonset = (TextView) view.findViewById(R.id.moonset);

        adLayout = (FrameLayout) view.findViewById(R.id.ad_layout);

        // The ad is requested as soon as the views are bound, using adLayout as its container.
        showAdView(MzAdType.FifteenDayAD,adLayout);

        // Clicks on the forty-day entry go to onClick below.
        view.findViewById(R.id.forty_layout).setOnClickListener(this);

    }

    private void renderDetails(int position) {
        // This guards against an empty list only. The position must still be below size(), or get
        // throws IndexOutOfBoundsException.
        if (fifDetailData != null && fifDetailData.size() != 0) {
            CityDailyResponse.DataBean fifteenDetailBean = fifDetailData.get(position);

            // The max temperature is shown as the day value and the min as the night value, each
            // with a degree sign, for example 28 → "28°".
            dayTemp.setText(fifteenDetailBean.getMaxTemp() + "°");
            dayCondition.setText(fifteenDetailBean.getDayConditiontext());
            nightTemp.setText(fifteenDetailBean.getMinTemp() + "°");
            nightCondition.setText(fifteenDetailBean.getNightConditiontext());

            // Appending an empty string passes numeric values to setText as text. A bare int
            // argument would be taken as a string resource id.
            aqiTop.setText(fifteenDetailBean.getAqi() + "");
            aqiBottom.setText(fifteenDetailBean.getQuality());
            uvTop.setText(fifteenDetailBean.getUvLevel());
            humidityTop.setText(fifteenDetailBean.getRh() + "");
            windTop.setText(fifteenDetailBean.getWinp() + "");
            windBottom.setText(fifteenDetailBean.getWind());

            sunrise.setText(fifteenDetailBean.getSunrise());
            sunset.setText(fifteenDetailBean.getSunset());
            moonrise.setText(fifteenDetailBean.getMoonrise());
            moonset.setText(fifteenDetailBean.getMoonset());
        }

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new MultiTypeAdapter();
        adapter.register(CityDailyResponse.DataBean.class, new FifteenDataView());
        // The adapter is given fifDetailData, and the click handler below indexes that same list
        // by the clicked position.
        adapter.setItems(fifDetailData);
        RecyclerViewHelper.initRecyclerViewH(getContext(), dayList, false, adapter, false);

        adapter.setOnItemClickListener(new OnItemClickListener<CityDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CityDailyResponse.DataBean fifteenDataList, int position) {

                // Clearing every flag first keeps exactly one day selected. Without it, days
                // tapped earlier would stay marked as selected.
                for (CityDailyResponse.DataBean iteam : fifDetailData) {
                    iteam.setUserSelected(false);
                }

                fifDetailData.get(position).setUserSelected(true);

                // A full refresh rebinds every row, because both the previously selected row and
                // the new one change.
                adapter.notifyDataSetChanged();

                // The detail panel follows the tap. For example, tapping the third row shows
                // fifDetailData.get(2).
                renderDetails(position);

                reportUsage("15days_date_click",null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CityDailyResponse.DataBean itemBean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void initLine(List<CityDailyResponse.DataBean> dayReslut) {
        lineChart.setBezierLine(true);//贝塞尔曲线
        lineChart.setCubePoint(false);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        float screenDensity = ScreenUtil.getScreenDensity(mContext);
        //将 lineChart 按屏幕宽度分成 6 个间隔
        int dis = (int) (screenWidth / 6d / screenDensity);
        lineChart.setTablePadding(0);
        // dis is one sixth of the screen width in density-independent units, and the start step
        // converts half of it back to pixels. For width 1080 and density 3.0, dis = 1080/6/3 = 60
        // and the start step = 60/2*3 = 90. For an odd dis the integer division drops the half:
        // 61/2 = 30, giving 30*3 = 90.
        lineChart.setStartStep((int) (dis / 2 * screenDensity));
        // The step space takes dis without scaling by density, unlike the start step above.
        lineChart.setStepSpace(dis);
        lineChart.setMaxLineGradientColor("#F4AA22", "#F4AA22");
        lineChart.setMinLineGradientColor("#52BCFF", "#52BCFF");
        List<LineChartView.Data> data = new ArrayList<>();
        // One chart point per day, in list order, pairing the max and min temperatures for the two
        // lines coloured above.
        for (CityDailyResponse.DataBean ldata : dayReslut) {
            data.add(new LineChartView.Data(ldata.getMaxTemp(), ldata.getMinTemp()));
        }
        lineChart.setData(data);
    }

    @Override
    public void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> dayReslut) {

    }

    @Override
    public void getFortyMapDataCompleted(FortyPreVIewResponse viewResponse) {

    }

    @Override
    public void getFifteenDetailDataFailed(FiftyDailyResponse bean) {
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Reported once, when the fragment first becomes visible.
        reportUsage("15days_page",null);
    }

    @Override
    public void onClick(View view) {
        // Only the forty-day entry is handled. It is reported both as a usage event and as a
        // jump_forty_day click event, and nothing else happens in this method.
        if (view.getId() == R.id.forty_layout) {
            reportUsage("40days_button_click",null);
            reportClickEvent("jump_forty_day",null);
        }
    }

    @Override
    public void getLocalTimeDataCompleted(String s) {

    }

    @Override
    public void getLocalTimeDataFailed(String localTimeResponse) {

    }

}
