package com.meizu.flyme.base.gmvp.presenter;

import com.meizu.flyme.base.ui.rx.schedulers.BaseSchedulerProvider;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Presenter that binds its streams to the lifecycle of the fragment it was built with, and runs
 * them on the shared schedulers.
 */
public abstract class AbsRxPresenter {

    protected final LifecycleProvider<FragmentEvent> mLifecycleProvider;
    protected final LifecycleProvider<FragmentEvent> rxLifecycle;
    protected final BaseSchedulerProvider mSchedulerProvider;
    protected final BaseSchedulerProvider schedulers;

    public AbsRxPresenter(LifecycleProvider<FragmentEvent> lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
        rxLifecycle = lifecycleProvider;
        mSchedulerProvider = SchedulerProvider.getInstance();
        schedulers = mSchedulerProvider;
    }

    public abstract void start();

    public abstract void stop();
}
