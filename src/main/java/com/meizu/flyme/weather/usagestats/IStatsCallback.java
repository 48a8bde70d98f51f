/*
 * Callback that UsageStatsManager calls to report a pending stats entry.
 */
package com.meizu.flyme.weather.usagestats;

import com.meizu.flyme.weather.usagestats.bean.StatsBean;

/**
 * 埋点数据更新回调
 */
public interface IStatsCallback {
    void reportStats(StatsBean statsBean);
}
