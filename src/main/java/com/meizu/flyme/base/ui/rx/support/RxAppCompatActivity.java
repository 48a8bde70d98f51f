/*
 * Publishes each lifecycle callback as an ActivityEvent on a BehaviorSubject. lifecycle exposes
 * that subject read-only, and the bind methods turn it into transformers that end a stream at a
 * given or matching event. Start-side events are sent after the super call and teardown events
 * before it, so subscribers see the activity in its current state.
 */
package com.meizu.flyme.base.ui.rx.support;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.meizu.flyme.base.ui.app.BaseActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * BaseActivity that is a LifecycleProvider of ActivityEvent, as the rxlifecycle2 component
 * activity is, so streams composed with bindUntilEvent/bindToLifecycle end with the activity.
 */
public class RxAppCompatActivity extends BaseActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Keeps the latest event and replays it to new subscribers, so bindToLifecycle can pick the
     * end event from where the activity is now.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide keeps callers from casting back to the subject and emitting events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sent before super.onCreate, so code run inside it, such as BaseActivity's
        // setContentView, can already bind to the lifecycle.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
