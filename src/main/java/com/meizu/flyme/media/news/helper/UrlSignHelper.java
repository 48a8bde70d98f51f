/*
 * Signs a request parameter map in place by adding a timestamp "t" and a "sign" value. The sign is
 * the MD5 digest, over UTF-8, of all parameters sorted by key and joined as key=value pairs with
 * '&', followed by ':' and a fixed key.
 */
package com.meizu.flyme.media.news.helper;

import com.meizu.flyme.media.news.util.MD5Utils;
import com.meizu.flyme.media.news.util.NewsTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UrlSignHelper {

    private static final String KEY
            = "YOUR_SIGN_KEY";

    public static void addSignature(Map<String, String> paramMap) {
        // An existing sign means the map counts as already signed, so neither t nor sign is
        // touched.
        if (paramMap.containsKey("sign")) {
            return;
        }
        // t is added before sorting so the timestamp is covered by the signature; the map must
        // therefore accept new entries.
        paramMap.put("t", String.valueOf(System.currentTimeMillis()));
        List<Map.Entry<String, String>> paramList = new ArrayList<>(paramMap.entrySet());
        // Keys compare with String.compareTo, so ordering is case-sensitive and uppercase sorts
        // before lowercase. Values are joined unencoded. Example: {b=2, a=1} is signed as
        // "a=1&b=2&t=<millis>:" followed by the key.
        Collections.sort(paramList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramList) {
            String key = (String) NewsTextUtils.nullToEmpty(entry.getKey());
            String value = (String) NewsTextUtils.nullToEmpty(entry.getValue());
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append('=').append(value);
        }
        sb.append(":").append(KEY);
        String sign = MD5Utils.MD5Encode(sb.toString(), "utf-8");
        paramMap.put("sign", sign);
    }
}
