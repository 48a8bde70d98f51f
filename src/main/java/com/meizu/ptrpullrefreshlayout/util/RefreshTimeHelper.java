package com.meizu.ptrpullrefreshlayout.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * Remembers when the pull-to-refresh last finished, kept in shared preferences under its key.
 */
public class RefreshTimeHelper {

    private static final String SP_NAME = "ptr_refresh_time";
    private static final String DEFAULT_KEY = "last_refresh_time";

    private final Context mContext;
    private String mLastRefreshTimeKey = DEFAULT_KEY;
    private Long mLastRefreshTime;

    public RefreshTimeHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getLastRefreshTimeKey() {
        return mLastRefreshTimeKey;
    }

    /**
     * @return the time in ms of the last refresh, or null when there has been none
     */
    public Long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    /**
     * @return the time of the last refresh as the device shows times of day, or "" when none
     */
    public String getLastTime() {
        if (mLastRefreshTime == null) {
            return "";
        }
        return DateFormat.getTimeFormat(mContext).format(mLastRefreshTime);
    }

    public void updateRefreshTime() {
        mLastRefreshTime = System.currentTimeMillis();
    }

    public void readRefreshTimeFromSh() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.contains(mLastRefreshTimeKey)) {
            mLastRefreshTime = sp.getLong(mLastRefreshTimeKey, 0L);
        }
    }

    public void saveRefreshTimeToSh() {
        if (mLastRefreshTime != null) {
            mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(mLastRefreshTimeKey, mLastRefreshTime).apply();
        }
    }
}
