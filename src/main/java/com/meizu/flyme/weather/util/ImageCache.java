/*
 * LRU cache of drawables keyed by Integer. Each entry's size is the byte count of its backing
 * bitmap, and that bitmap is recycled when the entry leaves the cache.
 */
package com.meizu.flyme.weather.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

class ImageCache extends LruCache<Integer, Drawable> {

    public static final int MAX_MEM_SIZE = 1024*96*1024;

    public ImageCache() {
        this(MAX_MEM_SIZE);
    }

    public ImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Integer key, Drawable drawable) {
        return drawableSizeOf(key, drawable);
    }

    protected int drawableSizeOf(Integer key, Drawable drawable) {
        // Every value put must be a BitmapDrawable, because sizing casts to it. A drawable with no
        // bitmap counts as 0 bytes.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null) {
            return bitmap.getByteCount();
        }
        return 0;
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, Drawable oldValue, Drawable newValue) {
        recycleEntry(evicted, key, oldValue, newValue);
    }

    protected void recycleEntry(boolean evicted, Integer key, Drawable oldValue, Drawable newValue) {
       // Runs on eviction, removal and replacement, so a drawable obtained from get can't be used
       // once its entry is dropped.
       recyleDrawable(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    public void recyleDrawable(Drawable drawable){
        // Skips drawables that are not bitmaps and bitmaps already recycled, so calling this twice
        // on the same drawable does no harm.
        if(drawable != null && drawable instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }
}
