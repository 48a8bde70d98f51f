/*
 * Supplies RxJava Schedulers for computation, I/O and UI work, each declared non-null.
 */
package com.meizu.flyme.base.ui.rx.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

}
