/*
 * LRU cache of decoded bitmaps keyed by Integer. Its limit is measured in bytes, not entry count,
 * and each bitmap is recycled when it leaves the cache.
 */
package com.meizu.flyme.weather.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapImageCache extends LruCache<Integer,Bitmap> {

    /**
     * Byte budget: 1024 × 96 × 1024 = 100,663,296 bytes, compared against the total getByteCount
     * of all entries.
     */
    public static final int MAX_MEM_SIZE = 1024*96*1024;

    public BitmapImageCache(){
        this(MAX_MEM_SIZE);
    }

    public BitmapImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Integer key, Bitmap bitmap) {
        return byteSizeOf(key,bitmap);
    }

    protected int byteSizeOf(Integer key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        recycleEntry(evicted, key, oldValue, newValue);
    }

    protected void recycleEntry(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue){
        // Runs on eviction, on explicit removal and on replacement by put. A bitmap returned by
        // get must therefore not be drawn after its entry leaves the cache.
        oldValue.recycle();
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
