// Stand-in for the combined splash SDK's JSON helper: hands on to fastjson.
package com.meizu.flyme.adcombined.SplashAd.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> T parseResultModel(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
