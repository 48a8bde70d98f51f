// Stand-in for the app store SDK's MD5 helper: lower-case hex MD5 of the UTF-8 text (okio's).
package com.meizu.flyme.appcenter.appcentersdk.utils;

import okio.ByteString;

public final class MD5Util {
    private MD5Util() {
    }

    public static String MD5Encode(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
