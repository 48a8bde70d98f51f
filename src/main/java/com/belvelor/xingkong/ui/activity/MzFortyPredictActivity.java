/*
 * Shows a forty-day forecast for the city id kept in shared preferences and holds helpers for
 * banner express ads. getLayoutId asks the FortyPredictPresenter whether to use the app-bar or the
 * scroll layout. loadData asks the presenter for the forecast, and getFortyDailyDataCompleted
 * passes it to a Weather40View and to a grid adapter. Before the days go to the adapter, blank
 * placeholder items are put in front so that the first day sits in its weekday column. initList
 * must create listAdapter before a result arrives, and initTTSDKconfig must set mTTAdNative before
 * loadExpressAd runs; onDestroy releases whichever ads were loaded.
 */
package com.belvelor.xingkong.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
import com.belvelor.xingkong.ui.adapter.FortySingleItem;
import com.belvelor.xingkong.ui.views.Weather40View;
import com.belvelor.xingkong.utils.DateTimeUtil;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.LunarUtils;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.utils.ttad.TTAdManagerHolder;
import com.belvelor.xingkong.utils.ttad.dialog.DislikeDialog;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.List;

public class MzFortyPredictActivity extends BaseActivity implements FortyPredictView {

    @Override
    protected BasePresenter createPresenter() {
        // Hands the base class the forty-day presenter, which later code reaches by casting
        // mPresenter to FortyPredictPresenter.
        return createFortyPredictPresenter();
    }

    protected FortyPredictPresenter createFortyPredictPresenter(){
        return new FortyPredictPresenter(MzFortyPredictActivity.this);
    }

    /**
     * Grid that shows one cell per day, with blank cells in front of the first day.
     */
    private RecyclerViewEmptySupport rv_day_weater;
    /**
     * Adapter for rv_day_weater; its item list is replaced each time a forecast arrives.
     */
    private MultiTypeAdapter listAdapter;
    public static final String PARSE_FORTYPREDICT_AD_DATA_KEY = "parse_fortypredict_ad_data_key";
    /**
     * Item list that initList binds to the adapter at first; a forecast result clears it and puts
     * a new list in the adapter.
     */
    private List<FortyDailyResponse.DataBean> dataBeanList;
    private TextView tv_max_min;
    /**
     * City id read from shared preferences in loadData and sent to the presenter.
     */
    private int cityId;

    private TextView tv_temp;

    private Weather40View weather_40;

