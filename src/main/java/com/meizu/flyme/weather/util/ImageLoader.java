/*
 * Loads drawable resources by id through two LRU caches limited by byte size, held by a lazily
 * created singleton that uses the application context. load caches the BitmapDrawable itself and
 * returns the same object on each hit. loadDrawable caches the decoded Bitmap and wraps it in a
 * new BitmapDrawable on every call. shutdown empties both caches, which recycles every cached
 * bitmap.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageLoader {

    private static ImageLoader sIntance;

    private ImageCache mImageCache;

    private BitmapImageCache mStarImageCache;

    private Context mContext;

    public ImageLoader(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mImageCache = new ImageCache();
        mStarImageCache = new BitmapImageCache();
    }

    /**
     * Only the context passed on the first call is used; later arguments are ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (sIntance == null) {
            sIntance = new ImageLoader(context);
        }
        return sIntance;
    }

    public Drawable load(int resId) {
        // On a miss, the resource is decoded and the wrapper is stored. Two callers asking for the
        // same id therefore share one Drawable object and its state.
        Drawable drawable = mImageCache.get(resId);
        if (drawable == null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(),
                    BitmapFactory.decodeResource(mContext.getResources(), resId));
            mImageCache.put(resId, bitmapDrawable);
            drawable = bitmapDrawable;
        }
        return drawable;
    }

    public Drawable loadDrawable(int resId) {
        Bitmap bitmap = mStarImageCache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            mStarImageCache.put(resId, bitmap);
        }
        // A new wrapper on each call lets callers change drawable state separately, while the
        // pixel data stays shared in the cache.
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    public void shutdown() {
        // Recycles every cached bitmap, so drawables returned earlier by load or loadDrawable must
        // not be drawn afterward.
        mImageCache.evictAll();
        mStarImageCache.evictAll();
    }


}
