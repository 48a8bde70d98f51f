/*
 * Binds an outer list row that holds a horizontal list of real-time weather cells. Each ViewHolder
 * builds its own MultiTypeAdapter. That adapter sends hourly data to one of three binders by the
 * item's type, and sends short-term forecast beans to a rain or no-rain binder by their rain
 * value. onBindViewHolder flattens a RealTimeList into the adapter's items. The first scroll that
 * comes to rest reports a usage event, once per binder. RealClickListener opens the short-term
 * forecast screen and reports which rain state was tapped.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.realTime.bean.RealTimeList;
import com.meizu.flyme.weather.modules.realtime.WeatherRealTimeActivity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import multitype.MultiTypeAdapter;

public class ViewBinderForReal extends  ItemViewBinder<RealTimeList, ViewBinderForReal.ViewHolder> {
    /**
     * This is an inner class, so it reads the binder's mCityId when it is built and shares
     * isReportScroll with every other holder of the same binder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private MzRecyclerView mRecyclerView;
        private MultiTypeAdapter mRealAdapter;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.real_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);

            mRealAdapter = new MultiTypeAdapter();
            mRealAdapter.register(WeatherModelBean.ValueData.WeatherHourlysData.class)
                    .to(new ViewBinderForRealNormal(),
                            new ViewBinderForRealNormalCurve(),
                            new ViewBinderForRealNormalNoRain())
                    .withClassLinker(new ClassLinker<WeatherModelBean.ValueData.WeatherHourlysData>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemViewBinder<WeatherModelBean.ValueData.WeatherHourlysData, ?>>
                        index(int position, @NonNull WeatherModelBean.ValueData.WeatherHourlysData weatherHourlysData) {
                            // Type 1 picks the curve binder and type 2 the no-rain binder; 0 and
                            // any other value fall back to the normal binder.
                            switch (weatherHourlysData.getType()) {
                                case NORMAL_VIEWTYPE:
                                default:
                                    return (Class) ViewBinderForRealNormal.class;
                                case CURVE_FOR_NORMAL_VIEWTYPE:
                                    return (Class) ViewBinderForRealNormalCurve.class;
                                case SHORT_FOR_NORMAL_VIEWTYPE:
                                    return (Class) ViewBinderForRealNormalNoRain.class;
                            }
                        }
                    });
            // Both short-term binders get the city id this binder was constructed with.
            mRealAdapter.register(ShortTimeWeatherBean.class)
                    .to(new ViewBinderForRealNoRain(mCityId), new ViewBinderForRealRain(mCityId))
                    .withClassLinker(new ClassLinker<ShortTimeWeatherBean>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemViewBinder<ShortTimeWeatherBean, ?>> index(int position, @NonNull ShortTimeWeatherBean shortTimeWeatherBean) {
                            // A null bean, a missing sfc part or a rain value of zero or less all
                            // use the no-rain binder; only positive rain picks the rain binder.
                            if(shortTimeWeatherBean != null &&
                                    shortTimeWeatherBean.getSfc() != null &&
                                    shortTimeWeatherBean.getSfc().getRain() > 0) {
                                return (Class) ViewBinderForRealRain.class;
                            } else {
                                return (Class) ViewBinderForRealNoRain.class;
                            }
                        }
                    });
            mRecyclerView.setAdapter(mRealAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state counts, so the event fires when a drag or fling has
                    // stopped, and isReportScroll limits it to the first such stop.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Context context = mRecyclerView.getContext();
                        if (!isReportScroll && context != null) {
                            isReportScroll = true;
                            UsageStatsHelper.instance(context).onActionX("home_scroll_24hours");
                        }
                    }
                }
            });
        }
    }

    private static final int SHORT_FOR_NORMAL_VIEWTYPE = 2;
    private static final int CURVE_FOR_NORMAL_VIEWTYPE = 1;

    private static final int NORMAL_VIEWTYPE = 0;

    private String mCityId = "";
    /**
     * Becomes true after the first reported scroll and is not cleared anywhere in this class.
     */
    public boolean isReportScroll = false;

    public ViewBinderForReal(String cityId){
        mCityId = cityId;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_real_layout, parent, false);
        ViewHolder holder =  new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(
            @NonNull ViewHolder holder,
            @NonNull RealTimeList realTimeList) {
        // Builds the adapter's list with the moji bean first when present, then the real-time
        // entries, skipping entry 0 when the moji bean is present. With a moji bean and 24 entries
        // the list holds 1 + 23 = 24 items; without it, all 24.
        List<Object> empty = new ArrayList<>();
        boolean isShow = false;
        if(realTimeList.mojiDataBean != null) {
            empty.add(realTimeList.mojiDataBean);
            isShow = true;
        }
        // realTimes must not be null. An empty list leaves only the moji bean, or nothing at all.
        int size = realTimeList.realTimes.size();
        if(size > 0) {
            for(int index = 0; index < size; index++) {
                if(!(isShow && index == 0)) {
                    empty.add(realTimeList.realTimes.get(index));
                }
            }
        }
        // The whole list is replaced and redrawn on each bind.
        holder.mRealAdapter.setItems(empty);
        holder.mRealAdapter.notifyDataSetChanged();
    }

    /**
     * Click handler for a short-term forecast cell, built with the city id and a rain value.
     */
    public static class RealClickListener implements View.OnClickListener{

        private String cityId;
        private int rain;

        public RealClickListener(String cityId, int rain){
            this.cityId = cityId;
            this.rain = rain;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            WeatherRealTimeActivity.startShortDataActivity(context, cityId);
            Map<String, String> map = new HashMap<>();
            // The rain value is sent as the click's state parameter.
            map.put("state", String.valueOf(rain));
            UsageStatsHelper.instance(context).onActionX("home_click_1hour", map);
        }
    }
}
