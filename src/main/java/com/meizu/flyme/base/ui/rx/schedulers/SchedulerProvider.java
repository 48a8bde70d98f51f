/*
 * Lazy singleton implementing BaseSchedulerProvider with RxJava's computation and io pools and the
 * Android main-thread scheduler. getInstance is synchronized, so concurrent first calls share one
 * instance.
 */
package com.meizu.flyme.base.ui.rx.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands out RxJava's own schedulers; ui() runs on the main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider sInstance;

    private SchedulerProvider() {
    }

    public static synchronized SchedulerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchedulerProvider();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        // Work observed on this scheduler may touch views.
        return AndroidSchedulers.mainThread();
    }
}
