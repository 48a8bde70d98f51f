/*
 * Records exposure statistics for suggestion cards shown by the adapter it is given. Each bound
 * card is registered with UsageStatsManager as a StatsBean that carries the holder, city name,
 * index name and a callback. When the manager calls back, ExposeReport sends one expose event only
 * while the adapter is marked visible and the card's view is on screen. It then stores the
 * reported state, so repeats are suppressed until the card leaves view.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.IStatsCallback;
import com.meizu.flyme.weather.usagestats.UsageStatsManager;
import com.meizu.flyme.weather.usagestats.UsageStatsUtil;
import com.meizu.flyme.weather.usagestats.bean.StatsBean;
import com.meizu.flyme.weather.util.CommonUtil;

import flyme.support.v7.widget.RecyclerView;

public class SuggestStats {
    private final SuggestAdapter mAdapter;

    public SuggestStats(SuggestAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Every bean registered here gets type 1. The index data must carry a non-null city item,
     * because its name is read directly.
     */
    public void addStatsBean(RecyclerView.ViewHolder viewHolder, WeatherModelBean.ValueData.IndexesData indexesData) {
        StatsBean bean = new StatsBean();
        bean.setStatsCallback(mIStatsCallback);
        bean.setViewHolder(viewHolder);
        bean.setCityName(indexesData.getNewCityItem().getCityName());
        bean.setContent(indexesData.getName());
        bean.setType(1);
        UsageStatsManager.getInstance().addStatsBean(bean);
    }

    private final IStatsCallback mIStatsCallback = new IStatsCallback() {
        @Override
        public void reportStats(StatsBean bean) {
            ExposeReport(bean);
        }
    };

    private void ExposeReport(StatsBean viewExtras) {
        if (viewExtras == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = viewExtras.getViewHolder();
        boolean isReport = viewExtras.isReport();
        // A missing or hidden adapter clears the flag, so the card is reported again once it
        // becomes visible.
        if (mAdapter == null || !(mAdapter.isVisibleToUser())) {
            isReport = false;
        } else {
            if (viewHolder != null) {
                // A visible card reports only if it has not been reported yet. A card out of view
                // resets the flag. A null holder leaves the flag unchanged.
                if (CommonUtil.isVisibleLocal(viewHolder.itemView)) {
                    if (!isReport) {
                        UsageStatsUtil.instance().homeIndexStatstic("expose",viewExtras.getContent(),viewExtras.getCityName());
                        isReport = true;
                    }
                } else {
                    isReport = false;
                }
            }
        }
        viewExtras.setReport(isReport);
    }
}
