/*
 * Maps a source-info string to a business code. It returns -1 for null, empty or unknown input,
 * and only SourceInfo.Search360 maps, to Business.Search360.
 */
package com.meizu.flyme.appcenter.appcentersdk;

import android.text.TextUtils;

public class SourceUtils {

     interface Business{
        int Search360 = 360; //导流来自360
    }

     interface SourceInfo {
        String Search360 = "search_360"; // 360跳转
    }

    /**
     *
     * @param sourceInfo 来源信息
     * @return 业务类型
     */
    public static int swithBusiness(String sourceInfo) {
        if(TextUtils.isEmpty(sourceInfo)) {
            return -1;
        }
        switch (sourceInfo) {
            case SourceInfo.Search360:return Business.Search360;
            default: return -1;
        }
    }
}
