// Stand-in for the combined splash SDK's signing helpers: random nonce and the MD5 hex of the
// joined values (okio's).
package com.meizu.flyme.adcombined.SplashAd.util;

import java.security.SecureRandom;
import java.util.List;

import okio.ByteString;

public final class MD5Util {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private MD5Util() {
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getSignString(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        return ByteString.encodeUtf8(joined.toString()).md5().hex();
    }
}
