/*
 * Shows a scenic spot's home screen: a header with name and image, a horizontal strip of days
 * whose selected day fills a weather panel, a 24-hour strip, and a two-column grid of nearby
 * spots. initView builds the views and three adapters over shared lists. initData reads the city
 * id from the arguments and asks the presenter for data. getScenicDataCompleted refills those
 * lists in place and uses the views initView created. Scrolls, taps and touches along the way only
 * report usage and click events; none of them navigates.
 */
package com.belvelor.xingkong.ui.fragment.scenic;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.base.BaseMzLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.listener.MzAdType;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.ScenicHomePresenter;
import com.belvelor.xingkong.moduel.mvp.view.ScenicHomeView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.net.HttpResponse;
import com.belvelor.xingkong.uibean.scenic.ScenicHomeDailyDataView;
import com.belvelor.xingkong.uibean.scenic.ScenicHomeNearlyStaggeredGrid;
import com.belvelor.xingkong.uibean.scenic.ScenicHomehourlyDataView;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ItemOffsetDecoration;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 景点详情
 */
public class ScenichomeFragment extends BaseMzLazyFragment implements View.OnClickListener, ScenicHomeView {

    private static final String TAG = "ScenichomeFragment";
    private RecyclerViewEmptySupport rcHourly, rcNearly, rcDaily;
    private MultiTypeAdapter adapterHourly,adapterNearly,adapterDaily;
    private TextView nearlyTv,riTemp,yeTemp,riCondition,aqi,uv,rh ,windText,wind,suggestTips,suggest;
    private NestedScrollView scrollView;
    private LinearLayout ziZhiLayout,teSeLayout,scenicDescribeLayout,hour24;
    private TextView zizhiTv,teseTv,scenicLocation;
    private ImageView titleBgImg,imWeahter;
    private FrameLayout adLayout;

    /**
     * originCityId is the id that was requested. conversionCityID starts equal to it and is
     * replaced by the returned scenic spot's id, which is the value the "all nearby" click
     * reports.
     */
    private int originCityId,conversionCityID;

