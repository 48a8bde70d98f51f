/*
 * Wraps Glide to load images into views with a shared placeholder and to clear its caches.
 * getRequestOptions lazily builds one RequestOptions, which loadImageView installs as the request
 * manager's defaults before each load. The cache helpers clear memory on the calling thread and
 * the disk cache on a new background thread. fixGlideCacheDirAsync recreates the disk cache
 * directory when it has vanished.
 */
package com.meizu.flyme.media.news.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.lite.R;

import java.io.File;

public class NewsImageUtils {
    private static final String TAG = "NewsImageUtils";
    public static RequestOptions mOptions = null;

    /**
     * Built on the first call and reused afterwards. The field is public, so anything assigned to
     * it replaces the options returned here.
     */
    public static RequestOptions getRequestOptions() {
        if (mOptions == null) {
            mOptions = new RequestOptions()
                    .placeholder(R.color.news_lite_color_placeholder);
        }
        return mOptions;
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static void loadImageView(String url, ImageView mImageView, Context context) {
        Glide.with(context)
                .setDefaultRequestOptions(NewsImageUtils.getRequestOptions())
                .load(url)
                .into(mImageView);
    }

    /**
     * Glide expects memory clearing on the main thread and disk clearing off it, hence the split
     * between this call and the new thread.
     */
    public static void clearCache(final Context context) {
        //在工作线程中需要你清理硬盘中的缓存
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 如果检测到glide的缓存目录不存在，立刻自动创建并清理缓存
     */
    public static void fixGlideCacheDirAsync(Context context) {
        // This is Glide's default internal disk cache directory under the app's cache dir.
        File glideCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (!glideCacheDir.exists()) {
            NewsLogHelper.w(TAG, "fixGlideCacheDirAsync, glide cache directory is not exist, need to fix it");
            NewsLogHelper.w(TAG, "fixGlideCacheDirAsync, mkdirs result=%b", glideCacheDir.mkdirs());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        }
    }
}
