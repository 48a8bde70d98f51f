/*
 * One check: whether it must run, the observable that performs it, and a recycle hook given the
 * activity.
 */
package com.meizu.flyme.base.check;

import android.app.Activity;

import io.reactivex.Observable;

public interface CheckAction<T> {
    boolean needCheck();

    Observable<T> generateCheck();

    void recycle(Activity activity);
}
