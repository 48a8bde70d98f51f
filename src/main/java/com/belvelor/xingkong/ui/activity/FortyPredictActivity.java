/*
 * Shows a forty-day forecast as a calendar of up to seven week rows of seven cells, with a detail
 * panel under each row. loadData asks FortyPredictPresenter for the daily list, and
 * getFortyDailyDataCompleted passes it to Weather40View and splits it across the seven row
 * adapters, padding the first row with placeholder beans so the first day lands in its weekday
 * column. Tapping a cell shows that row's panel, hides the other six, and moves the highlight (the
 * bean's isClick flag) using the shared clickRow and clickColumn. initListener must have bound the
 * views and built the adapters before the data callback arrives.
 */
package com.belvelor.xingkong.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;
import com.belvelor.xingkong.moduel.mvp.presenter.FortyPredictPresenter;
import com.belvelor.xingkong.moduel.mvp.view.FortyPredictView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.mzevent.HfClickListener;
import com.belvelor.xingkong.mzevent.LoadAdListener;
import com.belvelor.xingkong.mzevent.StatisticEventListener;
import com.belvelor.xingkong.ui.adapter.FortySingleItem;
import com.belvelor.xingkong.ui.views.Weather40View;
import com.belvelor.xingkong.utils.DateTimeUtil;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.LunarUtils;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

public class FortyPredictActivity extends BaseActivity implements FortyPredictView {
    /**
     * Detail-panel views for rows 3 to 7, bound in findviewId; each row N has a dayLayoutN panel
     * with temperature, description, AQI and date views, and the click handlers keep only one
     * panel visible at a time.
     */
    LinearLayout aqiLayout3;
    ImageView aqiIcon3;
    TextView aqiText3;
    TextView dateText3;
    LinearLayout dayLayout3;
    TextView tempText4;
    TextView desText4;
    ImageView aqiIcon4;
    TextView aqiText4;
    LinearLayout aqiLayout4;
    TextView dateText4;
    LinearLayout dayLayout4;
    TextView tempText5;
    TextView desText5;
    ImageView aqiIcon5;
    TextView aqiText5;
    LinearLayout aqiLayout5;
    TextView dateText5;
    LinearLayout dayLayout5;
    TextView tempText6;
    TextView desText6;
    ImageView aqiIcon6;
    TextView aqiText6;
    LinearLayout aqiLayout6;
    TextView dateText6;
    LinearLayout dayLayout6;
    TextView tempText7;
    TextView desText7;
    ImageView aqiIcon7;
    TextView aqiText7;
    LinearLayout aqiLayout7;
    TextView dateText7;
    LinearLayout dayLayout7;
    /**
     * One grid per week row; rankList1 holds the first, padded week and rankList7 the days left
     * over after six full weeks.
     */
    RecyclerViewEmptySupport rankList1;
    RecyclerViewEmptySupport rankList2;
    RecyclerViewEmptySupport rankList3;
    RecyclerViewEmptySupport rankList4;
    RecyclerViewEmptySupport rankList5;
    RecyclerViewEmptySupport rankList6;
    RecyclerViewEmptySupport rankList7;
    private LoadAdListener adListener;
    private StatisticEventListener eventListener;
    private HfClickListener clickListener;
    private Weather40View weather_40;
    /**
     * Row 1's minimum-temperature view is held in tv_minTemp rather than a minTempText1 field, and
     * setRow1DialogData writes to it.
     */
    TextView tempText1;
    private TextView tv_minTemp;
    TextView minTempText2;
    TextView minTempText3;
    TextView minTempText4;
    TextView minTempText5;
    TextView minTempText6;
    TextView minTempText7;
    TextView desText1;
    LinearLayout aqiLayout1;
    ImageView aqiIcon1;
    TextView aqiText1;
    TextView dateText1;
    LinearLayout dayLayout1;
    /**
     * Rain views exist only for row 1 and are bound in findviewId.
     */
    ImageView rainIcon1;

    TextView rainText1;

    LinearLayout dayLayout2;
    TextView tempText2;
    TextView desText2;
    LinearLayout aqiLayout2;
    ImageView aqiIcon2;
    TextView aqiText2;

    TextView dateText2;
    /**
     * Backing lists for the seven row adapters. They hold the same bean objects as the forecast
     * list, so setting isClick on a bean changes what every list holding it shows; row 1 may also
     * hold placeholder beans flagged isNull = 1.
     */
    private List<FortyDailyResponse.DataBean> row1AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row2AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row3AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row4AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row5AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row6AdapterData = new ArrayList<>();
    private List<FortyDailyResponse.DataBean> row7AdapterData = new ArrayList<>();
    /**
     * Created in initList; getFortyDailyDataCompleted and the click handlers assume they are not
     * null.
     */
    private MultiTypeAdapter row1Adapter;
    private MultiTypeAdapter row2Adapter;
    private MultiTypeAdapter row3Adapter;
    private MultiTypeAdapter row4Adapter;
    private MultiTypeAdapter row5Adapter;
    private MultiTypeAdapter row6Adapter;
    private MultiTypeAdapter row7Adapter;
    /**
     * Last tapped position in each row, written by that row's click handler; row1ClickPosition is
     * also set by the first load to the column of the preselected day.
     */
    private int row1ClickPosition;
    private int row2ClickPosition;
    private int row3ClickPosition;
    private int row4ClickPosition;
    private int row5ClickPosition;
    private int row6ClickPosition;
    private int row7ClickPosition;
    /**
     * Row (1 to 7) and column of the cell that carries the highlight; when another row is tapped,
     * cancalItemBackground uses these two values to clear that cell before they are overwritten.
     */
    private int clickRow;
    private int clickColumn;

