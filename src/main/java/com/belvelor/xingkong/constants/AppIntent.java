/*
 * Builds explicit Intents for in-app screens without starting them; callers pass the returned
 * Intent to a start call themselves.
 */
package com.belvelor.xingkong.constants;

import android.content.Context;
import android.content.Intent;

import com.belvelor.xingkong.ui.activity.FortyPredictActivity;
import com.belvelor.xingkong.ui.launch.LaunchActivity;

/**
 * desc   :APP内部页面跳转Intent
 */
public class AppIntent {

    //###############################四十天预报###################################

    public static Intent getMzFortyPredictActivity(Context mContext, int cityId) {
        // The city travels as an int extra under the key "cityId", so the reading side must use
        // that same key and type.
        return new Intent(mContext, FortyPredictActivity.class)
                .putExtra("cityId", cityId);
    }

    //###############################页面跳转###################################

    public static Intent getLaunchActivity(Context mContext) {
        return new Intent(mContext, LaunchActivity.class);
    }
}
