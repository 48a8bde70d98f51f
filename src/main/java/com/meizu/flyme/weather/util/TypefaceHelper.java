/*
 * Hands out one shared helper that creates three system typefaces on their first request and
 * returns the same objects afterwards.
 */
package com.meizu.flyme.weather.util;

import android.graphics.Typeface;

/**
 * The typefaces of the numbers and texts, made once.
 */
public class TypefaceHelper {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * helper; the second null check inside the lock stops two threads from each creating one.
     */
    private static volatile TypefaceHelper sInstance;

    private Typeface mRobotoNormal;
    private Typeface mRobotoMedium;
    private Typeface mSFDINBotoMedium;

    public static TypefaceHelper getInstance() {
        if (sInstance == null) {
            synchronized (TypefaceHelper.class) {
                if (sInstance == null) {
                    sInstance = new TypefaceHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each getter fills its field on the first call only; later calls return the cached typeface.
     */
    public Typeface getRobotoNormal() {
        if (mRobotoNormal == null) {
            mRobotoNormal = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return mRobotoNormal;
    }

    public Typeface getRobotoMedium() {
        if (mRobotoMedium == null) {
            mRobotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return mRobotoMedium;
    }

    public Typeface getSFDINBotoMedium() {
        if (mSFDINBotoMedium == null) {
            mSFDINBotoMedium = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return mSFDINBotoMedium;
    }
}
