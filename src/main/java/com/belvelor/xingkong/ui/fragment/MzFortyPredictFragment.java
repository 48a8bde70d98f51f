/*
 * Shows a forty-day daily forecast as a calendar of up to seven week rows, each a seven-cell
 * RecyclerView, plus a Weather40View chart and an ad slot. initData asks FortyPredictPresenter for
 * the city's daily list. getFortyDailyDataCompleted splits that list into per-row lists and pads
 * row 1 with blank beans, so that the first day falls in the column chosen by a weekday switch.
 * Tapping a cell moves the highlight, which is tracked by clickRow and clickColumn and by each
 * bean's isClick flag. The tap also shows that row's detail panel with temperature, weather text,
 * AQI, icon, and a solar plus lunar date. initView must run before any data or tap arrives,
 * because every later step uses the adapters and views it sets up.
 */
package com.belvelor.xingkong.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseMzLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;
import com.belvelor.xingkong.moduel.mvp.presenter.FortyPredictPresenter;
import com.belvelor.xingkong.moduel.mvp.view.FortyPredictView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.adapter.FortySingleItem;
import com.belvelor.xingkong.ui.views.Weather40View;
import com.belvelor.xingkong.utils.DateTimeUtil;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.LunarUtils;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Create this fragment through getInstance. initData reads cityId from the arguments bundle, and
 * getArguments() returns null when no arguments were set.
 */
public class MzFortyPredictFragment extends BaseMzLazyFragment implements FortyPredictView {
    /**
     * The seven week rows of the calendar, top to bottom. initList gives each one its own
     * MultiTypeAdapter and backing list.
     */
    RecyclerViewEmptySupport rankRecycler1;
    RecyclerViewEmptySupport rankRecycler2;
    RecyclerViewEmptySupport rankRecycler3;
    RecyclerViewEmptySupport rankRecycler4;
    RecyclerViewEmptySupport rankRecycler5;
    RecyclerViewEmptySupport rankRecycler6;
    RecyclerViewEmptySupport rankRecycler7;

    /**
     * Minimum-temperature labels inside the detail panels of rows 2 to 7. Row 1 uses tv_minTemp
     * for this instead.
     */
    TextView minTemp2;
    TextView minTemp3;
    TextView minTemp4;
    TextView minTemp5;
    TextView minTemp6;
    TextView minTemp7;

    //第1横排详情布局
    TextView detailTemp1;
    /**
     * Row 1's panel is filled only through setRow1DialogData, which both the row 1 tap handler and
     * the initial selection call.
     */
    TextView detailDes1;
    ImageView detailAqiIcon1;
    TextView detailAqi1;
    TextView detailDate1;
    LinearLayout detailLayout1;
    ImageView detailRainIcon1;
    TextView detailRain1;
    //第2横排详情布局
    LinearLayout detailLayout2;
    TextView detailTemp2;
    TextView detailDes2;
    LinearLayout aqiLayout2;
    ImageView detailAqiIcon2;
    TextView detailAqi2;
    TextView detailDate2;
    //第3横排详情布局
    TextView detailTemp3;
    TextView detailDes3;
    LinearLayout aqiLayout3;
    ImageView detailAqiIcon3;
    TextView detailAqi3;
    TextView detailDate3;
    LinearLayout detailLayout3;
    //第4横排详情布局
    TextView detailTemp4;
    TextView detailDes4;
    ImageView detailAqiIcon4;
    TextView detailAqi4;
    LinearLayout aqiLayout4;
    TextView detailDate4;
    LinearLayout detailLayout4;
    //第5横排详情布局
    TextView detailTemp5;
    TextView detailDes5;
    ImageView detailAqiIcon5;
    TextView detailAqi5;
    LinearLayout aqiLayout5;
    TextView detailDate5;
    LinearLayout detailLayout5;
    //第6横排详情布局
    TextView detailTemp6;
    TextView detailDes6;
    ImageView detailAqiIcon6;
    TextView detailAqi6;
    LinearLayout aqiLayout6;
    TextView detailDate6;
    LinearLayout detailLayout6;
    //第7横排详情布局
    TextView detailTemp7;
    TextView detailDes7;
    ImageView detailAqiIcon7;
    TextView detailAqi7;
    LinearLayout aqiLayout7;
    TextView detailDate7;
    LinearLayout detailLayout7;

    /**
     * Chart view that receives the whole daily list, without the row split, in
     * getFortyDailyDataCompleted.
     */
    private Weather40View weather_40;

    /**
     * Each adapter is created in initList and keeps the cell renderer registered there. The click
     * handlers later hand it the row list again with setItems.
     */
    private MultiTypeAdapter row1Adapter;//第1横排adapter
    /**
     * Each rowNAdapterData list holds the beans of one week row in column order. Click handlers
     * read beans and set flags through these lists, so their order must match what the adapter
     * shows. They hold the same bean objects the adapter was given, so an isClick change made
     * through them is seen by the adapter after setItems or notifyDataSetChanged.
     */
    private List<FortyDailyResponse.DataBean> row1AdapterData = new ArrayList<>();
    private MultiTypeAdapter row2Adapter;//第2横排adapter
    private List<FortyDailyResponse.DataBean> row2AdapterData = new ArrayList<>();
    private MultiTypeAdapter row3Adapter;//第3横排adapter
    private List<FortyDailyResponse.DataBean> row3AdapterData = new ArrayList<>();
    private MultiTypeAdapter row4Adapter;//第4横排adapter
    private List<FortyDailyResponse.DataBean> row4AdapterData = new ArrayList<>();
    private MultiTypeAdapter row5Adapter;//第5横排adapter
    private List<FortyDailyResponse.DataBean> row5AdapterData = new ArrayList<>();
    private MultiTypeAdapter row6Adapter;//第6横排adapter
    private List<FortyDailyResponse.DataBean> row6AdapterData = new ArrayList<>();
    private MultiTypeAdapter row7Adapter;//第7横排adapter
    private List<FortyDailyResponse.DataBean> row7AdapterData = new ArrayList<>();

