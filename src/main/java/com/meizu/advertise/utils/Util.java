/*
 * Holds intent extra keys shared with the landing page, a connectivity check, and bitmap loading
 * through a static IBitmapLoader whose default decodes images from the app's assets under "ad/".
 */
package com.meizu.advertise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Util {
    public static final String KEY_URL = "url";
    public static final String KEY_BUNDLE_DATA = "zkdata";
    public static final String KEY_CHANNEL = "adchannel";
    public static final String KEY_DETAIL_CLOSE_INTENT = "closeintent";
    public static final String DOWNLOAD_ACTION = ".ADD_DOWNLOAD_TASK";

    /**
     * 是否连接网络
     */
    public static boolean isConnected(Context context) {
        try {
            // Any exception here, for example a null context, is printed and produces false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only an available Wi-Fi or mobile network counts as connected, so any other active
            // network type returns false.
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static IBitmapLoader sBitmapLoader = new BaseBitmapLoader();

    public static Bitmap loadAdBitmap(Context context, final String mPath) {
        // Returns null when no loader is set; otherwise the loader's result, which may itself be
        // null.
        if (sBitmapLoader != null)
            return sBitmapLoader.load(context, mPath);
        return null;
    }

    public static class BaseBitmapLoader implements IBitmapLoader {
        @Override
        public Bitmap load(Context context, String path) {
            InputStream inputStream = null;
            Bitmap placeAdBitmap = null;
            try {
                // The path is relative to the assets "ad/" folder: "banner.png" opens
                // assets/ad/banner.png.
                inputStream = context.getAssets().open("ad/" + path);
                // A missing asset is ignored silently, other read errors are printed, and
                // decodeStream returns null for undecodable data, so null covers all three cases.
                placeAdBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                // 找不到文件
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        // The stream is closed whether or not decoding succeeded, and close errors
                        // are ignored.
                        inputStream.close();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            return placeAdBitmap;
        }
    }

    public interface IBitmapLoader {
        Bitmap load(Context context, String mPath);
    }
}
