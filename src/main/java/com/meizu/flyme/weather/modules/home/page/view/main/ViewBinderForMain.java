/*
 * Binds one weather page's main block inside a multi-type list: temperature, weather text, air
 * quality, a typhoon entry, a home ad icon, and a list of warnings, unusual weather and a scenic
 * entry. onBindViewHolder reads the WeatherModelBean value, picks text colors from the realtime
 * video colors (white in night mode), and derives translucent variants used by the color state
 * lists and arrow drawable helpers. ViewHolder flags keep each page-level usage event to one
 * report per holder. The ad exposure path runs through StatsBean objects handed to
 * UsageStatsManager, whose callback and ExposeReport share the bean's report flag. Attach and
 * recycle register and unregister stats type 2 to match those beans.
 */
package com.meizu.flyme.weather.modules.home.page.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.aqi.view.WeatherAqiActivity;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.ExternalAdBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoColorBean;
import com.meizu.flyme.weather.modules.warn.WeatherWarningActivity;
import com.meizu.flyme.weather.modules.warn.unusualWeather.WeatherUnusualActivity;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.IStatsCallback;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsManager;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.usagestats.bean.StatsBean;
import com.meizu.flyme.weather.util.CommonUtil;
import com.meizu.flyme.weather.util.NavigationBarUtils;
import com.meizu.flyme.weather.util.ShapeUtils;
import com.meizu.flyme.weather.util.TypefaceHelper;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.widget.TempTextView;

import flyme.support.v7.util.DensityUtils;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import multitype.MultiTypeAdapter;

public class ViewBinderForMain extends ItemViewBinder<WeatherModelBean, ViewBinderForMain.ViewHolder> {

    /**
     * Cached screen height plus NavigationBarUtils.sFringeHeight, shared by all holders; 0 means
     * not yet measured, so only the first ViewHolder reads the display metrics.
     */
    private static int sScreenHeight = 0;
    /**
     * Page index this binder was created for; only index 0 lets the scenic entry show its guide.
     */
    private int mPosition;
    /**
     * Set once the ad layout has been forced-reported by this binder, so later binds of any holder
     * skip the forced exposure and leave reporting to the stats callback.
     */
    private boolean mIsReport=false;

    public ViewBinderForMain(int position) {
        mPosition = position;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_main_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final WeatherModelBean item) {
        // Fields start as null or white so that, when the item has no value, the views are still
        // reset instead of keeping data from a recycled holder.
        final Context context = holder.itemView.getContext();
        WeatherInfoAdapter adapter = (WeatherInfoAdapter) getAdapter();
        final WeatherModelBean.ValueData value = item.getValue();

        String tempText = null;
        String weatherStatusText = null;
        String weatherDetailText = null;
        String cityId = null;
        int primaryColor = Color.WHITE;
        int secondaryColor = Color.WHITE;
        boolean isNightMode = false;
        List<WeatherModelBean.AlarmsData> alarms = null;


        WeatherModelBean.ValueData.Pm25Data aqiData = null;
        String aqiIndex = null;
        String aqiDesc = null;
        // Everything read from value lives inside this check; realtime, city and, in day mode, the
        // video color bean are dereferenced without their own null checks.
        if (value != null) {
            WeatherModelBean.ValueData.RealtimeData realtime = value.getRealtime();
            tempText = realtime.getTemp();
            weatherStatusText = realtime.getWeather();
            weatherDetailText = realtime.getTempDifference();

            aqiData = value.getPm25();
            if (aqiData != null) {
                aqiIndex = aqiData.getAqi();
                aqiDesc = aqiData.getQuality();
            }

            // The numeric city id becomes text; it stays null when value is null, and that null is
            // also stored on the holder.
            cityId = String.valueOf(value.getCity().getCityId());

            // Night mode keeps both text colors white; otherwise the gradient runs from the
            // video's start color to its end color.
            isNightMode = WeatherModelBean.sIsNightMode;
            if (!isNightMode) {
                VideoColorBean videoColorBean = realtime.getVideoColorBean();
                primaryColor = videoColorBean.getStartColor();
                secondaryColor = videoColorBean.getEndColor();
            }
            alarms = value.getAlarms();
            // A non-empty typhoon track url shows the typhoon entry; its background is built per
            // bind from two mutated drawables, so recoloring them does not change the shared
            // drawable state other views use.
            if (!TextUtils.isEmpty(value.getTyphoonTrackUrl())) {
                Drawable drawable = context.getDrawable(R.drawable.warn_new_item_drawable).mutate();
                Drawable selectdrawable = context.getDrawable(R.drawable.warn_new_select_item_drawable).mutate();
                ((GradientDrawable) drawable).setColor(context.getResources().getColor(R.color.black_alpha_30));
                ((GradientDrawable) selectdrawable).setColor(context.getResources().getColor(R.color.black_alpha_50));
                // Focused and pressed draw the 50% black variant, disabled and default the 30%
                // one; the empty state set matches anything, so it is added last as the fallback.
                StateListDrawable bgActive = new StateListDrawable();
                bgActive.addState(new int[]{android.R.attr.state_focused}, selectdrawable);
                bgActive.addState(new int[]{android.R.attr.state_pressed}, selectdrawable);
                bgActive.addState(new int[]{-android.R.attr.state_enabled}, drawable);
                bgActive.addState(new int[]{}, drawable);
                holder.mTyphoonLayout.setBackground(bgActive);
                holder.mTyphoonLayout.setVisibility(View.VISIBLE);
                holder.mTyphoonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionRouter.startWebViewActivity(context, value.getTyphoonTrackUrl(), context.getString(R.string.typhoon_path_tip), "TyphoonWarningActivity");
                        UsageStatsHelper.instance(context).onActionX("home_click_typhoon");
                    }
                });

