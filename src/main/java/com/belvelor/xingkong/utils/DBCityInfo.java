/*
 * Keeps the city list as one JSON string under the CITYLIST key in shared preferences and mirrors
 * it in AppGlobal.mCityInfoList. Each change edits either the global list or a freshly parsed
 * copy, then passes the serialised list to saveInfo. saveInfo writes it, reads it back and
 * replaces the global list with the parsed result. Index 0 holds the home-page city.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;

import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.moduel.mvp.bean.entity.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DBCityInfo {


    /**
     * 添加新的城市，已存在相同城市id时不添加
     *
     * @param cityInfoBean city对象
     */
    public static void addCityInfo(Context mContext, CityInfoBean cityInfoBean) {
        // Duplicates are checked against the stored list, but the new city is appended to the
        // global list, so the two should match before this is called.
        List<CityInfoBean> mDbCityList = DBCityInfo.queryCityInfoAll(mContext);
        boolean isSame = false;
        if (mDbCityList != null && mDbCityList.size() > 0) {
            for (int i = 0; i < mDbCityList.size(); i++) {
                if (cityInfoBean.getCityId() == mDbCityList.get(i).getCityId()) {
                    isSame = true;
                }
            }
        }
        if (!isSame) {
            AppGlobal.mCityInfoList.add(cityInfoBean);
            saveInfo(mContext, GsonUtil.toJsonString(AppGlobal.mCityInfoList));
        } else LogUtil.e("已存在这个城市，不再添加：" + GsonUtil.toJsonString(cityInfoBean));

    }

    /**
     * 删除该城市
     */
    public static void delCityInfo(Context context, int position) {
        // Removes by index from the global list, not from the stored copy, so the position must be
        // valid for that list.
        AppGlobal.mCityInfoList.remove(position);
        saveInfo(context, GsonUtil.toJsonString(AppGlobal.mCityInfoList));
    }

    /**
     * 更新某个位置的城市
     */
    public static void updataCityInfo(Context context, int position, CityInfoBean newCityInfo) {
        List<CityInfoBean> mDbCityList = DBCityInfo.queryCityInfoAll(context);
        if (mDbCityList != null && mDbCityList.size() > 0) {
            // An out-of-range position leaves the list unchanged, but the list is still saved,
            // which also refreshes the global list.
            if (position < mDbCityList.size()) {
                mDbCityList.remove(position);
                mDbCityList.add(position, newCityInfo);
            }
        }
        saveInfo(context, GsonUtil.toJsonString(mDbCityList));
    }

    /**
     * 更新首页的城市，列表为空时添加
     */
    public static void updataFirstCityInfo(Context context, CityInfoBean firstCityInfo) {
        List<CityInfoBean> mDbCityList = DBCityInfo.queryCityInfoAll(context);
        LogUtil.w("更新首页cityinfo:" + GsonUtil.toJsonString(mDbCityList));

        // If cities are stored, index 0 is replaced in place; if none are stored, the city is
        // added through addCityInfo instead.
        if (mDbCityList != null && mDbCityList.size() > 0) {
            mDbCityList.remove(0);
            mDbCityList.add(0, firstCityInfo);
            saveInfo(context, GsonUtil.toJsonString(mDbCityList));
        } else {
            addCityInfo(context, firstCityInfo);
        }
    }


    /**
     * 查询所有city的数据
     *
     * @return List<CityInfoBean>
     */
    public static List<CityInfoBean> queryCityInfoAll(Context context) {
        // Returns an empty list when nothing is stored under CITYLIST, and the parsed JSON
        // otherwise.
        List<CityInfoBean> list = new ArrayList<>();
        String value = SharedPreferencesUtil.read(context, "CITYLIST");
        if (value != null) {
            list = GsonUtil.jsonToList(value, CityInfoBean.class);
        }
        return list;
    }

    /**
     * 查询选中的某个位置的cityinfo，可以是第0个
     */
    public static CityInfoBean queryCityInfo(Context context, int position) {
        List<CityInfoBean> list = queryCityInfoAll(context);
        if (list != null && list.size() > 0) {
            // A position past the end gives null, while a negative position passes this check and
            // makes get throw.
            if (position < list.size()) {
                return list.get(position);
            }
        }
        return null;
    }

    /**
     * 判断是否是空的城市：true:就是没有这个城市   false:有这个城市
     */
    public static boolean IsEmptyCity(Context context, int cityid) {
        List<CityInfoBean> mDbCityList = DBCityInfo.queryCityInfoAll(context);
        // Starts as true and flips to false on any matching city id; the loop does not stop early.
        boolean isEmpty = true;
        if (mDbCityList != null && mDbCityList.size() > 0) {
            for (int i = 0; i < mDbCityList.size(); i++) {
                if (mDbCityList.get(i).getCityId() == cityid) {//有这个城市了
                    isEmpty = false;
                }
            }
        }
        return isEmpty;
    }

    /**
     * 保存城市数组
     */
    public static void saveInfo(Context context, String cityInfo) {
        SharedPreferencesUtil.write(context, "CITYLIST", cityInfo);
        // Reading the value back makes the global list an exact parse of what was stored. The
        // global list is left as it is when the read-back value fails TextUtil.isNotEmpty.
        String value = SharedPreferencesUtil.read(context, "CITYLIST");
        if (TextUtil.isNotEmpty(value)) {
            AppGlobal.mCityInfoList = (GsonUtil.jsonToList(value, CityInfoBean.class));
            LogUtil.w("*******最新城市数组：" + GsonUtil.toJsonString(AppGlobal.mCityInfoList));
        }

    }


}