    /**
     * Latches the nearby-spots exposure report so it fires once per fragment instance, however
     * often the view scrolls past.
     */
    private boolean flagAllTvStatistic = false;
    /**
     * Stores cityTag under "cityId" in the arguments. initData reads it back and falls back to
     * AppGlobal.cityId when the key is absent.
     */
    public static ScenichomeFragment getInstance(int cityTag) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityTag);
        ScenichomeFragment fragment = new ScenichomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.hfsdk_fragment_home_scenic;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);

        scenicLocation = view.findViewById(R.id.scenic_location);
        scrollView = view.findViewById(R.id.scroll_layout);
        nearlyTv = view.findViewById(R.id.nearly_tv_all);
        scenicDescribeLayout = view.findViewById(R.id.scenic_describe_layout);
        ziZhiLayout = view.findViewById(R.id.scenic_zizhi_layout);
        teSeLayout = view.findViewById(R.id.scenic_tese_layout);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // getLocationInWindow fills window coordinates, and index 1 is the label's top y.
                // Once that is above the screen height, the label has scrolled into view.
                int [] temLocation = new int[2];
                nearlyTv.getLocationInWindow(temLocation);
                // 附近的景点 埋点
                if (temLocation[1] < ScreenUtil.getScreenHeight(getContext()) && !flagAllTvStatistic){
                    reportUsage("nearby_spots_expose",null);
                    flagAllTvStatistic = true;
                }

                // Unlike the one-shot exposure report, this click event is sent on every scroll
                // change, with both the new and the old offsets.
                HashMap<String,Object> typeMap = new HashMap<>();
                typeMap.put("scrollX",scrollX);
                typeMap.put("scrollY",scrollY);
                typeMap.put("oldScrollX",oldScrollX);
                typeMap.put("oldScrollY",oldScrollY);
                reportClickEvent("scenic_home_scroll", typeMap);
            }
        });
        titleBgImg = view.findViewById(R.id.bg_img);
        rcDaily = view.findViewById(R.id.rc_daily);
        adapterDaily = new MultiTypeAdapter();
        // The adapter is given the dailyBeanList object itself, so getScenicDataCompleted can
        // refresh it with clear/addAll and notifyDataSetChanged without calling setItems again.
        adapterDaily.register(ScenicHomeResponse.DailyBean.class,new ScenicHomeDailyDataView());
        adapterDaily.setItems(dailyBeanList);
        RecyclerViewHelper.initRecyclerViewH(getContext(),rcDaily,false,adapterDaily, false);
        // 点击事件
        adapterDaily.setOnItemClickListener(new OnItemClickListener<ScenicHomeResponse.DailyBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, ScenicHomeResponse.DailyBean dailyBean, int position) {
                eventListener.onUsage("spots_date_click",null);
                // Keeps a single selection: every day is cleared, the tapped one is flagged, and
                // the whole strip is redrawn before the weather panel is refilled from that day.
                for (ScenicHomeResponse.DailyBean bean:dailyBeanList) {
                    bean.setSelected(false);
                }
                dailyBean.setSelected(true);
                adapterDaily.notifyDataSetChanged();
                renderJingdianDi(dailyBean);
                // The 24-hour block is visible only while the first day is selected; picking any
                // other day hides it.
                if (position == 0){
                    hour24.setVisibility(View.VISIBLE);
                }else {
                    hour24.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, ScenicHomeResponse.DailyBean dailyBean, int position) {
                return false;
            }
        });
        rcDaily.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 日历模块滑动 埋点
                if (event.getAction() == MotionEvent.ACTION_UP){
                    reportUsage("spots_date_draft",null);
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                // The report fires on every finger lift, so a plain tap counts as well.
                return false;
            }
        });

        riTemp = view.findViewById(R.id.ri_temp);
        yeTemp = view.findViewById(R.id.ye_temp);
        riCondition = view.findViewById(R.id.ri_condition);
        imWeahter = view.findViewById(R.id.im_weather);
        aqi = view.findViewById(R.id.aqi);
        uv = view.findViewById(R.id.uv);
        rh = view.findViewById(R.id.rh);
        windText = view.findViewById(R.id.wind_text);
        wind = view.findViewById(R.id.wind);
        suggestTips = view.findViewById(R.id.suggest_tips);
        suggest = view.findViewById(R.id.suggest);

        // This is the same view as nearlyTv; its taps reach onClick's nearly_tv_all branch.
        view.findViewById(R.id.nearly_tv_all).setOnClickListener(this);
        // 广告
        adLayout = view.findViewById(R.id.ad_layout);
        showAdView(MzAdType.ScenicHomeAD,adLayout);

        hour24 = view.findViewById(R.id.hour_24);

        // 24 小时图
        rcHourly = view.findViewById(R.id.rc_hourly);
        adapterHourly = new MultiTypeAdapter();
        adapterHourly.register(ScenicHomeResponse.HourlyBean.class,new ScenicHomehourlyDataView());
        adapterHourly.setItems(hourlyBeanList);
        RecyclerViewHelper.initRecyclerViewH(getContext(),rcHourly,false,adapterHourly, false);

        zizhiTv = view.findViewById(R.id.zizhi_detail);
        teseTv = view.findViewById(R.id.dtail_tese);


        rcNearly = view.findViewById(R.id.rc_nearly);
        adapterNearly = new MultiTypeAdapter();
        adapterNearly.register(NearlyResponse.class,new ScenicHomeNearlyStaggeredGrid());
        adapterNearly.setItems(nearlyResponseList);
        // Nearby spots are laid out as a vertical staggered grid with two columns, unlike the two
        // horizontal strips above.
        StaggeredGridLayoutManager rvLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        rcNearly.setLayoutManager(rvLayoutManager);
        rcNearly.setItemAnimator(new DefaultItemAnimator());
        rcNearly.addItemDecoration(new ItemOffsetDecoration(getContext(), 6,12,6,0));
        rcNearly.setAdapter(adapterNearly);
        //  附近景点的点击事件
        adapterNearly.setOnItemClickListener(new OnItemClickListener<NearlyResponse>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, NearlyResponse nearlyResponse, int position) {
                HashMap<String,Object> typeMap = new HashMap<>();
                typeMap.put("CityID",nearlyResponse.getId());
                typeMap.put("cityName",nearlyResponse.getName());
                reportClickEvent("scenic_home_nearly_item_click", typeMap);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, NearlyResponse nearlyResponse, int position) {
                return false;
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return createScenicPresenter();
    }

    /**
     * createPresenter delegates here. initData casts the presenter to ScenicHomePresenter, which
     * this return type guarantees for any override.
     */
    protected ScenicHomePresenter createScenicPresenter() {
        return new ScenicHomePresenter(this);
    }

    /**
     * Instance initialisers run before any method, so initView hands these lists to the adapters
     * already non-null. They are never reassigned, only refilled, so the adapters keep seeing the
     * current data.
     */
    private List<ScenicHomeResponse.HourlyBean> hourlyBeanList = new ArrayList<>();
    private List<NearlyResponse> nearlyResponseList = new ArrayList<>();
    private List<ScenicHomeResponse.DailyBean> dailyBeanList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();

        originCityId = getArguments().getInt("cityId", AppGlobal.cityId);
        conversionCityID = originCityId;
        ((ScenicHomePresenter) this.presenter).getScenicData(originCityId); // 网络请求景点数据的 接口
        showLoading();

    }

    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> list) {

    }

    @Override
    public void getSwitchListDataFailure(HttpResponse response) {

    }

    @Override
    public void getScenicDataCompleted(ScenicHomeResponse response) {
        // When the scenic bean is null, the header keeps its layout defaults and conversionCityID
        // stays at the requested id.
        ScenicHomeResponse.ScenicBean scenicBean = response.getScenic();
        // 日历模块的UI填充
        dailyBeanList.clear();
        dailyBeanList.addAll(response.getDaily());
        // addAll copies references, so the first daily bean and dailyBeanList's first element are
        // the same object. Flagging it selected before the notify below makes the strip show day
        // one as chosen, matching the panel rendered here.
        if (dailyBeanList.size() > 0){
            renderJingdianDi(response.getDaily().get(0));
            response.getDaily().get(0).setSelected(true);
        }
        adapterDaily.notifyDataSetChanged();
        // 24 小时图 的UI填充
        hourlyBeanList.clear();
        hourlyBeanList.addAll(response.getHourly());
        adapterHourly.notifyDataSetChanged();
        // 上半部分的信息的UI填充
        if(scenicBean !=null){
            // From here on, the "all nearby" click reports the returned spot's id rather than the
            // requested one.
            conversionCityID = scenicBean.getId(); HashMap<String,Object> typeMap = new HashMap<>();
            typeMap.put("cityName",scenicBean.getName());
            reportClickEvent("scenic_home_city_name", typeMap);
            scenicLocation.setText(scenicBean.getName());
            GlideImageLoader.loadImage(getContext(),scenicBean.getImage(), R.mipmap.hfsdk_mz_scenic_bg,titleBgImg);
            String ziZhi = scenicBean.getQualification().trim();
            zizhiTv.setText(ziZhi);
            String tese = scenicBean.getCharacteristic().trim();
            teseTv.setText(tese);
            // Emptiness is tested on the untrimmed values, so a whitespace-only field counts as
            // present and shows an empty line. Example: qualification "A" with characteristic ""
            // hides only teSeLayout. Both empty hides the whole description block.
            if (TextUtils.isEmpty(scenicBean.getCharacteristic()) && TextUtils.isEmpty(scenicBean.getQualification())){
                scenicDescribeLayout.setVisibility(View.GONE);
            }else {
                if (TextUtils.isEmpty(scenicBean.getQualification())){
                    ziZhiLayout.setVisibility(View.GONE);
                }else if (TextUtils.isEmpty(scenicBean.getCharacteristic())){
                    teSeLayout.setVisibility(View.GONE);
                }
            }


        }

        nearlyResponseList.clear();
        nearlyResponseList.addAll(response.getNear());
        adapterNearly.notifyDataSetChanged();

        dismissLoading();

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // 进入景点home页面 打开景点首页 埋点
        reportUsage("spots_page",null);
    }

    /**
     * Fills the weather panel from one day. It is called for the first day on load and for each
     * tapped day, and a null day leaves the panel unchanged.
     */
    private void renderJingdianDi(ScenicHomeResponse.DailyBean dailyBean){
        if (dailyBean == null) return;
        riTemp.setText(dailyBean.getMaxTemperature()+"°");
        yeTemp.setText(dailyBean.getMinTemperature()+"°");
        riCondition.setText(dailyBean.getWeather());
        GlideImageLoader.loadImage(getContext(),dailyBean.getIcon(),imWeahter);
        // Concatenating with "" turns each value into a String before setText, so a numeric value
        // is shown as text rather than read by the int overload as a resource id.
        aqi.setText(""+dailyBean.getAqi());
        uv.setText(dailyBean.getUvIndex());
        rh.setText(""+dailyBean.getHumidity());
        windText.setText(""+dailyBean.getWind());
        wind.setText(""+dailyBean.getWindPower());

        List<String> adviceList = dailyBean.getSuggest();
        // Suggestions are joined with a full-width semicolon, with none after the last one:
        // ["a","b","c"] becomes "a；b；c". A null or empty list hides both the heading and the text.
        if (adviceList != null && adviceList.size() != 0){
            suggestTips.setVisibility(View.VISIBLE);
            suggest.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i =0;i<adviceList.size();i++){
                stringBuilder.append(adviceList.get(i));
                if (i!=adviceList.size()-1){
                    stringBuilder.append("；");
                }
            }
            suggest.setText(stringBuilder.toString());
        }else {
            suggestTips.setVisibility(View.GONE);
            suggest.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {
        // In the code shown, only nearly_tv_all is registered with this listener. Nav_left only
        // reports, and title_right_text does nothing.
        int id = v.getId();
        if (id == R.id.Nav_left){
            reportClickEvent("scenic_home_back", null);
        } else if (id == R.id.title_right_text){
            // 标题右侧按钮不处理
        } else if (id == R.id.nearly_tv_all){
            reportUsage("nearby_spots_click",null);
            HashMap<String,Object> typeMap = new HashMap<>();
            typeMap.put("CityID",conversionCityID);
            reportClickEvent("scenic_home_all", typeMap);
        }
    }


}