                // The typhoon exposure counts only while the adapter is visible to the user; if
                // not, the holder flag stays true and a later bind reports it.
                if (adapter.isVisibleToUser()) {
                    if (holder.canReportTyphoonPath) {
                        UsageStatsHelper.instance(context).onActionX("home_page_typhoon");
                        holder.canReportTyphoonPath = false;
                    }
                }
            } else {
                holder.mTyphoonLayout.setVisibility(View.GONE);
            }
        }
        holder.mCityId = cityId;

        final WeatherModelBean.ValueData finalValue = value;
        holder.mTempText.setText(tempText);
        holder.mTempText.setTempTextColor(primaryColor, secondaryColor, isNightMode);
        holder.mWeatherStatusText.setText(weatherStatusText);
        // Set to INVISIBLE and then to VISIBLE within the same bind, so the degree symbol always
        // ends up visible.
        holder.mSymbolImg.setVisibility(View.INVISIBLE);
        holder.mSymbolImg.setVisibility(View.VISIBLE);
        holder.mWeatherDetailText.setVisibility(View.VISIBLE);
        holder.mWeatherDetailText.setText(weatherDetailText);

        // Same RGB as the primary color at alpha 127 and 64; for primary 0xFF3366CC these give
        // 0x7F3366CC and 0x403366CC. Both derive from the primary color, not the secondary one.
        int primaryTranslucenceColor = Color.argb(127, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
        int secondaryTranslucenceColor = Color.argb(64, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));

        holder.mWeatherStatusText.setTextColor(createColorStateList(primaryColor, primaryTranslucenceColor, primaryTranslucenceColor));

        // An air quality text of "N/A" hides the AQI views the same way a missing record does; any
        // other text shows both index and level and enables the click to the AQI page.
        if (aqiData != null) {
            if (aqiDesc.equals("N/A")) {
                setAqiVisibility(holder, View.INVISIBLE, cityId);
            } else {
                if (adapter.isVisibleToUser()) {
                    if (holder.canReportAqiQuality) {
                        holder.canReportAqiQuality = false;
                        UsageStatsHelper.instance(context).onActionX("home_page_air_quality");
                    }
                }
                setAqiVisibility(holder, View.VISIBLE, cityId);
                holder.mAqiValue.setText(aqiIndex);
                holder.mAqiLevelValue.setText(aqiDesc);
            }
        } else {
            setAqiVisibility(holder, View.INVISIBLE, cityId);
        }


        // The AQI icon is tinted with the primary color; the arrow gets a two-state drawable that
        // switches to the translucent color when pressed or selected.
        holder.mAqiImg.setColorFilter(primaryColor);
        holder.mAqiArrowImg.setBackground(createStateListDrawable(context, primaryColor, primaryTranslucenceColor));

        int alphaBlackColor = Color.argb(127, Color.red(0x000000), Color.green(0x000000), Color.blue(0x000000));
        // Detail text is one step dimmer than the other labels: 127 alpha normally, 64 when
        // pressed or selected.
        holder.mWeatherDetailText.setTextColor(createColorStateList(primaryTranslucenceColor, secondaryTranslucenceColor, secondaryTranslucenceColor));
        holder.mAqiLevelValue.setTextColor(createColorStateList(primaryColor, primaryTranslucenceColor, primaryTranslucenceColor));
        holder.mAqiValue.setTextColor(createColorStateList(primaryColor, primaryTranslucenceColor, primaryTranslucenceColor));
        holder.mSymbolImg.setTextColor(primaryColor);

        // Only the first ad in the list is used; an empty or missing list leaves the ad block
        // untouched by this bind.
        List<ExternalAdBean> externalAdBeans = value != null ? value.getAdBeanList() : null;
        ExternalAdBean externalAdBean = null;
        if (externalAdBeans != null && externalAdBeans.size() > 0) {
            externalAdBean = externalAdBeans.get(0);
        }

        // The city name is stored on the holder even without an ad.
        holder.setCityName(value != null ? value.getCityName() : null);
        if (null != externalAdBean) {

            // isAutoLocate decides whether the ad layout is shown or hidden; this branch is
            // skipped once the user has closed the ad anywhere, since the close button sets the
            // application-wide flag.
            boolean isShow = item.getValue().isAutoLocate();
            String cityName = item.getValue().getCityName();
            String adName = externalAdBean.getName();
            if(!WeatherApplication.mIsCloseHomeAd){
                if (isShow) {
                    // Type 2 ties this bean to the stats type that onViewAttachedToWindow
                    // registers; the manager later calls mIStatsCallback with it for non-forced
                    // exposure checks.
                    StatsBean bean = new StatsBean();
                    bean.setViewHolder(holder);
                    bean.setContent(adName);
                    bean.setCityName(cityName);
                    bean.setType(2);
                    bean.setStatsCallback(mIStatsCallback);
                    UsageStatsManager.getInstance().addStatsBean(bean);

                    // isShown also checks ancestors, so the forced report runs when the layout
                    // moves from not shown on screen to visible.
                    if (!holder.mHomeAdLy.isShown()) {
                        holder.mHomeAdLy.setVisibility(View.VISIBLE);
                        if(!mIsReport){
                            ExposeReport(bean,true);
                        }
                        mIsReport=true;
                    }
                } else {
                    if (holder.mHomeAdLy.isShown()) {
                        holder.mHomeAdLy.setVisibility(View.GONE);
                    }
                }
            }

            // The icon is loaded square, both sides taken from the same dimension, with a
            // placeholder and no disk cache; Glide uses the application context rather than the
            // view's context.
            RequestOptions requestOptions = new RequestOptions()
                    .override(context.getResources().getDimensionPixelSize(R.dimen.home_ad_icon_img_width_height),
                            context.getResources().getDimensionPixelSize(R.dimen.home_ad_icon_img_width_height))
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context.getApplicationContext())
                    .load(externalAdBean.getImg())
                    .apply(requestOptions)
                    .into(holder.mAdIconImg);

            // The ad, its name and the city name are captured by the listeners, so a click reports
            // the values of the bind that set the listener.
            final ExternalAdBean extern = externalAdBean;
            holder.mAdIconImg.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("page_name", "HomePage");
                ActionRouter.startAction(context, extern.getUrl(), extern.getTargetUrl(), bundle);
                UsageStatsUtil.instance().homeAdIconStatstic("click", adName, cityName);
            });
            holder.mAdCloseImg.setOnClickListener(v -> {
                // Closing sets the application-wide flag, hides this layout, and stops later binds
                // from showing or hiding the ad layout.
                WeatherApplication.mIsCloseHomeAd = true;
                holder.mHomeAdLy.setVisibility(View.GONE);
                UsageStatsUtil.instance().homeAdIconStatstic("close", adName, cityName);
            });
        }

        WeatherModelBean.UnusualWeather unusualWeather = value != null ? value.getHuaFengUnusual() : null;

        // 特殊天气
        boolean isUnusualValid = WeatherSettingActivity.getUnusualSwitch(context);

        // Item order in the small list is alarms first (at most 4; with 6 alarms only the first 4
        // are added), then the unusual weather entry, then the scenic entry.
        final ArrayList<Object> warnData = new ArrayList<>();
        if ((alarms != null && !alarms.isEmpty()) || (unusualWeather != null && isUnusualValid)) {
            if (alarms != null && !alarms.isEmpty()) {
                int num = alarms.size();
                for (int i = 0; i < (num > 4 ? 4 : num); i++) {
                    warnData.add(alarms.get(i));
                }
            }
            if (unusualWeather != null && isUnusualValid) {
                warnData.add(unusualWeather);
            }

            // The click listener and the warning exposure report are set only when there is an
            // alarm or an unusual weather entry; a scenic entry alone adds no listener here.
            holder.mWarnList.setOnItemClickListener(new MzRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    WeatherModelBean.ValueData valueData = item.getValue();

                    // The news flow bean stays null when the value or its city is missing, and
                    // that null is still put into the intent.
                    NewsFlowBean newsFlowBean = null;

                    WeatherModelBean.ValueData.CityData cityData;
                    if(valueData == null || valueData.getCity() == null){
                        //no-op
                    }else{
                        newsFlowBean = new NewsFlowBean();
                        cityData = valueData.getCity();
                        newsFlowBean.pname = cityData.getPname();
                        newsFlowBean.tcname = cityData.getTcname();
                        newsFlowBean.icname = cityData.getIcname();
                    }

                    // The clicked item's class picks the page: an alarm opens the warning
                    // activity, anything else the unusual weather activity; the list position is
                    // passed so the target can select that entry.
                    boolean isWarn = holder.mWarnAdapter.getItems().get(position) instanceof WeatherModelBean.AlarmsData;
                    Intent intent;
                    if (isWarn) {
                        intent = new Intent(context, WeatherWarningActivity.class);
                    } else {
                        intent = new Intent(context, WeatherUnusualActivity.class);
                    }
                    intent.putExtra("city_id", holder.mCityId);
                    // finalValue is the value read at bind time and is dereferenced without a null
                    // check, unlike valueData above.
                    intent.putExtra("city_name", finalValue.getCity().getName());
                    intent.putExtra("city_news_flow", newsFlowBean);
                    intent.putExtra("position", position);
                    context.startActivity(intent);

                    UsageStatsHelper.instance(context).onActionX(isWarn ? "home_click_warning" : "home_click_unusual");
                }
            });

            if (adapter.isVisibleToUser()) {
                if (holder.canReportAlarmsData) {
                    UsageStatsHelper.instance(context).onActionX("home_page_warning");
                    holder.canReportAlarmsData = false;
                }
            }
        }


        // 景区
        WeatherModelBean.ValueData.TravelConfig travelConfig = value != null ? value.getTravelConfig() : null;
        // The scenic entry needs both a travel config and the scenic setting on; it is appended
        // after the warnings even when no warnings exist.
        if (travelConfig != null && WeatherSettingActivity.getScenicSwitch(context)) {
            travelConfig.setCanShowGuide(0 != mPosition ? false : true);

            // Scenic flag and the other city id are copied onto the config only when city data is
            // present; otherwise the config keeps its previous values.
            if(value.getCity() != null){
                travelConfig.setScenic(value.getCity().isScenic());
                travelConfig.setHfCityId(value.getCity().getHfCityId());
            }

            warnData.add(travelConfig);
        }

        // The list hides when it has no items, and the adapter still receives the empty list so
        // recycled holders drop old entries.
        holder.mWarnList.setVisibility(warnData.isEmpty() ? View.GONE : View.VISIBLE);
        holder.setWarnData(warnData);
    }

    /**
     * Callback handed to UsageStatsManager through every ad StatsBean; it runs ExposeReport
     * without forcing, so exposure counts only while the ad is really visible.
     */
    private IStatsCallback mIStatsCallback = new IStatsCallback() {
        @Override
        public void reportStats(StatsBean bean) {
            ExposeReport(bean, false);
        }
    };

    /**
     * Order matters: ColorStateList takes the first state set that matches, so selected wins over
     * pressed, and the empty set catches every other state as the normal color.
     */
    private static ColorStateList createColorStateList(int normal, int selected, int pressed) {
        final int[] colors = new int[]{selected, pressed, normal};
        final int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};

        return new ColorStateList(states, colors);
    }

    /**
     * The arrow bitmap is decoded twice so the pressed/selected and normal drawables each carry
     * their own color filter; SRC_IN keeps the arrow's shape and replaces its pixels with the
     * tint.
     */
    private static Drawable createStateListDrawable(Context context, int normalColor, int selectedColor) {
        StateListDrawable listDrawable = new StateListDrawable();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context
                .getResources(), R.drawable.ic_aqi_arrow));
        bitmapDrawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_selected}, bitmapDrawable);

        BitmapDrawable normalBitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource
                (context.getResources(), R.drawable.ic_aqi_arrow));
        normalBitmapDrawable.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        listDrawable.addState(new int[]{}, normalBitmapDrawable);
        return listDrawable;
    }


    /**
     * Pressed and selected share one select-color drawable; any other state falls to the normal
     * color, which is added last because the empty state set matches everything.
     */
    private static Drawable createColorDrawable(int normalColor, int selectColor) {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorDrawable colorDrawble = new ColorDrawable(selectColor);
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawble);
        listDrawable.addState(new int[]{android.R.attr.state_selected}, colorDrawble);

        ColorDrawable noramlColorDrawable = new ColorDrawable(normalColor);
        listDrawable.addState(new int[]{}, noramlColorDrawable);
        return listDrawable;
    }

    /**
     * Looks the city up in the repository by id and stops with a log entry if the bean, its value
     * or its city is missing, so the AQI page opens only for a known city; the click is counted
     * only when the page is launched.
     */
    private static void startAqiActivity(Context context, String cityId) {
        WeatherModelBean weatherModelBean = WeatherInfoRepository.getInstance().getWeatherModelBean(cityId);
        if (weatherModelBean == null || weatherModelBean.getValue() == null || weatherModelBean.getValue().getCity() == null) {
            Log.e("WeatherAqiActivity", "WeatherAqiActivity weatherModelBean is null");
            return;
        }

        UsageStatsHelper.instance(context).onActionX("home_click_air_quality");

        Intent intent = new Intent(context, WeatherAqiActivity.class);
        intent.putExtra("cityid", cityId);
        context.startActivity(intent);
    }

    /**
     * Arrow, index and level views share one visibility; the click listener and clickable flag of
     * the describe layout follow it, so the AQI page can be opened only while the values are
     * visible.
     */
    private static void setAqiVisibility(final ViewHolder holder, int visibility, final String cityId) {
        holder.mAqiArrowImg.setVisibility(visibility);
        holder.mAqiValue.setVisibility(visibility);
        holder.mAqiLevelValue.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            holder.mDescLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null city id, as used when the holder is first built, makes the
                    // click do nothing.
                    if (!TextUtils.isEmpty(cityId)) {
                        startAqiActivity(holder.itemView.getContext(), cityId);
                    }
                }
            });
            holder.mDescLayout.setClickable(true);
        } else {
            holder.mDescLayout.setOnClickListener(null);
            holder.mDescLayout.setClickable(false);
        }
    }

    /**
     * Holds the views and per-holder report flags; each flag starts true and is cleared after its
     * first counted exposure, so each event is reported at most once for the life of the holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private String mCityId = "";

        private boolean canReportAlarmsData = true;
        private boolean canReportAqiQuality = true;
        private boolean canReportTyphoonPath = true;

        private RelativeLayout mMainLayout;
        private TempTextView mTempText;
        // 天气简述信息（aqi之上）
        private LinearLayout mAqiLayout;
        private LinearLayout mAqiContainer;
        private ImageView mAqiArrowImg;
        private ImageView mAqiImg;
        private TextView mWeatherStatusText;
        private TextView mWeatherDetailText;
        private TextView mAqiValue;
        private TextView mAqiLevelValue;
        private TextView mSymbolImg;
        private LinearLayout mDescLayout;

        private MzRecyclerView mWarnList;
        private MultiTypeAdapter mWarnAdapter;

        private View mTyphoonLayout;

        private FrameLayout mHomeAdLy;
        private ImageView mAdIconImg;
        private ImageView mAdCloseImg;

        private String cityName;

        ViewHolder(View itemView) {
            super(itemView);
            final Context context = itemView.getContext();
            mMainLayout = itemView.findViewById(R.id.share_main_info_layout);
            // Example: heightPixels 2000 with a fringe height of 80 caches 2080, and the block
            // height becomes 2080 * 51 / 100 = 1060 pixels after integer division.
            if (sScreenHeight == 0) {
                sScreenHeight = context.getResources().getDisplayMetrics().heightPixels + NavigationBarUtils.sFringeHeight;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
            params.height = sScreenHeight * 51 / 100;
            mTempText = itemView.findViewById(R.id.temp);
            mAqiLayout = itemView.findViewById(R.id.above_aqi_layout);
            mAqiContainer = itemView.findViewById(R.id.aqi_container);
            mAqiArrowImg = itemView.findViewById(R.id.aqi_arrow);
            mAqiImg = itemView.findViewById(R.id.aqi_image_view);
            mWeatherStatusText = itemView.findViewById(R.id.fragment_weather_describe);
            mWeatherDetailText = itemView.findViewById(R.id.fragment_weather_detail);
            mAqiValue = itemView.findViewById(R.id.aqi_value);
            mAqiLevelValue = itemView.findViewById(R.id.aqi_level_value);
            mAqiLayout = itemView.findViewById(R.id.above_aqi_layout);
            mSymbolImg = itemView.findViewById(R.id.city_temp_symbol);

            mDescLayout = itemView.findViewById(R.id.weather_describe_layout);

            mTempText.setTypeface(TypefaceHelper.getInstance().getRobotoNormal());
            mSymbolImg.setTypeface(TypefaceHelper.getInstance().getRobotoMedium());
            mWarnList = itemView.findViewById(R.id.warn_info_list);
            // The list adapter maps each item class to its binder; an item of a class not
            // registered here cannot be shown in this list.
            mWarnAdapter = new MultiTypeAdapter();
            mWarnAdapter.register(WeatherModelBean.AlarmsData.class, new ViewBinderForMainWarnItem());
            mWarnAdapter.register(WeatherModelBean.UnusualWeather.class, new ViewBinderForMainUnusualItem());
            mWarnAdapter.register(WeatherModelBean.ValueData.TravelConfig.class, new ViewBinderForScenicEntrance());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mWarnList.setLayoutManager(manager);
            mWarnList.setSelector(context.getDrawable(R.drawable.warn_select_drawable));
            mWarnList.setAdapter(mWarnAdapter);

            mTyphoonLayout = itemView.findViewById(R.id.typhoon_layout);

            mHomeAdLy = itemView.findViewById(R.id.home_ad_ly);
            mAdIconImg = itemView.findViewById(R.id.home_ad_icon);
            mAdCloseImg = itemView.findViewById(R.id.home_ad_icon_close);

            // The AQI container gets a 7dp rounded background, 30% black in night mode and white
            // otherwise, chosen once when the holder is created.
            mAqiContainer.setBackground(ShapeUtils.getRadiusShape(DensityUtils.dip2px(7),
                    Util.getNightMode(mAqiContainer.getContext()) ? ContextCompat.getColor(mAqiContainer.getContext(),R.color.black_alpha_30) : Color.WHITE));

            // AQI views start GONE and the describe layout non-clickable until a bind shows them.
            setAqiVisibility(this, View.GONE, "");
        }

        /**
         * Replaces all items and redraws the whole list, so the list holds exactly what the last
         * bind passed in.
         */
        private void setWarnData(ArrayList<Object> data) {
            this.mWarnAdapter.setItems(data);
            this.mWarnAdapter.notifyDataSetChanged();
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Each attached holder registers stats type 2, the type of the ad beans, so the manager starts
     * delivering them to the callback.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        UsageStatsManager.getInstance().regist(2);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Type 2 is unregistered on recycle only when the recycled holder's ad layout is not
        // visible locally.
        if (!CommonUtil.isVisibleLocal(holder.mHomeAdLy)) {
            UsageStatsManager.getInstance().unRegist(2);
        }
    }

    /**
     * Reports when the adapter is visible or the call is forced, the ad layout is visible locally
     * (or forced), and the bean is not already reported (or forced). The result is stored back on
     * the bean: for example, a visible ad not yet reported reports and becomes true, stays true
     * without a second report, then turns false once hidden, so it reports again when it next
     * reappears.
     */
    private void ExposeReport(StatsBean bean, boolean isForceReport) {
        if (bean == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) bean.getViewHolder();
        String adName = bean.getContent();
        String cityName = bean.getCityName();
        boolean isExpose = bean.isReport();
        WeatherInfoAdapter adapter = (WeatherInfoAdapter) getAdapter();
        if (adapter.isVisibleToUser() || isForceReport) {
            // A null holder or layout leaves isExpose unchanged, so the bean keeps its previous
            // flag.
            if (holder != null && holder.mHomeAdLy != null) {
                if (CommonUtil.isVisibleLocal(holder.mHomeAdLy) || isForceReport) {
                    if (!isExpose || isForceReport) {
                        UsageStatsUtil.instance().homeAdIconStatstic("expose", adName, cityName);
                        isExpose = true;
                    }
                } else {
                    isExpose = false;
                }
            }
        } else {
            isExpose = false;
        }
        bean.setReport(isExpose);
    }
}