    TextView tempText3;
    TextView desText3;

    public void setAdListener(LoadAdListener eventListener) {
        this.adListener = eventListener;
    }

    /**
     * onCreate reads this listener once, so the usage event is sent only if it was set before that
     * point.
     */
    public void setEventListener(StatisticEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setHfClickListener(HfClickListener eventListener) {
        this.clickListener = eventListener;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hfsdk_activity_forty_predict;
    }


    protected FortyPredictPresenter createPresenter2() {
        return new FortyPredictPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //统计该页面使用情况
        if (eventListener != null) {
            // Sent once per creation of the screen, with no extra parameters.
            eventListener.onUsage("40days_page", null);
        }
    }

    @Override
    protected void initListener() {
        // Views are bound before the adapters are built; both steps must be done before
        // getFortyDailyDataCompleted runs, since it writes straight to the adapters and to panel
        // 1.
        super.initListener();
        findviewId();
        initList();
    }


    private void findviewId() {

        weather_40 = findViewById(R.id.weather_40);
        //7种最低温
        tv_minTemp = findViewById(R.id.tv_minTemp);
        // Rows 2 to 7 get their own minimum-temperature views; row 1's was bound into tv_minTemp
        // just above.
        minTempText2 = findViewById(R.id.tv_minTemp2);
        minTempText3 = findViewById(R.id.tv_minTemp3);
        minTempText4 = findViewById(R.id.tv_minTemp4);
        minTempText5 = findViewById(R.id.tv_minTemp5);
        minTempText6 = findViewById(R.id.tv_minTemp6);
        minTempText7 = findViewById(R.id.tv_minTemp7);
        tempText1 = findViewById(R.id.tv1_delete_tem);
        desText1 = findViewById(R.id.tv1_delete_des);
        aqiLayout1 = findViewById(R.id.ll1_aqi);
        aqiIcon1 = findViewById(R.id.iv1_delete_aqi);
        aqiText1 = findViewById(R.id.tv1_delete_aqi);
        dateText1 = findViewById(R.id.tv1_delete_date);
        dayLayout1 = findViewById(R.id.ll_delete1);
        rainIcon1 = findViewById(R.id.iv1_delete_rain);
        rainText1 = findViewById(R.id.tv1_delete_rain);

        // Rows 2 to 7 bind the same view set as row 1 except the rain icon and text.
        dayLayout2 = findViewById(R.id.ll_delete2);
        tempText2 = findViewById(R.id.tv2_delete_tem);
        desText2 = findViewById(R.id.tv2_delete_des);
        aqiLayout2 = findViewById(R.id.ll2_aqi);
        aqiIcon2 = findViewById(R.id.iv2_delete_aqi);
        aqiText2 = findViewById(R.id.tv2_delete_aqi);
        dateText2 = findViewById(R.id.tv2_delete_date);
        tempText3 = findViewById(R.id.tv3_delete_tem);
        desText3 = findViewById(R.id.tv3_delete_des);
        aqiLayout3 = findViewById(R.id.ll3_aqi);
        aqiIcon3 = findViewById(R.id.iv3_delete_aqi);
        aqiText3 = findViewById(R.id.tv3_delete_aqi);
        dateText3 = findViewById(R.id.tv3_delete_date);
        dayLayout3 = findViewById(R.id.ll_delete3);
        tempText4 = findViewById(R.id.tv4_delete_tem);
        desText4 = findViewById(R.id.tv4_delete_des);
        aqiIcon4 = findViewById(R.id.iv4_delete_aqi);
        aqiText4 = findViewById(R.id.tv4_delete_aqi);
        aqiLayout4 = findViewById(R.id.ll4_aqi);
        dateText4 = findViewById(R.id.tv4_delete_date);
        dayLayout4 = findViewById(R.id.ll_delete4);
        tempText5 = findViewById(R.id.tv5_delete_tem);
        desText5 = findViewById(R.id.tv5_delete_des);
        aqiIcon5 = findViewById(R.id.iv5_delete_aqi);
        aqiText5 = findViewById(R.id.tv5_delete_aqi);
        aqiLayout5 = findViewById(R.id.ll5_aqi);
        dateText5 = findViewById(R.id.tv5_delete_date);
        dayLayout5 = findViewById(R.id.ll_delete5);
        tempText6 = findViewById(R.id.tv6_delete_tem);
        desText6 = findViewById(R.id.tv6_delete_des);
        aqiIcon6 = findViewById(R.id.iv6_delete_aqi);
        aqiText6 = findViewById(R.id.tv6_delete_aqi);
        aqiLayout6 = findViewById(R.id.ll6_aqi);
        dateText6 = findViewById(R.id.tv6_delete_date);
        dayLayout6 = findViewById(R.id.ll_delete6);
        tempText7 = findViewById(R.id.tv7_delete_tem);
        desText7 = findViewById(R.id.tv7_delete_des);
        aqiIcon7 = findViewById(R.id.iv7_delete_aqi);
        aqiText7 = findViewById(R.id.tv7_delete_aqi);
        aqiLayout7 = findViewById(R.id.ll7_aqi);
        dateText7 = findViewById(R.id.tv7_delete_date);
        dayLayout7 = findViewById(R.id.ll_delete7);


    }

    @Override
    protected void loadData() {
        super.loadData();
        ((FortyPredictPresenter) mPresenter).getFortyDailyData(getIntent().getIntExtra("cityId", SharedPreferencesUtil.getCityId(mContext)));
    }


    @Override
    public void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> result) {
        // Logs the whole result as JSON, then draws it in the chart and lays it out in week rows;
        // an empty or one-item list fails at result.get(1).
        LogUtil.i("40日预报结果：" + GsonUtil.toJsonString(result));
        weather_40.setData(result);
        row1AdapterData.clear();
        row2AdapterData.clear();
        // The second day (index 1) starts selected: isClick is set on the shared bean, so
        // whichever row receives it draws the highlight, and panel 1 shows its details.
        result.get(1).setIsClick(1);
        dayLayout1.setVisibility(View.VISIBLE);
        setRow1DialogData(result.get(1));
        // Default highlight row; only the weekday-6 case moves it to row 2.
        clickRow = 1;
        // 第一行前面用空数据补齐
        List<FortyDailyResponse.DataBean> rowData = new ArrayList<>();
        // Six placeholder beans flagged isNull = 1; the first row takes as many of them as the
        // weekday number of the first date. The same bean objects are reused rather than new ones
        // per cell.
        for (int i = 0; i < 6; i++) {
            FortyDailyResponse.DataBean dataBean1 = new FortyDailyResponse.DataBean();
            dataBean1.setIsNull(1);
            rowData.add(i, dataBean1);
        }
        // The weekday number picks the padding: 0 (logged as Sunday) needs none, and each higher
        // number adds one placeholder. For example, 3 gives three placeholders plus days 0 to 3 in
        // row 1, so day 1 sits in column 4; every later row takes the next seven days and the last
        // filled row takes the rest. Any value outside 0 to 6 fills no rows and leaves clickColumn
        // unchanged.
        switch (DateTimeUtil.getWeekNum(result.get(0).getDate())) {
            case 0:
                LogUtil.i("返回星期日");
                // No padding: days 0 to 34 fill rows 1 to 5, row 6 takes everything from day 35,
                // row 7 stays empty, and the list needs at least 35 items.
                row1AdapterData.addAll(result.subList(0, 7));
                row1Adapter.setItems(result.subList(0, 7));
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(7, 14));
                row2Adapter.setItems(result.subList(7, 14));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(14, 21));
                row3Adapter.setItems(result.subList(14, 21));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(21, 28));
                row4Adapter.setItems(result.subList(21, 28));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(28, 35));
                row5Adapter.setItems(result.subList(28, 35));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(35, result.size()));
                row6Adapter.setItems(result.subList(35, result.size()));
                row6Adapter.notifyDataSetChanged();
                // With no padding, day 1 is the second cell of row 1, so column 1.
                clickColumn = 1;
                row1ClickPosition = 1;
                break;
            case 1:
                // One placeholder, then days 0 to 5; row 6 takes everything from day 34 on, row 7
                // stays empty, and day 1 lands in column 2.
                List<FortyDailyResponse.DataBean> row1Data = new ArrayList<>();
                row1Data.addAll(rowData.subList(0, 1));
                row1Data.addAll(result.subList(0, 6));
                row1AdapterData.addAll(row1Data);
                row1Adapter.setItems(row1Data);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(6, 13));
                row2Adapter.setItems(result.subList(6, 13));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(13, 20));
                row3Adapter.setItems(result.subList(13, 20));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(20, 27));
                row4Adapter.setItems(result.subList(20, 27));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(27, 34));
                row5Adapter.setItems(result.subList(27, 34));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(34, result.size()));
                row6Adapter.setItems(result.subList(34, result.size()));
                row6Adapter.notifyDataSetChanged();
                clickColumn = 2;
                row1ClickPosition = 2;
                break;
            case 2:
                // Two placeholders, then days 0 to 4; row 6 ends at a fixed index 40, so this case
                // needs at least 40 items and row 7 takes any beyond that.
                List<FortyDailyResponse.DataBean> row1Data2 = new ArrayList<>();
                row1Data2.addAll(rowData.subList(0, 2));
                row1Data2.addAll(result.subList(0, 5));
                row1AdapterData.addAll(row1Data2);
                row1Adapter.setItems(row1Data2);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(5, 12));
                row2Adapter.setItems(result.subList(5, 12));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(12, 19));
                row3Adapter.setItems(result.subList(12, 19));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(19, 26));
                row4Adapter.setItems(result.subList(19, 26));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(26, 33));
                row5Adapter.setItems(result.subList(26, 33));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(33, 40));
                row6Adapter.setItems(result.subList(33, 40));
                row6Adapter.notifyDataSetChanged();
                row7AdapterData.addAll(result.subList(40, result.size()));
                row7Adapter.setItems(result.subList(40, result.size()));
                row7Adapter.notifyDataSetChanged();
                clickColumn = 3;
                row1ClickPosition = 3;
                break;
            case 3:
                LogUtil.i("返回星期三");
                // Three placeholders, then days 0 to 3; row 6 ends at index 39, so at least 39
                // items are needed.
                List<FortyDailyResponse.DataBean> row1Data3 = new ArrayList<>();
                row1Data3.addAll(rowData.subList(0, 3));
                row1Data3.addAll(result.subList(0, 4));
                row1AdapterData.addAll(row1Data3);
                row1Adapter.setItems(row1Data3);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(4, 11));
                row2Adapter.setItems(result.subList(4, 11));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(11, 18));
                row3Adapter.setItems(result.subList(11, 18));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(18, 25));
                row4Adapter.setItems(result.subList(18, 25));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(25, 32));
                row5Adapter.setItems(result.subList(25, 32));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(32, 39));
                row6Adapter.setItems(result.subList(32, 39));
                row6Adapter.notifyDataSetChanged();
                row7AdapterData.addAll(result.subList(39, result.size()));
                row7Adapter.setItems(result.subList(39, result.size()));
                row7Adapter.notifyDataSetChanged();
                clickColumn = 4;
                row1ClickPosition = 4;
                break;
            case 4:
                LogUtil.i("返回星期4");
                // Four placeholders, then days 0 to 2; day 1 lands in column 5 and at least 38
                // items are needed.
                List<FortyDailyResponse.DataBean> row1Data4 = new ArrayList<>();
                row1Data4.addAll(rowData.subList(0, 4));
                row1Data4.addAll(result.subList(0, 3));
                row1AdapterData.addAll(row1Data4);
                row1Adapter.setItems(row1Data4);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(3, 10));
                row2Adapter.setItems(result.subList(3, 10));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(10, 17));
                row3Adapter.setItems(result.subList(10, 17));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(17, 24));
                row4Adapter.setItems(result.subList(17, 24));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(24, 31));
                row5Adapter.setItems(result.subList(24, 31));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(31, 38));
                row6Adapter.setItems(result.subList(31, 38));
                row6Adapter.notifyDataSetChanged();
                row7AdapterData.addAll(result.subList(38, result.size()));
                row7Adapter.setItems(result.subList(38, result.size()));
                row7Adapter.notifyDataSetChanged();
                clickColumn = 5;
                row1ClickPosition = 5;
                break;
            case 5:
                // Five placeholders, then days 0 and 1; day 1 lands in column 6 and at least 37
                // items are needed.
                List<FortyDailyResponse.DataBean> row1Data5 = new ArrayList<>();
                row1Data5.addAll(rowData.subList(0, 5));
                row1Data5.addAll(result.subList(0, 2));
                row1AdapterData.addAll(row1Data5);
                row1Adapter.setItems(row1Data5);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(2, 9));
                row2Adapter.setItems(result.subList(2, 9));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(9, 16));
                row3Adapter.setItems(result.subList(9, 16));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(16, 23));
                row4Adapter.setItems(result.subList(16, 23));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(23, 30));
                row5Adapter.setItems(result.subList(23, 30));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(30, 37));
                row6Adapter.setItems(result.subList(30, 37));
                row6Adapter.notifyDataSetChanged();
                row7AdapterData.addAll(result.subList(37, result.size()));
                row7Adapter.setItems(result.subList(37, result.size()));
                row7Adapter.notifyDataSetChanged();
                clickColumn = 6;
                row1ClickPosition = 6;
                break;
            case 6:
                // Six placeholders leave room for day 0 only, and at least 36 items are needed.
                List<FortyDailyResponse.DataBean> row1Data6 = new ArrayList<>();
                row1Data6.addAll(rowData.subList(0, 6));
                row1Data6.addAll(result.subList(0, 1));
                row1AdapterData.addAll(row1Data6);
                row1Adapter.setItems(row1Data6);
                row1Adapter.notifyDataSetChanged();
                row2AdapterData.addAll(result.subList(1, 8));
                row2Adapter.setItems(result.subList(1, 8));
                row2Adapter.notifyDataSetChanged();
                row3AdapterData.addAll(result.subList(8, 15));
                row3Adapter.setItems(result.subList(8, 15));
                row3Adapter.notifyDataSetChanged();
                row4AdapterData.addAll(result.subList(15, 22));
                row4Adapter.setItems(result.subList(15, 22));
                row4Adapter.notifyDataSetChanged();
                row5AdapterData.addAll(result.subList(22, 29));
                row5Adapter.setItems(result.subList(22, 29));
                row5Adapter.notifyDataSetChanged();
                row6AdapterData.addAll(result.subList(29, 36));
                row6Adapter.setItems(result.subList(29, 36));
                row6Adapter.notifyDataSetChanged();
                row7AdapterData.addAll(result.subList(36, result.size()));
                row7Adapter.setItems(result.subList(36, result.size()));
                row7Adapter.notifyDataSetChanged();
                // Day 1 is the first cell of row 2, so the recorded highlight moves to row 2,
                // column 0, while panel 1 still shows its details.
                clickRow = 2;
                clickColumn = 0;
                row1ClickPosition = 0;
                break;
        }
    }

    /**
     * Clears the highlight on one cell of the given row and redraws every row; a row number
     * outside 1 to 7 does nothing, and a position outside that row's backing list throws.
     */
    private void cancalItemBackground(int row, int cliclPosition) {
        switch (row) {
            case 1:
                row1AdapterData.get(cliclPosition).setIsClick(0);
                // Points the adapter back at the backing list; after the first load the adapter
                // may hold a sublist of the forecast list, which contains the same beans.
                row1Adapter.setItems(row1AdapterData);
                // Redraws all seven rows, not just this one.
                updateAdapter();
                LogUtil.i("---------取消点击背景通知");
                break;
            case 2:
                row2AdapterData.get(cliclPosition).setIsClick(0);
                row2Adapter.setItems(row2AdapterData);
                updateAdapter();
                break;
            case 3:
                row3AdapterData.get(cliclPosition).setIsClick(0);
                row3Adapter.setItems(row3AdapterData);
                updateAdapter();
                break;
            case 4:
                row4AdapterData.get(cliclPosition).setIsClick(0);
                row4Adapter.setItems(row4AdapterData);
                updateAdapter();
                break;
            case 5:
                row5AdapterData.get(cliclPosition).setIsClick(0);
                row5Adapter.setItems(row5AdapterData);
                updateAdapter();
                break;
            case 6:
                row6AdapterData.get(cliclPosition).setIsClick(0);
                row6Adapter.setItems(row6AdapterData);
                updateAdapter();
                break;
            case 7:
                row7AdapterData.get(cliclPosition).setIsClick(0);
                row7Adapter.setItems(row7AdapterData);
                updateAdapter();
                break;
        }
    }

    /**
     * Refreshes every row grid; it is cheap to call because each grid holds at most seven cells.
     */
    private void updateAdapter() {
        row1Adapter.notifyDataSetChanged();
        row2Adapter.notifyDataSetChanged();
        row3Adapter.notifyDataSetChanged();
        row4Adapter.notifyDataSetChanged();
        row5Adapter.notifyDataSetChanged();
        row6Adapter.notifyDataSetChanged();
        row7Adapter.notifyDataSetChanged();
    }

    private void setAdapter(MultiTypeAdapter adapter, List<FortyDailyResponse.DataBean> data, RecyclerViewEmptySupport recyclerView) {
        // Each row shows only DataBean cells, drawn by FortySingleItem, including the
        // placeholders.
        adapter.register(FortyDailyResponse.DataBean.class, new FortySingleItem(mContext));
        // At this point the backing list is still empty; getFortyDailyDataCompleted fills it
        // later.
        adapter.setItems(data);
        // Seven is passed as the column count so that each row of the grid is one week.
        RecyclerViewHelper.initRecyclerViewGNotScroll(mContext, recyclerView, adapter, 7);
    }

    private void initList() {
        // The seven row grids are bound here, not in findviewId, because each is built together
        // with its adapter.
        rankList1 = (RecyclerViewEmptySupport) findViewById(R.id.rank_recyclerview);
        rankList2 = (RecyclerViewEmptySupport) findViewById(R.id.rank2_recyclerview);
        rankList3 = (RecyclerViewEmptySupport) findViewById(R.id.rank3_recyclerview);
        rankList4 = (RecyclerViewEmptySupport) findViewById(R.id.rank4_recyclerview);
        rankList5 = (RecyclerViewEmptySupport) findViewById(R.id.rank5_recyclerview);
        rankList6 = (RecyclerViewEmptySupport) findViewById(R.id.rank6_recyclerview);
        rankList7 = (RecyclerViewEmptySupport) findViewById(R.id.rank7_recyclerview);

        row1Adapter = new MultiTypeAdapter();
        row2Adapter = new MultiTypeAdapter();
        row3Adapter = new MultiTypeAdapter();
        row4Adapter = new MultiTypeAdapter();
        row5Adapter = new MultiTypeAdapter();
        row6Adapter = new MultiTypeAdapter();
        row7Adapter = new MultiTypeAdapter();
        // Each adapter is paired with its own backing list and grid, so row N's handler can read
        // rowNAdapterData by the tapped position.
        setAdapter(row1Adapter, row1AdapterData, rankList1);
        setAdapter(row2Adapter, row2AdapterData, rankList2);
        setAdapter(row3Adapter, row3AdapterData, rankList3);
        setAdapter(row4Adapter, row4AdapterData, rankList4);
        setAdapter(row5Adapter, row5AdapterData, rankList5);
        setAdapter(row6Adapter, row6AdapterData, rankList6);
        setAdapter(row7Adapter, row7AdapterData, rankList7);
        // Row 1 is the only row that can hold placeholders, so its handler checks isNull before
        // highlighting and before filling panel 1.
        row1Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // The cell is read from the backing list by position rather than from the passed
                // data.
                FortyDailyResponse.DataBean item = row1AdapterData.get(position);
                row1ClickPosition = position;
                // Only panel 1 is left visible; the other row handlers do the same for their own
                // panel.
                dayLayout1.setVisibility(View.VISIBLE);
                dayLayout2.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);


                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 1) {
                    // Must run before clickRow and clickColumn are overwritten below, since they
                    // still point at the previously highlighted cell.
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (item.getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row1AdapterData.size(); i++) {
                        // Clears any highlighted cell in this row, so at most one cell per row is
                        // marked; the other row was handled above.
                        if (row1AdapterData.get(i).getIsClick() == 1) {
                            row1AdapterData.get(i).setIsClick(0);
                            row1Adapter.setItems(row1AdapterData);
                        }
                    }
                    row1AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row1Adapter.setItems(row1AdapterData);//刷新该行
                }
                // A placeholder tap is still recorded as the selection, so a later tap in another
                // row clears isClick on that placeholder.
                clickRow = 1;//记录点击行
                clickColumn = position;
                // A placeholder cell has no date or weather text, so its panel is not filled.
                if (item.getIsNull() == 0) {
                    setRow1DialogData(item);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
        // Rows 2 to 7 repeat row 1's steps but fill their panel from the passed data without a
        // placeholder check; getFortyDailyDataCompleted only puts placeholders in row 1, so cells
        // here carry real days.
        row2Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                row2ClickPosition = position;
                dayLayout2.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);

                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 2) {
                    // Clears the old cell while clickRow and clickColumn still describe it.
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row2AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row2AdapterData.size(); i++) {
                        if (row2AdapterData.get(i).getIsClick() == 1) {
                            row2AdapterData.get(i).setIsClick(0);
                            row2Adapter.setItems(row2AdapterData);
                        }
                    }
                    row2AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row2Adapter.setItems(row2AdapterData);//刷新该行
                }
                clickRow = 2;//记录点击行
                clickColumn = position;
                // The maximum and minimum go in two views, for example max 25 and min 18 show as
                // "25" beside "°/18°".
                tempText2.setText("" + data.getMaxTemp());
                minTempText2.setText("°/" + data.getMinTemp() + "°");
                desText2.setText(setDeleteDialogWeatherDes(data));
                // The day weather icon is loaded into aqiIcon2, the same ImageView that the AQI
                // row layout uses.
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon2);
                // An AQI of -1 is treated as no value; only the text is hidden, so aqiLayout2
                // keeps its last visibility.
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout2, aqiIcon2, aqiText2, String.valueOf(data.getAqi()));
                } else {
                    aqiText2.setVisibility(View.INVISIBLE);
                }
                dateText2.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });

        row3Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // Same sequence as row 2, for panel 3.
                row3ClickPosition = position;
                dayLayout3.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout2.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);
                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 3) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row3AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row3AdapterData.size(); i++) {
                        if (row3AdapterData.get(i).getIsClick() == 1) {
                            row3AdapterData.get(i).setIsClick(0);
                            row3Adapter.setItems(row3AdapterData);
                        }
                    }
                    row3AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row3Adapter.setItems(row3AdapterData);//刷新该行
                }
                clickRow = 3;
                clickColumn = position;
                tempText3.setText("" + data.getMaxTemp());
                minTempText3.setText("°/" + data.getMinTemp() + "°");
                desText3.setText(setDeleteDialogWeatherDes(data));
                // Day weather icon goes into the AQI icon view, as in the other rows.
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon3);
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout3, aqiIcon3, aqiText3, String.valueOf(data.getAqi()));
                } else {
                    aqiText3.setVisibility(View.INVISIBLE);
                }
                dateText3.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
        row4Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // Same sequence as row 2, for panel 4.
                row4ClickPosition = position;
                dayLayout4.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout2.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);
                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 4) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row4AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row4AdapterData.size(); i++) {
                        if (row4AdapterData.get(i).getIsClick() == 1) {
                            row4AdapterData.get(i).setIsClick(0);
                            row4Adapter.setItems(row4AdapterData);
                        }
                    }
                    row4AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row4Adapter.setItems(row4AdapterData);//刷新该行
                }
                clickRow = 4;//记录点击行
                clickColumn = position;
                tempText4.setText("" + data.getMaxTemp());
                minTempText4.setText("°/" + data.getMinTemp() + "°");
                desText4.setText(setDeleteDialogWeatherDes(data));
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon4);
                // When a value is present, setDeleteDialogAqi makes both the AQI layout and text
                // visible again after an earlier day hid the text.
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout4, aqiIcon4, aqiText4, String.valueOf(data.getAqi()));
                } else {
                    aqiText4.setVisibility(View.INVISIBLE);
                }
                dateText4.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
        row5Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // Same sequence as row 2, for panel 5.
                row5ClickPosition = position;
                dayLayout5.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout2.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);
                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 5) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row5AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row5AdapterData.size(); i++) {
                        if (row5AdapterData.get(i).getIsClick() == 1) {
                            row5AdapterData.get(i).setIsClick(0);
                            row5Adapter.setItems(row5AdapterData);
                        }
                    }
                    row5AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row5Adapter.setItems(row5AdapterData);//刷新该行
                }
                clickRow = 5;//记录点击行
                clickColumn = position;
                tempText5.setText("" + data.getMaxTemp());
                minTempText5.setText("°/" + data.getMinTemp() + "°");
                desText5.setText(setDeleteDialogWeatherDes(data));
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon5);
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout5, aqiIcon5, aqiText5, String.valueOf(data.getAqi()));
                } else {
                    aqiText5.setVisibility(View.INVISIBLE);
                }
                dateText5.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
        row6Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // Same sequence as row 2, for panel 6.
                row6ClickPosition = position;
                dayLayout6.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout2.setVisibility(View.GONE);
                dayLayout7.setVisibility(View.GONE);
                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 6) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row6AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row6AdapterData.size(); i++) {
                        if (row6AdapterData.get(i).getIsClick() == 1) {
                            row6AdapterData.get(i).setIsClick(0);
                            row6Adapter.setItems(row6AdapterData);
                        }
                    }
                    row6AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row6Adapter.setItems(row6AdapterData);//刷新该行
                }
                clickRow = 6;//记录点击行
                clickColumn = position;
                tempText6.setText("" + data.getMaxTemp());
                minTempText6.setText("°/" + data.getMinTemp() + "°");
                desText6.setText(setDeleteDialogWeatherDes(data));
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon6);
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout6, aqiIcon6, aqiText6, String.valueOf(data.getAqi()));
                } else {
                    aqiText6.setVisibility(View.INVISIBLE);
                }
                dateText6.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
        row7Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                // Same sequence as row 2, for panel 7; row 7 only holds the days after the sixth
                // full week.
                row7ClickPosition = position;
                dayLayout7.setVisibility(View.VISIBLE);
                dayLayout1.setVisibility(View.GONE);
                dayLayout3.setVisibility(View.GONE);
                dayLayout4.setVisibility(View.GONE);
                dayLayout5.setVisibility(View.GONE);
                dayLayout6.setVisibility(View.GONE);
                dayLayout2.setVisibility(View.GONE);
                //上次点击的是其他行，取消那一项的选中背景
                if (clickRow != 7) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                //点击的item不是空数据时，才设置选中状态
                if (row7AdapterData.get(position).getIsNull() == 0) {
                    //标动背景行取消
                    for (int i = 0; i < row7AdapterData.size(); i++) {
                        if (row7AdapterData.get(i).getIsClick() == 1) {
                            row7AdapterData.get(i).setIsClick(0);
                            row7Adapter.setItems(row7AdapterData);
                        }
                    }
                    row7AdapterData.get(position).setIsClick(1);//设置该item点击后的状态
                    row7Adapter.setItems(row7AdapterData);//刷新该行
                }
                clickRow = 7;//记录点击行
                clickColumn = position;
                tempText7.setText("" + data.getMaxTemp());
                minTempText7.setText("°/" + data.getMinTemp() + "°");
                desText7.setText(setDeleteDialogWeatherDes(data));
                GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon7);
                if (data.getAqi() != -1) {
                    setDeleteDialogAqi(data.getQuality(), aqiLayout7, aqiIcon7, aqiText7, String.valueOf(data.getAqi()));
                } else {
                    // In this row the whole AQI layout is hidden when the value is -1;
                    // setDeleteDialogAqi shows it again for a later day that has a value.
                    aqiLayout7.setVisibility(View.INVISIBLE);
                }
                dateText7.setText(setDeleteDialogDate(data));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean data, int position) {
                return false;
            }
        });
    }

    /**
     * 设置点击第一行的dialog参数
     */
    private void setRow1DialogData(FortyDailyResponse.DataBean data) {
        // Used both for the preselected day on first load and for real taps in row 1, so the panel
        // always shows a real day's data.
        tempText1.setText("" + data.getMaxTemp());
        tv_minTemp.setText("°/" + data.getMinTemp() + "°");
        desText1.setText(setDeleteDialogWeatherDes(data));
        if (data.getAqi() != -1) {
            // An AQI of -1 hides only the text; otherwise the level word is added to the number.
            setDeleteDialogAqi(data.getQuality(), aqiLayout1, aqiIcon1, aqiText1, String.valueOf(data.getAqi()));
        } else {
            aqiText1.setVisibility(View.INVISIBLE);
        }
        // Loaded after the AQI text, into the same ImageView that the AQI row layout uses.
        GlideImageLoader.loadImage(mContext, data.getDayIconImg(), aqiIcon1);
        dateText1.setText(setDeleteDialogDate(data));
    }

    /**
     * Builds the panel date line from a date string whose month sits at indexes 5 to 6 and day at
     * 8 to 9; a string shorter than ten characters throws. The lunar date is appended after four
     * spaces.
     */
    private String setDeleteDialogDate(FortyDailyResponse.DataBean data) {
        String takeMonth = "";
        String murderTime = "";
        String formatDate = data.getDate();
        // A leading zero is dropped, so month characters "04" give "4" while "12" stays "12".
        String month = formatDate.substring(5, 6);
        if (month.equals("0")) {
            takeMonth = (formatDate.substring(6, 7));
        } else {
            takeMonth = (formatDate.substring(5, 7));
        }
        // Same rule for the day: "09" gives "9" and "21" stays "21".
        String formatTime = formatDate.substring(8, 9);
        if (formatTime.equals("0")) {
            murderTime = (formatDate.substring(9, 10));
        } else {
            murderTime = (formatDate.substring(8, 10));
        }
        String week = DateTimeUtil.getWeek(data.getDate());
        // For example month "4" and day "9" give "4月9日" followed by four spaces and the lunar text
        // built from the bean's lunar year, month, day and leap flag.
        formatDate = takeMonth + "月" + murderTime + "日    " + LunarUtils.getLunarDate(data.getLunarYear(), data.getLunarMonth(), data.getLunarDay(), data.isLeap());
        return formatDate;
    }

    /**
     * Appends the level word to the AQI number, for example "85" with quality 2 gives "85 良". Any
     * quality outside 1..5, including 0 or negative values, falls through to "严重". aqiText and
     * aqiLayout are made visible here, and only aqiText's content is changed.
     */
    private void setDeleteDialogAqi(int quality, LinearLayout aqiLayout, ImageView aqiIcon, TextView aqiText, String aqi) {
        aqiLayout.setVisibility(View.VISIBLE);
        aqiText.setVisibility(View.VISIBLE);
        switch (quality) {
            case 1:
                aqiText.setText(aqi + " 优");
                break;
            case 2:
                aqiText.setText(aqi + " 良");
                break;
            case 3:
                aqiText.setText(aqi + " 轻度");
                break;
            case 4:
                aqiText.setText(aqi + " 中度");
                break;
            case 5:
                aqiText.setText(aqi + " 重度");
                break;
            default:
                aqiText.setText(aqi + " 严重");
                break;
        }
    }

    /**
     * Shows a rain marker when prep_status is 1, and a temperature-change marker whose icon and
     * label depend on temp_status; hidden layouts are set to GONE, so they take no space.
     */
    private void setDeleteDialogTemRain(FortyDailyResponse.DataBean data, LinearLayout rainLayout, ImageView rainImage, TextView rainText, LinearLayout temLayotu, ImageView temImage, TextView temText) {
        // Only the value 1 shows the rain marker; every other value hides it.
        if (data.getPrep_status() == 1) {
            rainLayout.setVisibility(View.VISIBLE);
            rainImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rain_drop));
            rainText.setText("降水");
        } else {
            rainLayout.setVisibility(View.GONE);
        }

        // 1 means warming and -1 cooling; any other value hides the temperature layout.
        if (data.getTemp_status() == 1) {
            temLayotu.setVisibility(View.VISIBLE);
            temImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.hfsdk_tem_up));
            temText.setText("升温");
        } else if (data.getTemp_status() == -1) {
            temLayotu.setVisibility(View.VISIBLE);
            temImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.hfsdk_tem_down));
            temText.setText("降温");
        } else {
            temLayotu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one description from the day and night condition texts. Identical texts are returned
     * as they are; a null day text throws at the equals check.
     */
    private String setDeleteDialogWeatherDes(FortyDailyResponse.DataBean data) {
        String dayConditionstext = data.getDayConditionstext();
        String nightConditionstext = data.getNightConditionstext();
        if (!dayConditionstext.equals(nightConditionstext)) {
            // The ten pairs below mix sunny and partly cloudy wordings and collapse into one of
            // two fixed phrases instead of joining both texts.
            if ("多云".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("多云".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("晴".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                dayConditionstext = "晴转多云";
            } else if ("晴".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                dayConditionstext = "晴转多云";
            } else if ("晴间多云".equals(dayConditionstext) && "晴".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("晴间多云".equals(dayConditionstext) && "多云".equals(nightConditionstext)) {
                dayConditionstext = "晴转多云";
            } else if ("多云间晴".equals(dayConditionstext) && "晴".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("多云间晴".equals(dayConditionstext) && "多云".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("多云间晴".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if ("晴间多云".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                dayConditionstext = "多云转晴";
            } else if (!dayConditionstext.contains("雾霾") || !nightConditionstext.contains("雾霾")) {
                if (dayConditionstext.contains("雾霾")) {
                    dayConditionstext = "雾霾";
                }
                if (nightConditionstext.contains("雾霾")) {
                    nightConditionstext = "雾霾";
                }
                dayConditionstext = dayConditionstext + "\u8f6c" + nightConditionstext;
            } else {
                // Both texts contain 雾霾 but differ, so the result is simply 雾霾.
                dayConditionstext = "雾霾";
            }
        }

        return dayConditionstext;
    }

    /**
     * This screen ignores the category, news and next-term callbacks, so they do nothing.
     */
    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> result) {

    }

    @Override
    public void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> result) {

    }

    @Override
    public void getCategoryContentFailed(CategoryContentResponse result) {

    }

    @Override
    public void getCategoryFailed(CategoryResponse result) {

    }

    @Override
    public void getNewDataCompleted(List<CityNewData.DataBean> result) {

    }

    @Override
    public void getNewDataFailed(CityNewData result) {

    }

    @Override
    public void getNextTermCompleted(NextTermBean.DataBean result) {

    }

    @Override
    public void getNextTermFailed(NextTermBean result) {

    }

    @Override
    public void getFortyDailyDataFailed(FortyDailyResponse result) {

    }

    @Override
    public void showAd30(AdCloudResponse.Result2Bean result) {
    }

    @Override
    public void showAd31() {
    }

    @Override
    public void showAd33(List<AdCloudResponse.Result0Bean> result) {
    }

    @Override
    public void showAd34() {
    }

    @Override
    public void showAd35() {
    }

    @Override
    public void showAd36() {
    }

    @Override
    public void showAd29(List<AdCloudResponse.Result0Bean> result) {
    }

}