    private int row1ClickPosition;//第1横排点击的是哪个竖列
    private int row2ClickPosition;//第2横排点击的是哪个竖列
    private int row3ClickPosition;//第3横排点击的是哪个竖列
    private int row4ClickPosition;//第4横排点击的是哪个竖列
    private int row5ClickPosition;//第5横排点击的是哪个竖列
    private int row6ClickPosition;//第6横排点击的是哪个竖列
    private int row7ClickPosition;//第7横排点击的是哪个竖列
    /**
     * clickRow and clickColumn together name the highlighted cell. clickRow starts at 0, which
     * matches no case in cancalItemBackground, so the first tap clears nothing. Handlers must pass
     * the old pair to cancalItemBackground before overwriting it.
     */
    private int clickRow;//哪一行被点击
    private int clickColumn;//哪一列被点击
    /**
     * Row 1's minimum-temperature label. Unlike rows 2 to 7, it has no minTempN field.
     */
    private TextView tv_minTemp;
    /**
     * 城市ID数据
     */
    private int cityId;
    /**
     * Container passed to showAdView in initView for the forty-day ad type.
     */
    FrameLayout adLayout;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays up until getFortyDailyDataCompleted calls dismissLoading.
        showLoading();
        // getArguments() must not be null here, so the fragment has to come from getInstance or
        // have arguments set some other way.
        cityId = getArguments().getInt("cityId", AppGlobal.cityId);
        ((FortyPredictPresenter) presenter).getFortyDailyData(cityId);
    }

    /**
     * Binds one week row. It registers FortySingleItem as the renderer for DataBean, gives the
     * adapter the row's list, then lets RecyclerViewHelper attach the adapter with 7, which
     * matches the seven cells in a full row. Registration comes before setItems so the adapter
     * knows how to draw the beans it receives.
     */
    private void setAdapter(MultiTypeAdapter adapter, List<FortyDailyResponse.DataBean> list, RecyclerViewEmptySupport recyclerview) {
        adapter.register(FortyDailyResponse.DataBean.class, new FortySingleItem(mContext));
        adapter.setItems(list);
        RecyclerViewHelper.initRecyclerViewGNotScroll(mContext, recyclerview, adapter, 7);
    }

    /**
     * 设置ImageView宽高
     */
    private void setImagWH(ImageView tu, int w, int h) {
        // Replaces the image's layout params with new LinearLayout ones, sized w by h converted
        // from dp to pixels. Detail panels pass 26 when an AQI value is shown beside the icon and
        // 48 when it is hidden, so the icon is larger when it stands alone.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = ScreenUtil.dip2px(mContext, w);
        param.height = ScreenUtil.dip2px(mContext, h);
        param.width = px;
        tu.setLayoutParams(param);
    }

    /**
     * Creates one adapter per row and binds each to its list and RecyclerView, then installs one
     * click listener per row. It must run after initView has found the RecyclerViews and before
     * getFortyDailyDataCompleted, which calls setItems on these adapters.
     */
    private void initList() {
        row1Adapter = new MultiTypeAdapter();
        row2Adapter = new MultiTypeAdapter();
        row3Adapter = new MultiTypeAdapter();
        row4Adapter = new MultiTypeAdapter();
        row5Adapter = new MultiTypeAdapter();
        row6Adapter = new MultiTypeAdapter();
        row7Adapter = new MultiTypeAdapter();
        setAdapter(row1Adapter, row1AdapterData, rankRecycler1);
        setAdapter(row2Adapter, row2AdapterData, rankRecycler2);
        setAdapter(row3Adapter, row3AdapterData, rankRecycler3);
        setAdapter(row4Adapter, row4AdapterData, rankRecycler4);
        setAdapter(row5Adapter, row5AdapterData, rankRecycler5);
        setAdapter(row6Adapter, row6AdapterData, rankRecycler6);
        setAdapter(row7Adapter, row7AdapterData, rankRecycler7);

        // Row 1 is the only row that holds blank padding beans. Its handler is also the only one
        // that checks isNull before filling the detail panel.
        row1Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                FortyDailyResponse.DataBean bean = row1AdapterData.get(position);
                row1ClickPosition = position;
                // Only one detail panel is visible at a time. This row's panel is shown and the
                // other six are hidden, even when the tapped cell is blank.
                detailLayout1.setVisibility(View.VISIBLE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);
                //取消其他列的背景显示
                if (clickRow != 1) {
                    // Clears the previous highlight when it sits in another row, using the old
                    // clickRow and clickColumn before they are overwritten below. Within the same
                    // row, the loop that follows clears it instead.
                    cancalItemBackground(clickRow, clickColumn);
                }
                // isNull 0 marks a real day. Blank padding beans, which have isNull 1, never
                // receive the highlight flag.
                if (bean.getIsNull() == 0) {
                    // Clears every flagged cell in this row, not only the one at clickColumn, so
                    // no earlier highlight in this row remains.
                    for (int i = 0; i < row1AdapterData.size(); i++) {
                        if (row1AdapterData.get(i).getIsClick() == 1) {
                            row1AdapterData.get(i).setIsClick(0);
                            row1Adapter.setItems(row1AdapterData);
                        }
                    }
                    // Flags the tapped cell. The list holds the same beans the adapter draws, so
                    // the renderer sees the flag.
                    row1AdapterData.get(position).setIsClick(1);
                    row1Adapter.setItems(row1AdapterData);
                }
                // Recorded even for a blank cell. A later tap in another row then calls
                // cancalItemBackground with this blank position.
                clickRow = 1;
                clickColumn = position;
                // Panel 1 is refilled only for a real day. After a blank tap, the panel stays
                // visible with the values it already had.
                if (bean.getIsNull() == 0) {
                    setRow1DialogData(bean);
                }
                // Refreshes all seven rows, because the cleared highlight may sit in a different
                // row's adapter.
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                // Returning false leaves long presses unhandled by this listener. The other rows
                // do the same.
                return false;
            }
        });
        // Row 2 handler; rows 3 to 7 repeat the same steps with their own views and lists. It
        // takes the detail values from the dataBean argument and fills the panel without checking
        // isNull.
        row2Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row2ClickPosition = position;
                detailLayout2.setVisibility(View.VISIBLE);
                detailLayout1.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 2) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                // The bean is read from the backing list only to decide whether to move the
                // highlight flag.
                FortyDailyResponse.DataBean bean = row2AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row2AdapterData.size(); i++) {
                        if (row2AdapterData.get(i).getIsClick() == 1) {
                            row2AdapterData.get(i).setIsClick(0);
                            row2Adapter.setItems(row2AdapterData);
                        }
                    }
                    row2AdapterData.get(position).setIsClick(1);
                    row2Adapter.setItems(row2AdapterData);
                }
                clickRow = 2;
                clickColumn = position;
                // The maximum goes in detailTemp2 and the "°/min°" suffix in minTemp2. For
                // example, a day with max 12 and min 3 shows 12 followed by °/3°.
                detailTemp2.setText(""+dataBean.getMaxTemp());
                minTemp2.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes2.setText(setDeleteDialogWeatherDes(dataBean));
                // An AQI of -1 means no value: the AQI text is hidden and the icon grows to 48 dp.
                // Otherwise the icon shrinks to 26 dp and the text shows the number with the grade
                // from setDeleteDialogAqi.
                if (dataBean.getAqi() != -1) {
                    setImagWH(detailAqiIcon2, 26, 26);
                    detailAqi2.setVisibility(View.VISIBLE);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon2, detailAqi2, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon2, 48, 48);
                    detailAqi2.setVisibility(View.GONE);
                }
                // detailAqiIcon2 is given the day weather icon image in both AQI branches. Glide
                // loads it from the bean's URL or path.
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon2);
                // The date line comes from setDeleteDialogDate, for example 3月7日 followed by the
                // lunar date.
                detailDate2.setText(setDeleteDialogDate(dataBean));
                // Notifies every row, since cancalItemBackground may have cleared a flag in
                // another row's adapter.
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
        // Same steps as the row 2 handler, applied to row 3's list, adapter, and detail views.
        // clickRow becomes 3.
        row3Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row3ClickPosition = position;
                detailLayout3.setVisibility(View.VISIBLE);
                detailLayout1.setVisibility(View.GONE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 3) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                FortyDailyResponse.DataBean bean = row3AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row3AdapterData.size(); i++) {
                        if (row3AdapterData.get(i).getIsClick() == 1) {
                            row3AdapterData.get(i).setIsClick(0);
                            row3Adapter.setItems(row3AdapterData);
                        }
                    }
                    row3AdapterData.get(position).setIsClick(1);
                    row3Adapter.setItems(row3AdapterData);
                }
                clickRow = 3;
                clickColumn = position;
                detailTemp3.setText(""+dataBean.getMaxTemp());
                minTemp3.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes3.setText(setDeleteDialogWeatherDes(dataBean));
                if (dataBean.getAqi() != -1) {
                    detailAqi3.setVisibility(View.VISIBLE);
                    setImagWH(detailAqiIcon3, 26, 26);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon3, detailAqi3, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon3, 48, 48);
                    detailAqi3.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon3);
                detailDate3.setText(setDeleteDialogDate(dataBean));
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
        // Same steps as the row 2 handler for row 4. Only the row number stored in clickRow and
        // the views touched differ.
        row4Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row4ClickPosition = position;
                detailLayout4.setVisibility(View.VISIBLE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout1.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 4) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                FortyDailyResponse.DataBean bean = row4AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row4AdapterData.size(); i++) {
                        if (row4AdapterData.get(i).getIsClick() == 1) {
                            row4AdapterData.get(i).setIsClick(0);
                            row4Adapter.setItems(row4AdapterData);
                        }
                    }
                    row4AdapterData.get(position).setIsClick(1);
                    row4Adapter.setItems(row4AdapterData);
                }
                clickRow = 4;
                clickColumn = position;
                detailTemp4.setText(""+dataBean.getMaxTemp());
                minTemp4.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes4.setText(setDeleteDialogWeatherDes(dataBean));
                if (dataBean.getAqi() != -1) {
                    detailAqi4.setVisibility(View.VISIBLE);
                    setImagWH(detailAqiIcon4, 26, 26);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon4, detailAqi4, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon4, 48, 48);
                    detailAqi4.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon4);
                detailDate4.setText(setDeleteDialogDate(dataBean));
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
        // Same steps as the row 2 handler for row 5, setting clickRow to 5.
        row5Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row5ClickPosition = position;
                detailLayout5.setVisibility(View.VISIBLE);
                detailLayout1.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 5) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                FortyDailyResponse.DataBean bean = row5AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row5AdapterData.size(); i++) {
                        if (row5AdapterData.get(i).getIsClick() == 1) {
                            row5AdapterData.get(i).setIsClick(0);
                            row5Adapter.setItems(row5AdapterData);
                        }
                    }
                    row5AdapterData.get(position).setIsClick(1);
                    row5Adapter.setItems(row5AdapterData);
                }
                clickRow = 5;
                clickColumn = position;
                detailTemp5.setText(""+dataBean.getMaxTemp());
                minTemp5.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes5.setText(setDeleteDialogWeatherDes(dataBean));
                if (dataBean.getAqi() != -1) {
                    detailAqi5.setVisibility(View.VISIBLE);
                    setImagWH(detailAqiIcon5, 26, 26);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon5, detailAqi5, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon5, 48, 48);
                    detailAqi5.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon5);
                detailDate5.setText(setDeleteDialogDate(dataBean));
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
        // Same steps as the row 2 handler for row 6. In case 0 of getFortyDailyDataCompleted, this
        // row can hold fewer than seven days.
        row6Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row6ClickPosition = position;
                detailLayout6.setVisibility(View.VISIBLE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout1.setVisibility(View.GONE);
                detailLayout7.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 6) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                FortyDailyResponse.DataBean bean = row6AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row6AdapterData.size(); i++) {
                        if (row6AdapterData.get(i).getIsClick() == 1) {
                            row6AdapterData.get(i).setIsClick(0);
                            row6Adapter.setItems(row6AdapterData);
                        }
                    }
                    row6AdapterData.get(position).setIsClick(1);
                    row6Adapter.setItems(row6AdapterData);
                }
                clickRow = 6;
                clickColumn = position;
                detailTemp6.setText(""+dataBean.getMaxTemp());
                minTemp6.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes6.setText(setDeleteDialogWeatherDes(dataBean));
                if (dataBean.getAqi() != -1) {
                    detailAqi6.setVisibility(View.VISIBLE);
                    setImagWH(detailAqiIcon6, 26, 26);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon6, detailAqi6, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon6, 48, 48);
                    detailAqi6.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon6);
                detailDate6.setText(setDeleteDialogDate(dataBean));
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
        // Same steps as the row 2 handler for row 7. In cases 0 and 1 of
        // getFortyDailyDataCompleted, this row is given no beans, so it has no cells to tap.
        row7Adapter.setOnItemClickListener(new OnItemClickListener<FortyDailyResponse.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                row7ClickPosition = position;
                detailLayout7.setVisibility(View.VISIBLE);
                detailLayout2.setVisibility(View.GONE);
                detailLayout3.setVisibility(View.GONE);
                detailLayout4.setVisibility(View.GONE);
                detailLayout5.setVisibility(View.GONE);
                detailLayout6.setVisibility(View.GONE);
                detailLayout1.setVisibility(View.GONE);

                //取消其他列的背景显示
                if (clickRow != 7) {
                    cancalItemBackground(clickRow, clickColumn);
                }
                FortyDailyResponse.DataBean bean = row7AdapterData.get(position);
                //如果当前被点击是空白bean 则不执行
                if (bean.getIsNull() == 0) {
                    for (int i = 0; i < row7AdapterData.size(); i++) {
                        if (row7AdapterData.get(i).getIsClick() == 1) {
                            row7AdapterData.get(i).setIsClick(0);
                            row7Adapter.setItems(row7AdapterData);
                        }
                    }
                    row7AdapterData.get(position).setIsClick(1);
                    row7Adapter.setItems(row7AdapterData);
                }
                clickRow = 7;
                clickColumn = position;
                detailTemp7.setText(""+dataBean.getMaxTemp());
                minTemp7.setText("°/"+dataBean.getMinTemp()+"°");
                detailDes7.setText(setDeleteDialogWeatherDes(dataBean));
                if (dataBean.getAqi() != -1) {
                    detailAqi7.setVisibility(View.VISIBLE);
                    setImagWH(detailAqiIcon7, 26, 26);
                    setDeleteDialogAqi(dataBean.getQuality(),detailAqiIcon7, detailAqi7, String.valueOf(dataBean.getAqi()));
                } else {
                    setImagWH(detailAqiIcon7, 48, 48);
                    detailAqi7.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(mContext, dataBean.getDayIconImg(), detailAqiIcon7);
                detailDate7.setText(setDeleteDialogDate(dataBean));
                updateAdapter();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FortyDailyResponse.DataBean dataBean, int position) {
                return false;
            }
        });
    }

    /**
     * 取消其他选中item的背景
     */
    private void cancalItemBackground(int row, int column) {
        // Clears the isClick flag of the cell at row and column and hands the row's list back to
        // its adapter. The caller still has to refresh the views, which updateAdapter does. A row
        // outside 1 to 7, such as the initial 0, matches no case and does nothing. column must be
        // a valid index in that row's list, or get throws IndexOutOfBoundsException.
        switch (row) {
            case 1:
                row1AdapterData.get(column).setIsClick(0);
                row1Adapter.setItems(row1AdapterData);
                LogUtil.i("---------取消点击背景通知");
                break;
            case 2:
                row2AdapterData.get(column).setIsClick(0);
                row2Adapter.setItems(row2AdapterData);
                break;
            case 3:
                row3AdapterData.get(column).setIsClick(0);
                row3Adapter.setItems(row3AdapterData);
                break;
            case 4:
                row4AdapterData.get(column).setIsClick(0);
                row4Adapter.setItems(row4AdapterData);
                break;
            case 5:
                row5AdapterData.get(column).setIsClick(0);
                row5Adapter.setItems(row5AdapterData);
                break;
            case 6:
                row6AdapterData.get(column).setIsClick(0);
                row6Adapter.setItems(row6AdapterData);
                break;
            case 7:
                row7AdapterData.get(column).setIsClick(0);
                row7Adapter.setItems(row7AdapterData);
                break;
        }
    }
    /**
     * Redraws every row after a tap, covering both the row that lost the highlight and the row
     * that gained it.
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

    @Override
    protected void initView(View view) {
        // Finds every view before initList, which reads the RecyclerView fields, and before any
        // handler or data callback writes to the detail views.
        super.initView(view);
        weather_40 = view.findViewById(R.id.weather_40);
        tv_minTemp = view.findViewById(R.id.tv_minTemp);
        minTemp2 = view.findViewById(R.id.tv_minTemp2);
        minTemp3 = view.findViewById(R.id.tv_minTemp3);
        minTemp4 = view.findViewById(R.id.tv_minTemp4);
        minTemp5 = view.findViewById(R.id.tv_minTemp5);
        minTemp6 = view.findViewById(R.id.tv_minTemp6);
        minTemp7 = view.findViewById(R.id.tv_minTemp7);
        detailTemp1 = view.findViewById(R.id.tv1_delete_tem);
        detailDes1 = view.findViewById(R.id.tv1_delete_des);
        detailAqiIcon1 = view.findViewById(R.id.iv1_delete_aqi);
        detailAqi1 = view.findViewById(R.id.tv1_delete_aqi);
        detailDate1 = view.findViewById(R.id.tv1_delete_date);
        detailLayout1 = view.findViewById(R.id.ll_delete1);
        detailRainIcon1 = view.findViewById(R.id.iv1_delete_rain);
        detailRain1 = view.findViewById(R.id.tv1_delete_rain);

        detailLayout2 = view.findViewById(R.id.ll_delete2);
        detailTemp2 = view.findViewById(R.id.tv2_delete_tem);
        detailDes2 = view.findViewById(R.id.tv2_delete_des);
        aqiLayout2 = view.findViewById(R.id.ll2_aqi);
        detailAqiIcon2 = view.findViewById(R.id.iv2_delete_aqi);
        detailAqi2 = view.findViewById(R.id.tv2_delete_aqi);
        detailDate2 = view.findViewById(R.id.tv2_delete_date);

        detailTemp3 = view.findViewById(R.id.tv3_delete_tem);
        detailDes3 = view.findViewById(R.id.tv3_delete_des);
        aqiLayout3 = view.findViewById(R.id.ll3_aqi);
        detailAqiIcon3 = view.findViewById(R.id.iv3_delete_aqi);
        detailAqi3 = view.findViewById(R.id.tv3_delete_aqi);
        detailDate3 = view.findViewById(R.id.tv3_delete_date);
        detailLayout3 = view.findViewById(R.id.ll_delete3);

        detailTemp4 = view.findViewById(R.id.tv4_delete_tem);
        detailDes4 = view.findViewById(R.id.tv4_delete_des);
        detailAqiIcon4 = view.findViewById(R.id.iv4_delete_aqi);
        detailAqi4 = view.findViewById(R.id.tv4_delete_aqi);
        aqiLayout4 = view.findViewById(R.id.ll4_aqi);
        detailDate4 = view.findViewById(R.id.tv4_delete_date);
        detailLayout4 = view.findViewById(R.id.ll_delete4);

        detailTemp5 = view.findViewById(R.id.tv5_delete_tem);
        detailDes5 = view.findViewById(R.id.tv5_delete_des);
        detailAqiIcon5 = view.findViewById(R.id.iv5_delete_aqi);
        detailAqi5 = view.findViewById(R.id.tv5_delete_aqi);
        aqiLayout5 = view.findViewById(R.id.ll5_aqi);
        detailDate5 = view.findViewById(R.id.tv5_delete_date);
        detailLayout5 = view.findViewById(R.id.ll_delete5);

        detailTemp6 = view.findViewById(R.id.tv6_delete_tem);
        detailDes6 = view.findViewById(R.id.tv6_delete_des);
        detailAqiIcon6 = view.findViewById(R.id.iv6_delete_aqi);
        detailAqi6 = view.findViewById(R.id.tv6_delete_aqi);
        aqiLayout6 = view.findViewById(R.id.ll6_aqi);
        detailDate6 = view.findViewById(R.id.tv6_delete_date);
        detailLayout6 = view.findViewById(R.id.ll_delete6);

        detailTemp7 = view.findViewById(R.id.tv7_delete_tem);
        detailDes7 = view.findViewById(R.id.tv7_delete_des);
        detailAqiIcon7 = view.findViewById(R.id.iv7_delete_aqi);
        detailAqi7 = view.findViewById(R.id.tv7_delete_aqi);
        aqiLayout7 = view.findViewById(R.id.ll7_aqi);
        detailDate7 = view.findViewById(R.id.tv7_delete_date);
        detailLayout7 = view.findViewById(R.id.ll_delete7);

        // The casts require these ids to be RecyclerViewEmptySupport in the layout; any other view
        // type throws ClassCastException here.
        rankRecycler1 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank_recyclerview);
        rankRecycler2 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank2_recyclerview);
        rankRecycler3 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank3_recyclerview);
        rankRecycler4 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank4_recyclerview);
        rankRecycler5 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank5_recyclerview);
        rankRecycler6 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank6_recyclerview);
        rankRecycler7 = (RecyclerViewEmptySupport) view.findViewById(R.id.rank7_recyclerview);
        adLayout = (FrameLayout) view.findViewById(R.id.ad_layout);
        // The ad slot is filled as soon as the views exist, without waiting for forecast data.
        showAdView(MzAdType.FortyDayAD, adLayout);
        // Runs last, so the RecyclerView fields are already set when setAdapter attaches adapters
        // to them.
        initList();

    }

    @Override
    protected int getLayoutId() {
        // Supplies every id looked up in initView.
        return R.layout.hfsdk_activity_forty_predict;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Reports the "40days_page" usage event from the first-visible callback, with no extra
        // data.
        super.onFragmentFirstVisible();
        reportUsage("40days_page", null);
    }

    /**
     * This callback and the following FortyPredictView callbacks up to getFortyDailyDataCompleted
     * have empty bodies. This screen acts only on the forty-day data.
     */
    @Override
    public void getNewDataFailed(CityNewData newData) {

    }

    @Override
    public void getNewDataCompleted(List<CityNewData.DataBean> weatherDetailData) {

    }

    @Override
    public void getCategoryFailed(CategoryResponse category) {

    }

    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> categoryData) {

    }

    @Override
    public void getNextTermFailed(NextTermBean nextData) {

    }

    @Override
    public void getNextTermCompleted(NextTermBean.DataBean nextData) {

    }

    @Override
    public void getCategoryContentFailed(CategoryContentResponse content) {

    }

    @Override
    public void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> contentData) {

    }

    /**
     * Returns a new presenter holding this fragment as its FortyPredictView, so results come back
     * to the callbacks below.
     */
    protected FortyPredictPresenter createPresenter() {
        return new FortyPredictPresenter(this);
    }

    /**
     * Stores the city id under "cityId", the key initData reads. A fragment created any other way
     * has null arguments there.
     */
    public static MzFortyPredictFragment getInstance(int data) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", data);
        MzFortyPredictFragment myFragment = new MzFortyPredictFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * 设置第一列点击的数据
     */
    private void setRow1DialogData(FortyDailyResponse.DataBean bean) {
        // Fills panel 1 from one bean. Both the row 1 tap handler and the initial selection in
        // getFortyDailyDataCompleted use it. It writes the minimum to tv_minTemp, and it sets the
        // AQI text before resizing the icon; the two steps touch different views, so their order
        // does not change the result.
        detailTemp1.setText(""+bean.getMaxTemp());
        tv_minTemp.setText("°/"+bean.getMinTemp()+"°");
        detailDes1.setText(setDeleteDialogWeatherDes(bean));
        if (bean.getAqi() != -1) {
            detailAqi1.setVisibility(View.VISIBLE);
            setDeleteDialogAqi(bean.getQuality(),detailAqiIcon1, detailAqi1, String.valueOf(bean.getAqi()));
            setImagWH(detailAqiIcon1, 26, 26);
        } else {
            detailAqi1.setVisibility(View.GONE);
            setImagWH(detailAqiIcon1, 48, 48);
        }
        GlideImageLoader.loadImage(mContext, bean.getDayIconImg(), detailAqiIcon1);
        detailDate1.setText(setDeleteDialogDate(bean));

    }

    @Override
    public void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> dailyResponse) {
        // Logs the whole list as JSON before any slicing.
        LogUtil.i("40日预报结果：" + GsonUtil.toJsonString(dailyResponse));
        // The chart gets the full list, not the row slices.
        weather_40.setData(dailyResponse);
        row1AdapterData.clear();
        row2AdapterData.clear();
        //默认设置第一列选中状态
        dailyResponse.get(1).setIsClick(1);
        detailLayout1.setVisibility(View.VISIBLE);
        setRow1DialogData(dailyResponse.get(1));
        clickRow = 1;
        // Six placeholder beans with isNull 1, the most padding row 1 can need (case 6). Each case
        // copies only the first k of them.
        List<FortyDailyResponse.DataBean> nullData = new ArrayList<>();
        //模拟null的bean
        for (int i = 0; i < 6; i++) {
            FortyDailyResponse.DataBean dataBean = new FortyDailyResponse.DataBean();
            dataBean.setIsNull(1);
            nullData.add(i, dataBean);

        }
        // The weekday number of the first day's date selects the padding. A value outside 0 to 6
        // matches no case, which leaves rows 1 and 2 empty after the clears above while loading is
        // still dismissed below.
        switch (DateTimeUtil.getWeekNum(dailyResponse.get(0).getDate())) {
            //周日
            case 0:
                LogUtil.i("返回星期日");
                // Case 0 has no padding. Days 0 to 34 fill rows 1 to 5, day 35 onward fills row 6,
                // and row 7 is not filled. subList throws IndexOutOfBoundsException if the list
                // has fewer than 35 days.
                row1AdapterData.addAll(dailyResponse.subList(0, 7));
                // The adapter gets a subList view of the response, and the row list gets the same
                // bean references in the same order, so both index the same cells.
                row1Adapter.setItems(dailyResponse.subList(0, 7));
                row1Adapter.notifyDataSetChanged();

                row2AdapterData.addAll(dailyResponse.subList(7, 14));
                row2Adapter.setItems(dailyResponse.subList(7, 14));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(14, 21));
                row3Adapter.setItems(dailyResponse.subList(14, 21));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(21, 28));
                row4Adapter.setItems(dailyResponse.subList(21, 28));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(28, 35));
                row5Adapter.setItems(dailyResponse.subList(28, 35));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(35, dailyResponse.size()));
                row6Adapter.setItems(dailyResponse.subList(35, dailyResponse.size()));
                row6Adapter.notifyDataSetChanged();
                // Day 1 sits at row 1, column 1 here, matching the get(1) highlight set above.
                clickColumn = 1;
                row1ClickPosition = 1;
                break;
            //周一
            case 1:
                List<FortyDailyResponse.DataBean> list1 = new ArrayList<>();
                // Case 1 puts one blank and then days 0 to 5 in row 1, for seven cells. Row 6
                // starts at day 34 and row 7 is not filled, so the list needs at least 34 days.
                list1.addAll(nullData.subList(0, 1));
                list1.addAll(dailyResponse.subList(0, 6));
                row1AdapterData.addAll(list1);
                // The adapter receives list1 itself while row1AdapterData receives copies of its
                // references. Positions match, so handlers that index row1AdapterData see the bean
                // the adapter drew.
                row1Adapter.setItems(list1);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(6, 13));
                row2Adapter.setItems(dailyResponse.subList(6, 13));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(13, 20));
                row3Adapter.setItems(dailyResponse.subList(13, 20));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(20, 27));
                row4Adapter.setItems(dailyResponse.subList(20, 27));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(27, 34));
                row5Adapter.setItems(dailyResponse.subList(27, 34));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(34, dailyResponse.size()));
                row6Adapter.setItems(dailyResponse.subList(34, dailyResponse.size()));
                row6Adapter.notifyDataSetChanged();
                // One blank shifts day 1 to column 2.
                clickColumn = 2;
                row1ClickPosition = 2;
                break;
            //周二
            case 2:
                List<FortyDailyResponse.DataBean> list2 = new ArrayList<>();
                // Case 2 uses two blanks, then days 0 to 4. Rows 2 to 6 take days 5 to 39 in steps
                // of seven, and row 7 takes day 40 onward, so the list must hold at least 40 days.
                list2.addAll(nullData.subList(0, 2));
                list2.addAll(dailyResponse.subList(0, 5));
                row1AdapterData.addAll(list2);
                row1Adapter.setItems(list2);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(5, 12));
                row2Adapter.setItems(dailyResponse.subList(5, 12));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(12, 19));
                row3Adapter.setItems(dailyResponse.subList(12, 19));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(19, 26));
                row4Adapter.setItems(dailyResponse.subList(19, 26));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(26, 33));
                row5Adapter.setItems(dailyResponse.subList(26, 33));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(33, 40));
                row6Adapter.setItems(dailyResponse.subList(33, 40));
                row6Adapter.notifyDataSetChanged();

                row7AdapterData.addAll(dailyResponse.subList(40,dailyResponse.size()));
                row7Adapter.setItems(dailyResponse.subList(40,dailyResponse.size()));
                row7Adapter.notifyDataSetChanged();
                // Two blanks put day 1 in column 3.
                clickColumn = 3;
                row1ClickPosition = 3;
                break;
            //周三
            case 3:
                LogUtil.i("返回星期三");
                List<FortyDailyResponse.DataBean> list3 = new ArrayList<>();
                // Case 3 gives later rows days 4–10, 11–17, 18–24, 25–31, 32–38, and 39 onward. At
                // least 39 days are needed.
                list3.addAll(nullData.subList(0, 3));
                list3.addAll(dailyResponse.subList(0, 4));
                row1AdapterData.addAll(list3);
                row1Adapter.setItems(list3);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(4, 11));
                row2Adapter.setItems(dailyResponse.subList(4, 11));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(11, 18));
                row3Adapter.setItems(dailyResponse.subList(11, 18));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(18, 25));
                row4Adapter.setItems(dailyResponse.subList(18, 25));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(25, 32));
                row5Adapter.setItems(dailyResponse.subList(25, 32));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(32, 39));
                row6Adapter.setItems(dailyResponse.subList(32, 39));
                row6Adapter.notifyDataSetChanged();

                row7AdapterData.addAll(dailyResponse.subList(39,dailyResponse.size()));
                row7Adapter.setItems(dailyResponse.subList(39,dailyResponse.size()));
                row7Adapter.notifyDataSetChanged();
                // Three blanks put day 1 in column 4.
                clickColumn = 4;
                row1ClickPosition = 4;
                break;
            //周四
            case 4:
                LogUtil.i("返回星期4");
                List<FortyDailyResponse.DataBean> list4 = new ArrayList<>();
                // Case 4 puts four blanks and days 0 to 2 in row 1. Row 7 starts at day 38, so at
                // least 38 days are needed.
                list4.addAll(nullData.subList(0, 4));
                list4.addAll(dailyResponse.subList(0, 3));
                row1AdapterData.addAll(list4);
                row1Adapter.setItems(list4);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(3, 10));
                row2Adapter.setItems(dailyResponse.subList(3, 10));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(10, 17));
                row3Adapter.setItems(dailyResponse.subList(10, 17));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(17, 24));
                row4Adapter.setItems(dailyResponse.subList(17, 24));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(24, 31));
                row5Adapter.setItems(dailyResponse.subList(24, 31));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(31, 38));
                row6Adapter.setItems(dailyResponse.subList(31, 38));
                row6Adapter.notifyDataSetChanged();

                row7AdapterData.addAll(dailyResponse.subList(38,dailyResponse.size()));
                row7Adapter.setItems(dailyResponse.subList(38,dailyResponse.size()));
                row7Adapter.notifyDataSetChanged();
                // Four blanks put day 1 in column 5.
                clickColumn = 5;
                row1ClickPosition = 5;
                break;
            //周五
            case 5:
                List<FortyDailyResponse.DataBean> list5 = new ArrayList<>();
                // Case 5 puts five blanks and days 0 and 1 in row 1. Row 7 starts at day 37, so at
                // least 37 days are needed.
                list5.addAll(nullData.subList(0, 5));
                list5.addAll(dailyResponse.subList(0, 2));
                row1AdapterData.addAll(list5);
                row1Adapter.setItems(list5);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(2, 9));
                row2Adapter.setItems(dailyResponse.subList(2, 9));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(9, 16));
                row3Adapter.setItems(dailyResponse.subList(9, 16));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(16, 23));
                row4Adapter.setItems(dailyResponse.subList(16, 23));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(23, 30));
                row5Adapter.setItems(dailyResponse.subList(23, 30));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(30, 37));
                row6Adapter.setItems(dailyResponse.subList(30, 37));
                row6Adapter.notifyDataSetChanged();

                row7AdapterData.addAll(dailyResponse.subList(37,dailyResponse.size()));
                row7Adapter.setItems(dailyResponse.subList(37,dailyResponse.size()));
                row7Adapter.notifyDataSetChanged();
                // Five blanks put day 1 in column 6, the last cell of row 1.
                clickColumn = 6;
                row1ClickPosition = 6;
                break;
            //周六
            case 6:
                List<FortyDailyResponse.DataBean> list6 = new ArrayList<>();
                // Case 6 uses six blanks, which leave room for day 0 only, in column 6. Row 2
                // starts at day 1, and row 7 starts at day 36.
                list6.addAll(nullData.subList(0, 6));
                list6.addAll(dailyResponse.subList(0, 1));
                row1AdapterData.addAll(list6);
                row1Adapter.setItems(list6);
                row1Adapter.notifyDataSetChanged();
                //主数据开始
                row2AdapterData.addAll(dailyResponse.subList(1, 8));
                row2Adapter.setItems(dailyResponse.subList(1, 8));
                row2Adapter.notifyDataSetChanged();

                row3AdapterData.addAll(dailyResponse.subList(8, 15));
                row3Adapter.setItems(dailyResponse.subList(8, 15));
                row3Adapter.notifyDataSetChanged();

                row4AdapterData.addAll(dailyResponse.subList(15, 22));
                row4Adapter.setItems(dailyResponse.subList(15, 22));
                row4Adapter.notifyDataSetChanged();

                row5AdapterData.addAll(dailyResponse.subList(22, 29));
                row5Adapter.setItems(dailyResponse.subList(22, 29));
                row5Adapter.notifyDataSetChanged();

                row6AdapterData.addAll(dailyResponse.subList(29, 36));
                row6Adapter.setItems(dailyResponse.subList(29, 36));
                row6Adapter.notifyDataSetChanged();

                row7AdapterData.addAll(dailyResponse.subList(36,dailyResponse.size()));
                row7Adapter.setItems(dailyResponse.subList(36,dailyResponse.size()));
                row7Adapter.notifyDataSetChanged();
                //默认选中第一竖轴第二个位置
                clickRow = 2;
                // Day 1 is the first cell of row 2 in this case, so the stored highlight is row 2,
                // column 0. Panel 1, filled above, is the one left visible.
                clickColumn =0;
                row1ClickPosition = 0;
                break;
        }
        // Ends the loading started in initData, once every row has its items.
        dismissLoading(false);
    }

    @Override
    public void getFortyDailyDataFailed(FortyDailyResponse dailyResponse) {


    }

    /**
     * These ad callbacks have empty bodies. The forty-day ad is placed through showAdView in
     * initView.
     */
    @Override
    public void showAd29(List<AdCloudResponse.Result0Bean> results) {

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

    /**
     * 处理弹框的天气描述
     */
    private String setDeleteDialogWeatherDes(FortyDailyResponse.DataBean bean) {
        // Builds a one-line description from the day and night conditions. Equal texts are
        // returned as they are. A fixed table maps mixed sunny and cloudy pairs to 多云转晴 or 晴转多云.
        // Both sides containing 雾霾 gives 雾霾. Anything else becomes day 转 night, with any side
        // containing 雾霾 shortened to 雾霾. Both texts must be non-null, since equals and contains
        // are called on them.
        String dayConditionstext = bean.getDayConditionstext();
        String nightConditionstext = bean.getNightConditionstext();
        if (dayConditionstext.equals(nightConditionstext)) {
            return dayConditionstext;
        } else {
            // The table is checked in order, and each listed pair maps to one fixed phrase. A pair
            // not listed, such as 晴 by day and 多云 by night, falls through to the generic join and
            // gives 晴转多云.
            if ("多云".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("多云".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("晴".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                return "晴转多云";
            } else if ("晴".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                return "晴转多云";
            } else if ("晴间多云".equals(dayConditionstext) && "晴".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("晴间多云".equals(dayConditionstext) && "多云".equals(nightConditionstext)) {
                return "晴转多云";
            } else if ("多云间晴".equals(dayConditionstext) && "晴".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("多云间晴".equals(dayConditionstext) && "多云".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("多云间晴".equals(dayConditionstext) && "晴间多云".equals(nightConditionstext)) {
                return "多云转晴";
            } else if ("晴间多云".equals(dayConditionstext) && "多云间晴".equals(nightConditionstext)) {
                return "多云转晴";
            }
            else if (dayConditionstext.contains("雾霾") && nightConditionstext.contains("雾霾")) {
                return "雾霾";
            }
            // For example, day 小雨 with night 中度雾霾 gives 小雨转雾霾, because only the night side
            // contains 雾霾.
            StringBuilder builder = new StringBuilder();
            if (dayConditionstext.contains("雾霾")) {
                dayConditionstext = "雾霾";
            }
            if (nightConditionstext.contains("雾霾")) {
                nightConditionstext = "雾霾";
            }
            builder.append(dayConditionstext).append("转").append(nightConditionstext);
            return builder.toString();
        }
    }

    /**
     * Writes the AQI number followed by a grade word chosen by quality 1 to 5. Any other quality,
     * including 0, a negative value, or 6 and above, gets 严重. For example, quality 2 with aqi "75"
     * gives "75 良". Callers load the icon themselves with Glide.
     */
    private void setDeleteDialogAqi(int quality, ImageView aqi_icon, TextView aqi_text, String aqi) {
        switch (quality) {
            case 1:
                aqi_text.setText(aqi + " 优");
                break;
            case 2:
                aqi_text.setText(aqi + " 良");
                break;
            case 3:
                aqi_text.setText(aqi + " 轻度");
                break;
            case 4:
                aqi_text.setText(aqi + " 中度");
                break;
            case 5:
                aqi_text.setText(aqi + " 重度");
                break;
            default:
                aqi_text.setText(aqi + " 严重");
                break;
        }

    }

    /**
     * 处理弹框的日期显示
     */
    private String setDeleteDialogDate(FortyDailyResponse.DataBean bean) {
        // Reads the date by fixed character positions. The string must have at least ten
        // characters, with the month at indexes 5 and 6 and the day at 8 and 9, as in a dashed
        // year-month-day form. Shorter strings throw StringIndexOutOfBoundsException.
        String month;
        String day;
        String dateInfo;
        //月份
        month = bean.getDate().substring(5, 6).equals("0") ? bean.getDate().substring(6, 7) : bean.getDate().substring(5, 7);
        //天
        day = bean.getDate().substring(8, 9).equals("0") ? bean.getDate().substring(9, 10) : bean.getDate().substring(8, 10);

        //星期
        DateTimeUtil.getWeek(bean.getDate());

        // The lunar text comes from the bean's lunar year, month, day, and leap flag through
        // LunarUtils, not from the solar date string.
        String lunarDate = LunarUtils.getLunarDate(bean.getLunarYear(),bean.getLunarMonth(),bean.getLunarDay(),bean.isLeap());
        // A leading zero is dropped from month and day, so "03" and "07" give 3月7日, then four
        // spaces and the lunar text. A two-digit value such as "10" is kept whole.
        dateInfo = month + "月" + day + "日" + "    " + lunarDate;
        return dateInfo;
    }


}
