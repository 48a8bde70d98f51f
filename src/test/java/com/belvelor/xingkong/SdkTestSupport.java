package com.belvelor.xingkong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Test support for the SDK's screens: their requests run on other threads and answer on the main
 * looper.
 */
public final class SdkTestSupport {

    /** The cities of the stand-in server's SDK data (two scenic spots nearby each). */
    public static final int CITY = 101010100;
    public static final int SHANGHAI = 101020100;
    public static final int UNKNOWN_CITY = 999;
    /** An id no city has the form of. */
    public static final int MALFORMED_CITY = -5;

    private SdkTestSupport() {
    }

    /** Runs the main looper for the given time, letting requests come back. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
