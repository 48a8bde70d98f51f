/*
 * Runs an app update check as a CycleCheck under its own tag with a one-day duration. onCheck
 * builds an RxJava 1 stream whose subscription stores the subscriber and starts the update
 * platform's check. The platform's callback later pushes one Message into that stored subscriber
 * and completes it. On the main thread the Message is inspected, and update info is displayed only
 * when it carries an update and the activity is still alive. recycle ends the stored subscription
 * so a late result is not handled after the activity is recycled.
 */
package com.meizu.flyme.weather.check;

import android.app.Activity;
import android.os.Message;

import com.meizu.flyme.base.util.CheckActivity;
import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CheckUpdate extends CycleCheck {
    public static final String TAG = "CheckUpdate";

    /**
     * Evaluates to 65537 (65536 + 1). It is the only what value the listener ever sets, so any
     * other outcome reaches the subscriber with what 0 and is ignored.
     */
    public static final int TAG_UPDATE = (1 << 16) + 1;

    public Activity mActivity;

    private Subscriber mSubscriber;

    public CheckUpdate(Activity activity) {
        super(TAG, ONE_DAY);
        this.mActivity = activity;
    }

    @Override
    protected void onCheck() {
        Observable.create(new Observable.OnSubscribe<Message>() {
            @Override
            public void call(final Subscriber<? super Message> subscriber) {
                // Stored before the check starts so the asynchronous listener and recycle can
                // reach it; each new subscription replaces the previous one.
                mSubscriber = subscriber;
                checkUpdate();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(final Message message) {
                        // The platform callback can arrive after the activity has finished, so
                        // nothing is shown then.
                        if (!CheckActivity.isActivityAlive(mActivity))
                            return;
                        if (message.what == TAG_UPDATE) {
                            UpdateInfo updateInfo = (UpdateInfo) message.obj;
                            MzUpdatePlatform.displayUpdateInfo(mActivity, updateInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void checkUpdate() {
        MzUpdatePlatform.checkUpdate(mActivity, new CheckListener() {
            @Override
            public void onCheckEnd(int status, UpdateInfo updateInfo) {
                // A new Message has what 0, so a non-zero status, or status 0 without an update,
                // still emits a message that the display action skips.
                Message message = new Message();
                switch (status) {
                    case 0:
                        if (updateInfo.mExistsUpdate) {
                            message.what = TAG_UPDATE;
                            message.obj = updateInfo;
                        }
                        break;
                }
                // onNext followed by onCompleted makes each check deliver exactly one message.
                if (mSubscriber != null) {
                    mSubscriber.onNext(message);
                    mSubscriber.onCompleted();
                }
            }
        });
    }


    @Override
    public void recycle(Activity context) {
        super.recycle(context);
        // Unsubscribing here stops the display action from receiving a result that arrives after
        // the activity is recycled.
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.unsubscribe();
        }
    }
}