    /**
     * The presenter's showXinXi result, given the stored ad-cloud config and 36, picks between two
     * layouts: the app-bar one when true, the scroll one when false.
     */
    @Override
    protected int getLayoutId() {

        if (((FortyPredictPresenter)mPresenter).showXinXi(SharedPreferencesUtil.getAdCloud(MzFortyPredictActivity.this), 36)) {
            return R.layout.activity_mz_forty_predict_app_bar;
        } else {
            return R.layout.activity_mz_forty_predict_scroll;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        ((FortyPredictPresenter) mPresenter).showXinXi(SharedPreferencesUtil.getAdCloud(MzFortyPredictActivity.this), 36);

        // Views that differ between the two layouts are looked up here, after the chosen layout
        // has been set.
        tv_temp = findViewById(R.id.tv_temp);
        weather_40 = findViewById(R.id.weather_40);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Builds the grid and its adapter here, so listAdapter exists before loadData's request
        // can return.
        initList();
    }


    @Override
    protected void loadData() {
        super.loadData();
        //加载40日预报数据
        cityId = SharedPreferencesUtil.getCityId(this);
        ((FortyPredictPresenter) mPresenter).getFortyDailyData(cityId);
    }


    private void initList() {

        dataBeanList = new ArrayList<>();
        rv_day_weater = findViewById(R.id.rv_day_weater);
        listAdapter = new MultiTypeAdapter();
        // Every DataBean, including the blank placeholders made later with isNull set to 1, is
        // drawn by FortySingleItem, which gets this activity's context.
        listAdapter.register(FortyDailyResponse.DataBean.class, new FortySingleItem(mContext));
        listAdapter.setItems(dataBeanList);
        // The 7 matches the seven weekday offsets, 0 to 6, used when padding the list in
        // getFortyDailyDataCompleted.
        RecyclerViewHelper.initRecyclerViewGNotScroll(mContext, rv_day_weater, listAdapter, 7);
        //设置item事件以及item子view的点击
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {
                return false;
            }
        });

    }

    /**
     * 设置最高/最低温度
     *
     * @param dataBean
     */
    private void setRow1DialogData(FortyDailyResponse.DataBean dataBean) {
        // Shows the pair as max°/min°, for example 12°/3°; tv_max_min must point to a view before
        // this runs.
        tv_max_min.setText(dataBean.getMaxTemp() + "°/" + dataBean.getMinTemp() + "°");
    }



    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> categoryResponses) {

    }

    @Override
    public void getCategoryFailed(CategoryResponse categoryResponse) {

    }

    @Override
    public void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> categoryContentResponses) {

    }

    @Override
    public void getCategoryContentFailed(CategoryContentResponse categoryContentResponse) {

    }

    @Override
    public void getNewDataCompleted(List<CityNewData.DataBean> newDataBeans) {


    }

    @Override
    public void getNewDataFailed(CityNewData cityNewData) {

    }


    /**
     * Feeds the full result to weather_40, then pads a copy for the grid with as many blank items
     * as the weekday number of the first entry's date. The list must hold at least two entries,
     * because the second is marked as selected.
     */
    @Override
    public void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> fortyDailyResponses) {

        LogUtil.i("40日预报结果："+GsonUtil.toJsonString(fortyDailyResponses));
        // The chart gets the unpadded list; only the grid gets the placeholders.
        weather_40.setData(fortyDailyResponses);

        // Clears the list bound in initList; each case below then gives the adapter a new list
        // instead.
        dataBeanList.clear();

        //默认设置数据项一为选中项
        fortyDailyResponses.get(1).setIsClick(1);


        // Six blank items cover the largest offset, weekday 6; each case takes the first n of them
        // with subList(0, n).
        List<FortyDailyResponse.DataBean> dataBeanNullList = new ArrayList<>();
        List<FortyDailyResponse.DataBean> dataBeansWeekList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            FortyDailyResponse.DataBean dataBean = new FortyDailyResponse.DataBean();
            dataBean.setIsNull(1);
            dataBeanNullList.add(i, dataBean);
        }

        // Only the first entry's date decides the offset; later dates are assumed to follow one
        // day after another.
        int weekNum = DateTimeUtil.getWeekNum(fortyDailyResponses.get(0).getDate());

        switch (weekNum) {
            // Weekday 0, logged as Sunday, needs no padding, so the result list itself becomes the
            // adapter's items.
            case 0:
                LogUtil.i("返回星期日");
                listAdapter.setItems(fortyDailyResponses);
                listAdapter.notifyDataSetChanged();
                break;
            // Weekday n puts n blanks before the days; for example, 3 gives three blank cells and
            // then the first day in the fourth cell.
            case 1:
                dataBeansWeekList.addAll(dataBeanNullList.subList(0, 1));
                dataBeansWeekList.addAll(fortyDailyResponses);

                listAdapter.setItems(dataBeansWeekList);
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                List<FortyDailyResponse.DataBean> dataBeansTwo = new ArrayList<>();

                dataBeansTwo.addAll(dataBeanNullList.subList(0, 2));
                dataBeansTwo.addAll(fortyDailyResponses);

                listAdapter.setItems(dataBeansTwo);
                listAdapter.notifyDataSetChanged();
                break;
            case 3:
                LogUtil.i("返回星期三");
                List<FortyDailyResponse.DataBean> itemsThree = new ArrayList<>();

                itemsThree.addAll(dataBeanNullList.subList(0, 3));
                itemsThree.addAll(fortyDailyResponses);

                listAdapter.setItems(itemsThree);
                listAdapter.notifyDataSetChanged();
                break;
            case 4:
                LogUtil.i("返回星期4");
                List<FortyDailyResponse.DataBean> dataBeansFour = new ArrayList<>();

                dataBeansFour.addAll(dataBeanNullList.subList(0, 4));
                dataBeansFour.addAll(fortyDailyResponses);
                listAdapter.setItems(dataBeansFour);
                listAdapter.notifyDataSetChanged();

                break;

            case 5:
                List<FortyDailyResponse.DataBean> dataBeansFive = new ArrayList<>();

                dataBeansFive.addAll(dataBeanNullList.subList(0, 5));
                dataBeansFive.addAll(fortyDailyResponses);
                listAdapter.setItems(dataBeansFive);
                listAdapter.notifyDataSetChanged();


                break;
            // The largest offset: six blanks, the whole placeholder list. A weekday value outside
            // 0 to 6 matches no case and leaves the adapter's previous items showing.
            case 6:
                List<FortyDailyResponse.DataBean> dataBeansSix = new ArrayList<>();

                dataBeansSix.addAll(dataBeanNullList.subList(0, 6));
                dataBeansSix.addAll(fortyDailyResponses);
                listAdapter.setItems(dataBeansSix);
                listAdapter.notifyDataSetChanged();


                break;
        }
    }




    @Override
    public void getFortyDailyDataFailed(FortyDailyResponse fortyDailyResponse) {
    }




    /**
     * 设置第一行日期
     *
     * @param dataBean
     */
    private String setDeleteDialogDate(FortyDailyResponse.DataBean dataBean) {

        String month;
        String riqi;
        // Only the tens digit is checked; "0" means the month is a single digit, found at index 6.
        if (dataBean.getDate().substring(5, 6).equals("0")) {
            month = dataBean.getDate().substring(6, 7);
        } else {
            month = dataBean.getDate().substring(5, 7);
        }
        // The same check for the day: tens digit at index 8, ones digit at index 9.
        if (dataBean.getDate().substring(8, 9).equals("0")) {
            riqi = dataBean.getDate().substring(9, 10);
        } else {
            riqi = dataBean.getDate().substring(8, 10);
        }
        return month + "月" + riqi + "日" + "  " + DateTimeUtil.getWeek(dataBean.getDate()) + "  " + LunarUtils.getLunarDate(dataBean.getLunarYear(), dataBean.getLunarMonth(), dataBean.getLunarDay(), dataBean.isLeap());

    }


    /**
     * 设置Aqi
     *
     * @param aqi
     * @param layoutJiangWen
     * @param imgAirQuality
     * @param tvAirQuality
     */
    private void setDeleteDialogAqi(int aqi, LinearLayout layoutJiangWen, ImageView imgAirQuality, TextView tvAirQuality) {

        layoutJiangWen.setVisibility(View.VISIBLE);

    }



    /**
     * 设置降温和降雨
     *
     * @param dataBean
     * @param layoutJiangYu
     * @param imgJiangYu
     * @param tvJiangYu
     * @param layoutJiangWen
     * @param imgJiangWen
     * @param tvJiangWen
     */
    private void setDeleteDialogTemRain(FortyDailyResponse.DataBean dataBean, LinearLayout layoutJiangYu, ImageView imgJiangYu,
                                        TextView tvJiangYu, LinearLayout layoutJiangWen, ImageView imgJiangWen, TextView tvJiangWen) {
        // A precipitation status of 1 shows the rain row; any other value hides it.
        switch (dataBean.getPrep_status()) {
            case 1:
                layoutJiangYu.setVisibility(View.VISIBLE);
                tvJiangYu.setText("降水");
                break;
            default:
                layoutJiangYu.setVisibility(View.GONE);
                break;
        }
        // A temperature status of 1 labels the row as warming and -1 as cooling; any other value
        // hides the row.
        switch (dataBean.getTemp_status()) {
            case 1:
                layoutJiangWen.setVisibility(View.VISIBLE);
                tvJiangWen.setText("升温");
                break;
            case -1:
                layoutJiangWen.setVisibility(View.VISIBLE);
                tvJiangWen.setText("降温");
                break;
            default:
                layoutJiangWen.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置天气描述
     *
     * @param dataBean
     */
    private String setDeleteDialogWeatherDes(FortyDailyResponse.DataBean dataBean) {
        String weatherText = "";
        String weatherDayText = dataBean.getDayConditionstext();
        String weatherNightText = dataBean.getNightConditionstext();
        // Equal texts are not joined, so "小雨"/"小雨" stays "小雨" and does not become "小雨转小雨".
        if (weatherDayText.equals(weatherNightText)) {
            weatherText = weatherDayText;
        } else {
            // Mixed sunny and cloudy pairs are folded into one of two fixed phrases and are not
            // joined word by word.
            if ("多云".equals(weatherDayText) && "多云间晴".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("多云".equals(weatherDayText) && "晴间多云".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("晴".equals(weatherDayText) && "多云间晴".equals(weatherNightText))
                weatherText = "晴转多云";
            else if ("晴".equals(weatherDayText) && "晴间多云".equals(weatherNightText))
                weatherText = "晴转多云";
            else if ("晴间多云".equals(weatherDayText) && "晴".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("晴间多云".equals(weatherDayText) && "多云".equals(weatherNightText))
                weatherText = "晴转多云";
            else if ("多云间晴".equals(weatherDayText) && "晴".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("多云间晴".equals(weatherDayText) && "多云".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("多云间晴".equals(weatherDayText) && "晴间多云".equals(weatherNightText))
                weatherText = "多云转晴";
            else if ("晴间多云".equals(weatherDayText) && "多云间晴".equals(weatherNightText))
                weatherText = "多云转晴";
            else if (weatherDayText.contains("雾霾") && weatherNightText.contains("雾霾")) {
                weatherText = "雾霾";
            } else {
                // If only one side contains smog, that side alone is shortened to the bare word
                // before joining.
                if (weatherDayText.contains("雾霾")) {
                    weatherDayText = "雾霾";
                }
                if (weatherNightText.contains("雾霾")) {
                    weatherNightText = "雾霾";
                }
                // The general case joins the two texts with "转"; for example, "小雨" by day and "中雨"
                // by night give "小雨转中雨".
                weatherText = weatherDayText + "转" + weatherNightText;
            }
        }
        return weatherText;


    }


    @Override
    public void getNextTermCompleted(NextTermBean.DataBean dataBean) {

        Log.e("7777777777", "getNextTermCompleted: " + dataBean.getTermBgImg());


    }

    @Override
    public void getNextTermFailed(NextTermBean nextTermBean) {

        Log.e("888888", "getNextTermCompleted: " + nextTermBean.getCode());

    }


    //******************************** 下面是穿山甲广告相关代码 ********************************//

    private TTNativeExpressAd mTTAd29;
    /**
     * Factory for ad requests; it stays null until initTTSDKconfig runs.
     */
    private TTAdNative mTTAdNative;
    /**
     * The ad loaded when service is false; mTTAd29 holds the one loaded when service is true.
     */
    private TTNativeExpressAd mTTAd33;


    @Override
    public void showAd29(List<AdCloudResponse.Result0Bean> s) {
    }

    @Override
    public void showAd30(AdCloudResponse.Result2Bean s) {

    }

    @Override
    public void showAd31() {
    }

    @Override
    public void showAd33(List<AdCloudResponse.Result0Bean> s) {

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
     * Turns true on the first download progress callback of a download-type ad and never goes back
     * to false.
     */
    private boolean mHasShowDownloadActive = false;


    /**
     * Takes the first slot in the list that is unfilled and has source 1, marks it filled, and
     * requests one banner ad for it. Because the slot is marked before the request, each retry
     * moves on to the next slot.
     */
    private void loadExpressAd(List<AdCloudResponse.Result0Bean> list, int width, boolean service) {
        //控制变量，没有可用的广告位时直接返回
        boolean close = true;
        //循环获取可用的广告位
        String codeId = "";
        int height = 300;
        for (AdCloudResponse.Result0Bean bean : list) {
            if (!bean.fill && bean.source == 1) {
                close = false;
                codeId = bean.code;
                // The height comes from the slot's ratio; for example, width 600 and ratio 2.0
                // give height 300.
                height = (int) (width / bean.ratio);
                //将本条加载的广告标记为加载过
                bean.fill = true;
                break;
            }
        }

        // No unfilled slot with source 1 is left, so no request is sent; this also ends the retry
        // chain in onError.
        if (close) {
            return;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        //调用加载Banner模板广告接口，结果回调在TTAdNative.NativeExpressAdListener中；失败时尝试下一个广告位
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Tries again with the same list, which now has one more slot marked as filled.
                loadExpressAd(list, width, service);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The service flag picks which field keeps the ad, so onDestroy can release it.
                if (service) {
                    mTTAd29 = ads.get(0);
                    // The banner rotates every 30 seconds (30 × 1000 ms).
                    mTTAd29.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd29, service);
                    if (mTTAd29 != null) {
                        mTTAd29.render();
                    }
                } else {
                    mTTAd33 = ads.get(0);
                    mTTAd33.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd33, service);
                    if (mTTAd33 != null) {
                        mTTAd33.render();
                    }
                }
                // Set after render has been asked for, so the render callbacks below log the time
                // it took in milliseconds.
                startTime = System.currentTimeMillis();
            }
        });
    }

    private long startTime = 0;

    /**
     * Attaches render logging, the SDK dislike handling and, for download-type ads only, a
     * download listener.
     */
    private void bindAdListener(TTNativeExpressAd ad, boolean service) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
            }
        });
        //dislike设置
        bindDislike(ad, false, service);
        //只有下载类广告（交互类型4）才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢（dislike）处理
     *
     * @param ad
     * @param customStyle 是否使用自定义样式的dislike弹窗
     * @param service
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, boolean service) {
        // Custom style needs filter words from the ad; without any, it returns having set neither
        // a dialog nor a callback.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Non-custom style: the SDK shows its own dislike UI tied to this activity.
        ad.setDislikeCallback(MzFortyPredictActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }


    /**
     * Creates the TTAdNative that loadExpressAd uses and asks the ad manager for any permissions
     * it needs.
     */
    private void initTTSDKconfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(MzFortyPredictActivity.this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(MzFortyPredictActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Both ad fields are checked, because either, both or neither may have been loaded.
        super.onDestroy();
        if (mTTAd29 != null) {
            mTTAd29.destroy();
        }
        if (mTTAd33 != null) {
            mTTAd33.destroy();
        }
    }

}
