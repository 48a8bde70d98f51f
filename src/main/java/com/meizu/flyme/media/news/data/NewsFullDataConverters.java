/*
 * Pairs of Room type converters that store nested beans as JSON text columns using fastjson: each
 * ToString writes the object with JSON.toJSONString and each FromString rebuilds it with
 * JSON.parseObject, or JSON.parseArray for the HotVideo list. NewsFullDatabase registers this
 * class for all its entities, so any column of one of these types goes through here on every
 * insert and read; each pair must stay symmetric or stored rows will not read back.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.TypeConverter;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 对一些非基本类型的数据做转换
 */
public final class NewsFullDataConverters {

    // ImgInfo
    @TypeConverter
    public static NewsFullArticleCommonBean.ImgInfo imageInfoFromString(String value) {
        return JSON.parseObject(value,NewsFullArticleCommonBean.ImgInfo.class);
    }

    @TypeConverter
    public static String imageInfoToString(NewsFullArticleCommonBean.ImgInfo imageInfo) {
        return JSON.toJSONString(imageInfo);
    }

    // UserInfo
    @TypeConverter
    public static NewsFullArticleCommonBean.UserInfo userFromString(String value) {
        return JSON.parseObject(value,NewsFullArticleCommonBean.UserInfo.class);
    }

    @TypeConverter
    public static String userToString(NewsFullArticleCommonBean.UserInfo userInfo) {
        return JSON.toJSONString(userInfo);
    }

    //Extend
    @TypeConverter
    public static NewsFullArticleCommonBean.Extend extendFromString(String value) {
        return JSON.parseObject(value,NewsFullArticleCommonBean.Extend.class);
    }

    @TypeConverter
    public static String extendToString(NewsFullArticleCommonBean.Extend extend) {
        return JSON.toJSONString(extend);
    }

    // List<HotVideo>
    @TypeConverter
    public static List<NewsFullArticleCommonBean.HotVideo> hotVideoFromString(String value) {
        // parseArray is used because the column holds a JSON array, and it gives back HotVideo
        // elements instead of generic JSON objects.
        return JSON.parseArray(value, NewsFullArticleCommonBean.HotVideo.class);
    }

    @TypeConverter
    public static String hotVideoToString(List<NewsFullArticleCommonBean.HotVideo> infos) {
        return JSON.toJSONString(infos);
    }

    // AdConfig
    @TypeConverter
    public static NewsFullConfigEntity.AdConfig adConfigFromString(String value) {
        return JSON.parseObject(value,NewsFullConfigEntity.AdConfig.class);
    }

    @TypeConverter
    public static String adConfigToString(NewsFullConfigEntity.AdConfig config) {
        return JSON.toJSONString(config);
    }

    // MoreConfig
    @TypeConverter
    public static NewsFullConfigEntity.MoreConfig moreConfigFromString(String value) {
        return JSON.parseObject(value,NewsFullConfigEntity.MoreConfig.class);
    }

    @TypeConverter
    public static String moreConfigToString(NewsFullConfigEntity.MoreConfig moreConfig) {
        return JSON.toJSONString(moreConfig);
    }

    // config
    @TypeConverter
    public static NewsFullConfigEntity.Config configFromString(String value) {
        // Called directly by NewsFullConfigDao_Impl for the config column; the nested AdConfig and
        // MoreConfig inside it are parsed within this one call, not through their own converters.
        return JSON.parseObject(value,NewsFullConfigEntity.Config.class);
    }

    @TypeConverter
    public static String configToString(NewsFullConfigEntity.Config config) {
        return JSON.toJSONString(config);
    }

}
