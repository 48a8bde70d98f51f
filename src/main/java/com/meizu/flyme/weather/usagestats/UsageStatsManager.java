/*
 * A process-wide list of pending stats entries for life-index cards and external ads. addStatsBean
 * keeps one entry per pair of content and city name. regist and unRegist turn needUpdate on or off
 * for every entry of a type. notifyStatsState asks each entry that still needs updating to report
 * itself through its own callback.
 */
package com.meizu.flyme.weather.usagestats;

import com.meizu.flyme.weather.usagestats.bean.StatsBean;
import com.meizu.flyme.weather.util.StringUtils;

/**
 * 生活指数、广告埋点相关
 */

public final class UsageStatsManager {
    /**
     * Type codes compared against StatsBean.getType.
     */
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_EXTERNALAD = 2;

    private java.util.ArrayList<StatsBean> mStatsBeanLists = new java.util.ArrayList<>();
    private static UsageStatsManager sInstance;

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized UsageStatsManager getInstance() {
        if (sInstance == null) {
            synchronized (UsageStatsManager.class) {
                sInstance = new UsageStatsManager();
            }
        }
        return sInstance;
    }

    private UsageStatsManager() {

    }

    /**
     * Marks every entry of this type as needing an update again.
     */
    public void regist(int type) {
        restoreState(type);
    }

    /**
     * Clears both the update flag and the report flag for every entry of this type.
     */
    public void unRegist(int type) {
        resetState(type);
    }

    /**
     * 用于上报的卡片数据
     */
    public void addStatsBean(StatsBean statsBean) {
        // Two entries match when content and city name are equal. A matching non-ad entry is
        // removed and the new one is appended at the end. A matching ad keeps the old entry and
        // drops the new one. Breaking right after the remove stops the loop from going on over the
        // changed list.
        boolean contain = false;
        for (StatsBean item : getStatsBeanLists()) {
            if (isSameSuggestBean(statsBean, item)) {
                //对广告做特殊处理，重复添加广告时不remove
                if (statsBean.getType() != UsageStatsManager.TYPE_EXTERNALAD) {
                    mStatsBeanLists.remove(item);
                } else {
                    contain = true;
                }
                break;
            }
        }
        if (!contain) {
            mStatsBeanLists.add(statsBean);
        }
    }

    private boolean isSameSuggestBean(StatsBean src, StatsBean dst) {
        // A null on either side never matches.
        if (src == null || dst == null) {
            return false;
        }
        return StringUtils.equals(src.getContent(), dst.getContent()) &&
                StringUtils.equals(src.getCityName(), dst.getCityName());
    }

    public void removeStatsBean(StatsBean statsBean) {
        for (StatsBean item : getStatsBeanLists()) {
            if (isSameSuggestBean(statsBean, item)) {
                mStatsBeanLists.remove(statsBean);
                break;
            }
        }
    }

    public void notifyStatsState() {
        for (StatsBean statsBean : getStatsBeanLists()) {
            // Only entries with needUpdate set are reported; each entry's callback decides what
            // gets sent.
            if (statsBean.isNeedUpdate()) {
                statsBean.getStatsCallback().reportStats(statsBean);
            }
        }
    }

    private void resetState(int type) {
        for (StatsBean statsBean : getStatsBeanLists()) {
            if (statsBean.getType() == type) {
                statsBean.setNeedUpdate(false);
                statsBean.setReport(false);
            }
        }
    }

    private void restoreState(int type) {
        for (StatsBean statsBean : getStatsBeanLists()) {
            if (statsBean.getType() == type) {
                statsBean.setNeedUpdate(true);
            }
        }
    }

    public void removeAllList() {
        mStatsBeanLists.clear();
    }

    public java.util.ArrayList<StatsBean> getStatsBeanLists() {
        if (mStatsBeanLists == null) {
            mStatsBeanLists = new java.util.ArrayList<>();
        }
        return mStatsBeanLists;
    }

}
