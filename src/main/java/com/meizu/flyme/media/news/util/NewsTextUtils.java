/*
 * String helpers for null and empty normalization, URL encoding and decoding, adding query
 * parameters to a URL, digit checks and joining integers. mergeUrl splits a URL into base, query
 * and fragment, and decodes the existing query into an ordered map. It then overlays the new
 * parameters, re-encodes the map through encodeUrl(Map) and appends the fragment again.
 */
package com.meizu.flyme.media.news.util;

import android.text.TextUtils;

import com.meizu.flyme.media.news.helper.NewsLogHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class NewsTextUtils {
    private static final String TAG = "ReaderTextUtils";

    public static final String EMPTY = "";

    private NewsTextUtils() {
        throw new RuntimeException("ReaderTextUtils cannot be instantiated");
    }

    /**
     * A null input gives the shared EMPTY String cast to T.
     */
    public static <T extends CharSequence> T nullToEmpty(T string) {
        if (string == null) {
            return (T) EMPTY;
        } else {
            return string;
        }
    }

    /**
     * 空字串规范化为null
     *
     * @param <T>    要处理的字串类型
     * @param string 要处理的字串
     * @return 转换后的字串
     */
    public static <T extends CharSequence> T emptyToNull(T string) {
        if (string != null && string.length() == 0) {
            return null;
        }
        return string;
    }

    /**
     * Both null and zero-length input give defaultValue, which may itself be null.
     */
    public static <T extends CharSequence> T emptyToDefault(T string, T defaultValue) {
        if (string != null && string.length() != 0) {
            return string;
        }
        return defaultValue;
    }

    public static String mergeUrl(String baseUrl, Map<String, ?> params) {
        return mergeUrl(baseUrl, params, false);
    }

    /**
     * 把网址和关键字参数合并成一个字串
     *
     * @param baseUrl          原始网址
     * @param params           要合并的参数
     * @param removeNullValues 若参数值是null，是否移除参数
     * @return 合并后的网址
     */
    public static String mergeUrl(String baseUrl, Map<String, ?> params, boolean removeNullValues) {
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        // A query counts only when '?' appears after position 0 and before any '#'. A '?' inside
        // the fragment stays part of the fragment.
        int index = baseUrl.indexOf('?');
        int index2 = baseUrl.indexOf('#');
        String base;
        //params use HashMap has wrong order
        Map<String, Object> finalParams = new LinkedHashMap<>();
        if (index > 0 && (index2 < 0 || index < index2)) {
            base = baseUrl.substring(0, index);
            String query;
            if (index2 > index) {
                query = baseUrl.substring(index + 1, index2);
            } else {
                query = baseUrl.substring(index + 1);
            }
            if (!query.isEmpty()) {
                String[] fragments;
                // The query uses '&' as its separator if one occurs after its first character,
                // otherwise ';', and otherwise it is treated as a single pair.
                if (query.indexOf('&') > 0) {
                    fragments = query.split("&");
                } else if (query.indexOf(';') > 0) {
                    fragments = query.split(";");
                } else {
                    fragments = new String[]{query};
                }
                for (String requestParam : fragments) {
                    int nameValuePosition = requestParam.indexOf('=');
                    // A fragment without '=' is kept as a key with an empty value and is written
                    // back as "key=".
                    if (nameValuePosition < 0) {
                        finalParams.put(requestParam, EMPTY);
                    } else {
                        finalParams.put(decodeUrl(
                                requestParam.substring(0, nameValuePosition)),
                                decodeUrl(requestParam.substring(nameValuePosition + 1)));
                    }
                }
            }
        } else {
            if (index2 > 0) {
                base = baseUrl.substring(0, index2);
            } else {
                base = baseUrl;
            }
        }
        Object value;

        for (Map.Entry<String, ?> param : params.entrySet()) {
            value = param.getValue();
            // With removeNullValues, a null drops the key, even one from the original query.
            // Without it, the null is kept and encodeUrl(Map) writes it as the text "null".
            if (value == null && removeNullValues) {
                finalParams.remove(param.getKey());
            } else {
                finalParams.put(param.getKey(), value);
            }

        }
        String finel = encodeUrl(finalParams);
        StringBuilder builder = new StringBuilder(base);
        if (!TextUtils.isEmpty(finel)) {
            builder.append('?');
            builder.append(finel);
        }
        if (index2 > 0) {
            String anchor = baseUrl.substring(index2 + 1);
            builder.append('#');
            // The fragment is decoded and then re-encoded, so it comes out in URLEncoder form
            // encoding.
            builder.append(encodeUrl(decodeUrl(anchor)));
        }
        return builder.toString();
    }

    /**
     * Null or empty input gives EMPTY. Malformed escapes make URLDecoder throw, and the input is
     * then returned unchanged after logging.
     */
    public static String decodeUrl(String value) {
        if (value == null || value.isEmpty()) {
            return EMPTY;
        }
        String result = value;
        try {
            result = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "decodeUrl: " + e);
        }
        return result;
    }

    /**
     * Uses form encoding, so a space becomes '+' rather than "%20". On failure the input is
     * returned unchanged.
     */
    public static String encodeUrl(String value) {
        if (value == null || value.isEmpty()) {
            return EMPTY;
        }
        String result = value;
        try {
            result = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "encodeUrl: " + e);
        }
        return result;
    }

    /**
     * Keys and values are encoded separately. Example: {a="x y", b=null} gives "a=x+y&b=null".
     */
    public static String encodeUrl(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return EMPTY;
        }

        boolean first = true;

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                builder.append('&');
            }
            builder.append(encodeUrl(entry.getKey()));
            builder.append('=');
            builder.append(encodeUrl(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    /**
     * Accepts only positive integers with no leading zero: "10" matches, while "0", "007" and "-5"
     * do not. There is no length limit, so a match may not fit in an int.
     */
    public static boolean isIntData(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String regex = "[1-9][0-9]*";
        Pattern p = Pattern.compile(regex);
        Boolean isNum = p.matcher(content).matches();
        return isNum;
    }

    /**
     * 将数组的元素连接
     */
    public static String join(Integer[] array, char sep) {
        String result = "";
        if (array != null && array.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (Integer i : array) {
                sb.append(i);
                sb.append(sep);
            }
            sb.deleteCharAt(sb.length() - 1);
            result = sb.toString();
        }
        return result;
    }
}
