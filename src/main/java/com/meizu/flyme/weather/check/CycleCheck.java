/*
 * Base for checks that run through CheckAction as RxJava 2 streams. generateCheck calls the
 * subclass's onCheck on subscription, then emits true and completes as soon as onCheck returns. It
 * does not wait for any work onCheck starts asynchronously. needCheck always allows the check, and
 * recycle completes the stored emitter if it is still live.
 */
package com.meizu.flyme.weather.check;

import android.app.Activity;

import com.meizu.flyme.base.check.CheckAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class CycleCheck implements CheckAction<Boolean> {

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, computed in int arithmetic, which fits below
     * 2^31.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final String NAME_CHECK = "check";
    private String mCheckName;
    private long mCheckDuration;
    private ObservableEmitter<Boolean> mSubscriber;

    public CycleCheck(String checkName, long checkDuration) {
        this.mCheckName = checkName;
        this.mCheckDuration = checkDuration;
    }

    @Override
    public final Observable<Boolean> generateCheck() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> subscriber) {
                // Stored so recycle can end it.
                mSubscriber = subscriber;
                onCheck();
                // Emitted right after onCheck returns, so a subclass that finishes later through a
                // callback is not awaited.
                subscriber.onNext(true);
                subscriber.onComplete();
            }
        });
    }

    @Override
    public boolean needCheck() {
        return true;
    }


    @Override
    public void recycle(Activity activity) {
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.onComplete();
        }
    }

    protected abstract void onCheck();
}
