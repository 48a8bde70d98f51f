/*
 * Pairs of Room type converters that turn the nested ImgInfo, UserInfo and Extend objects into
 * JSON text with fastjson and parse that text back into the same class. Each pair works on field
 * names, so a field renamed in a nested class is not filled from text already stored under the old
 * name.
 */
package com.meizu.flyme.media.news.data;

import android.arch.persistence.room.TypeConverter;

import com.alibaba.fastjson.JSON;

public final class NewsLiteDataConverters {

    @TypeConverter
    public static NewsLiteArticleEntity.ImgInfo imageInfoFromString(String data) {
        return JSON.parseObject(data, NewsLiteArticleEntity.ImgInfo.class);
    }

    @TypeConverter
    public static String imageInfoToString(NewsLiteArticleEntity.ImgInfo imgInfo) {
        return JSON.toJSONString(imgInfo);
    }


    @TypeConverter
    public static NewsLiteArticleEntity.UserInfo userFromString(String data) {
        return JSON.parseObject(data, NewsLiteArticleEntity.UserInfo.class);
    }

    @TypeConverter
    public static String userToString(NewsLiteArticleEntity.UserInfo user) {
        return JSON.toJSONString(user);
    }


    @TypeConverter
    public static NewsLiteArticleEntity.Extend extendFromString(String data) {
        return JSON.parseObject(data, NewsLiteArticleEntity.Extend.class);
    }

    @TypeConverter
    public static String extendToString(NewsLiteArticleEntity.Extend extend) {
        return JSON.toJSONString(extend);
    }
}
