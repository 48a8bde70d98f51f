/*
 * Process-wide mutable state shared through static fields: user profile values, the loaded city
 * list and the city in use. changeIndexCity keeps indexCity, mCityInfo and cityId in step, so
 * mCityInfoList must be filled before it is called.
 */
package com.belvelor.xingkong.constants;

import com.belvelor.xingkong.moduel.mvp.bean.entity.CityInfoBean;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :app级别静态参数
 */
public class AppGlobal {

    public static final int media = 2;
    public static final int defaultScenicCityId = 25501;

    public static int cityId = 3;
    public static String appVersion;

//###################################用户信息#########################################

    public static String myName = "";//昵称
    public static String myHeadImg;//头像
    public static long myID;//用户id

//###################################城市信息#########################################

    public static List<CityInfoBean> mCityInfoList = new ArrayList<>();// 定义所有的城市信息列表
    public static CityInfoBean mCityInfo = null;//定义正在使用的城市信息
    public static int indexCity = 0;//当前城市在mCityInfoList中的下标

    /**
     * Only an index below the list size is applied. With three cities, 1 selects the second entry
     * and takes cityId from it, while 3, or any index on an empty list, only logs an error and
     * leaves all three fields unchanged.
     */
    public static void changeIndexCity(int indexCity) {
        if (indexCity < mCityInfoList.size()) {
            AppGlobal.indexCity = indexCity;
            mCityInfo = mCityInfoList.get(AppGlobal.indexCity);
            LogUtil.w("****切换城市信息：" + AppGlobal.indexCity + ":" + GsonUtil.toJsonString(mCityInfo));
            cityId = mCityInfo.getCityId();
        } else {
            LogUtil.e("切换城市信息错误");
        }
    }
}
