/*
 * Writes cityId to shared preferences through SharedPreferencesUtil before returning a launch
 * Intent, so the value is stored even if that Intent is never started.
 */
package com.belvelor.xingkong.constants;

import android.content.Context;
import android.content.Intent;

import com.belvelor.xingkong.ui.launch.LaunchActivity;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;

public class SkipActIntent {


    //###############################页面跳转###################################

    public static Intent getLaunchActivity(Context mContext, int cityId) {
        SharedPreferencesUtil.setCityId(mContext, cityId);
        return new Intent(mContext, LaunchActivity.class);
    }
}
