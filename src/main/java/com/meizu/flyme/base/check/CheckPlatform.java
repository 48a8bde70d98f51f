/*
 * Runs groups of CheckAction checks in two phases for an activity. The Builder collects pre and
 * post groups. startCheck asks each action needCheck, turns the actions that need it into
 * observables and recycles the rest, then runs the pre groups one after another, with each group's
 * checks combined by zip. When the pre chain completes, the post groups run the same way, and the
 * listener gets the pre result on the main thread. A shared lock guards the status and the action
 * lists, and recycle releases every action and resets the status.
 */
package com.meizu.flyme.base.check;

import android.app.Activity;
import android.util.Log;

import com.meizu.flyme.base.util.CheckData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CheckPlatform {
    final String logTag = "CheckPlatform";
    private Activity mActivity;
    /**
     * Null before the first run and after recycle. Null or CHECK_FAILED lets startCheck begin a
     * new run, while CHECKING and CHECK_SUCCESSFUL make it return at once.
     */
    private CheckPlatform.CheckStatus mCheckStatus;
    private Object mCheckSyncObj = new Object();
    /**
     * Rebuilt by initCheckList on each run. It has one inner list per group that still had an
     * action needing its check, holding those actions' observables.
     */
    private List<List<Observable<Boolean>>> mPreCheckList;
    private List<List<Observable<Boolean>>> mPostCheckList;
    /**
     * These are the builder's own lists, shared by reference, so groups added to the builder after
     * build are seen by later runs.
     */
    private List<List<CheckAction>> mPreCheckActionList;
    private List<List<CheckAction>> mPostCheckActionList;
    private Disposable mPreSubscription;
    private Disposable mPostSubscription;

    private CheckPlatform(CheckPlatform.Builder builder) {
        this.mActivity = builder.mActivity;
        this.mPreCheckActionList = builder.mPreCheckActionList;
        this.mPostCheckActionList = builder.mPostCheckActionList;
    }

    public static CheckPlatform.Builder from(Activity activity, String currentForm) {
        return new CheckPlatform.Builder(activity, currentForm);
    }

    private void initCheckList() {
        this.mPreCheckList = new ArrayList<>();
        this.mPostCheckList = new ArrayList<>();
        Log.d("CheckPlatform", "check PreCheckActionList ");
        this.initNeedCheckList(this.mPreCheckActionList, this.mPreCheckList);
        Log.d("CheckPlatform", "check PostCheckActionList ");
        this.initNeedCheckList(this.mPostCheckActionList, this.mPostCheckList);
    }

    /**
     * For example, pre groups [[a, b], [c]] where b.needCheck() is false become
     * [[a.generateCheck()], [c.generateCheck()]], and b.recycle(mActivity) is called.
     */
    private void initNeedCheckList(List<List<CheckAction>> originCheckList, List<List<Observable<Boolean>>> needCheckList) {
        Iterator<List<CheckAction>> listIterator = originCheckList.iterator();

        while(listIterator.hasNext()) {
            List<CheckAction> checkActionList = listIterator.next();
            ArrayList<Observable<Boolean>> actionResult = new ArrayList<>();
            Iterator<CheckAction> actionIterator = checkActionList.iterator();

            while(actionIterator.hasNext()) {
                CheckAction action = actionIterator.next();
                boolean needCheck = action.needCheck();
                Log.d("CheckPlatform", "initNeedCheckList " + action.getClass().getSimpleName() + " needCheck " + needCheck);
                if (needCheck) {
                    actionResult.add(action.generateCheck());
                } else {
                    action.recycle(this.mActivity);
                }
            }

            // A group whose actions all skip is dropped, so zip is never handed an empty list.
            if (actionResult.size() > 0) {
                needCheckList.add(actionResult);
            }
        }

    }

    // Emits true once every check of the group has emitted.
    private Observable<Boolean> getZipObserver(List<Observable<Boolean>> actionList) {
        // zip subscribes to every check of the group and emits each time all of them have a new
        // item. An error from any check ends the group with that error, which stops the whole
        // phase.
        return Observable.zip(actionList, new Function<Object[], Boolean>() {
            @Override
            public Boolean apply(@NonNull Object[] objects) throws Exception {
                return true;
            }
        });
    }

    /**
     * mCheckStatus is left as it is, so a run stopped while CHECKING keeps later startCheck calls
     * returning until recycle clears the status.
     */
    public void endCheck() {
        if (this.mPreSubscription != null && !this.mPreSubscription.isDisposed()) {
            this.mPreSubscription.dispose();
        }

        if (this.mPostSubscription != null && !this.mPostSubscription.isDisposed()) {
            this.mPostSubscription.dispose();
        }

    }

    /**
     * Recycles every pre action, skipped or not, then clears the pre groups. A later startCheck
     * then finds no pre check and goes straight to the post phase.
     */
    public void recyclePreAction(Activity activity) {
        synchronized(this.mCheckSyncObj) {
            if (CheckData.hasData(this.mPreCheckActionList)) {
                Iterator<List<CheckAction>> listIterator = this.mPreCheckActionList.iterator();

                while(listIterator.hasNext()) {
                    List<CheckAction> actionList = listIterator.next();
                    Iterator<CheckAction> actionIterator = actionList.iterator();

                    while(actionIterator.hasNext()) {
                        CheckAction action = actionIterator.next();
                        action.recycle(activity);
                    }
                }

                this.mPreCheckActionList.clear();
            }

        }
    }

    /**
     * The nested recyclePreAction takes the same lock again, which Java monitors allow. Post
     * actions are recycled but kept, and with mActivity cleared a later run recycles skipped
     * actions with null.
     */
    public void recycle(Activity activity) {
        synchronized(this.mCheckSyncObj) {
            this.recyclePreAction(activity);
            Iterator<List<CheckAction>> listIterator = this.mPostCheckActionList.iterator();

            while(listIterator.hasNext()) {
                List<CheckAction> actionList = listIterator.next();
                Iterator<CheckAction> actionIterator = actionList.iterator();

                while(actionIterator.hasNext()) {
                    CheckAction action = actionIterator.next();
                    action.recycle(activity);
                }
            }

            this.mCheckStatus = null;
            this.mActivity = null;
        }
    }

    public void startCheck(final CheckPlatform.CheckListener checkListener) {
        synchronized(this.mCheckSyncObj) {
            Log.d("CheckPlatform", "startCheck mIsCheck " + this.mCheckStatus);
            // A run in progress or one that already succeeded makes this call a no-op. needCheck
            // is asked again on each new run, so a retry after failure may check a different set
            // of actions.
            if (this.mCheckStatus != CheckPlatform.CheckStatus.CHECKING && this.mCheckStatus != CheckPlatform.CheckStatus.CHECK_SUCCESSFUL) {
                this.mCheckStatus = CheckPlatform.CheckStatus.CHECKING;
                this.initCheckList();
                Observable<Boolean> preCheck;
                if (this.mPreCheckList != null && this.mPreCheckList.size() != 0) {
                    preCheck = this.doPreCheck();
                } else {
                    Log.d("CheckPlatform", "mPreCheckList empty so call onCheckEnd(true, null)");
                    // With no pre group, the run succeeds at once with a single true, and the post
                    // phase still starts.
                    preCheck = Observable.just(true);
                }

                // doOnComplete sits after takeLast(1), so doPostCheck starts on the thread that
                // completes the pre chain, not on the main thread. An error skips it, so post
                // checks follow only a pre phase that ended without error. Subscription happens on
                // io, and the callbacks below run on the main thread.
                this.mPreSubscription = preCheck.takeLast(1).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        CheckPlatform.this.doPostCheck();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The status is written under the lock because this runs on the main
                        // thread while startCheck and recycle may run on other threads.
                        synchronized(CheckPlatform.this.mCheckSyncObj) {
                            CheckPlatform.this.mCheckStatus = CheckPlatform.CheckStatus.CHECK_SUCCESSFUL;
                        }
                        // Runs once per run, for the last true emitted by the pre chain.
                        if (checkListener != null) {
                            checkListener.onCheckEnd(true, null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure from any pre check ends up here, and CHECK_FAILED lets a later
                        // startCheck retry.
                        Log.d("CheckPlatform", "Check error => " + throwable.toString());
                        synchronized(CheckPlatform.this.mCheckSyncObj) {
                            CheckPlatform.this.mCheckStatus = CheckPlatform.CheckStatus.CHECK_FAILED;
                        }
                        if (checkListener != null) {
                            checkListener.onCheckEnd(false, throwable);
                        }

                    }
                });
            }

        }
    }

    /**
     * concatMap subscribes to a group's zip only after the previous group completes. With groups
     * [[a], [c]], check c starts only once a's group is done.
     */
    private Observable<Boolean> doPreCheck() {
        return Observable.fromIterable(this.mPreCheckList).concatMap(new Function<List<Observable<Boolean>>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(@NonNull List<Observable<Boolean>> checkList) throws Exception {
                return CheckPlatform.this.getZipObserver(checkList);
            }
        });
    }

    private void doPostCheck() {
        // Post groups run in order as in doPreCheck, but their results and errors are only logged
        // and never reach the listener. The subscription is kept so that endCheck can dispose it.
        if (this.mPostCheckList != null && this.mPostCheckList.size() != 0) {
            this.mPostSubscription = Observable.fromIterable(this.mPostCheckList).concatMap(new Function<List<Observable<Boolean>>, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(@NonNull List<Observable<Boolean>> checkList) throws Exception {
                    return CheckPlatform.this.getZipObserver(checkList);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean position) {
                    Log.d("CheckPlatform", "doPostCheck callNextAction " + position);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    Log.d("CheckPlatform", "doPostCheck Throwable " + e.toString());
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    Log.d("CheckPlatform", "doPostCheck onCompleted");
                }
            });
        }
    }

    public static final class Builder {
        private Activity mActivity;
        private String mCurrentForm;
        private List<List<CheckAction>> mPreCheckActionList = new ArrayList<>();
        private List<List<CheckAction>> mPostCheckActionList = new ArrayList<>();

        private Builder(Activity activity, String currentForm) {
            this.mActivity = activity;
            this.mCurrentForm = currentForm;
        }

        /**
         * Each call adds one group whose actions run together, and groups run in call order.
         * Calling with no actions adds an empty group, which initNeedCheckList drops.
         */
        public CheckPlatform.Builder addPreCheck(CheckAction... actions) {
            ArrayList<CheckAction> checkList = new ArrayList<>();
            Collections.addAll(checkList, actions);
            this.mPreCheckActionList.add(checkList);
            return this;
        }

        /**
         * Grouped the same way as addPreCheck, but these groups run only after the pre phase
         * completes.
         */
        public CheckPlatform.Builder addPostCheck(CheckAction... actions) {
            ArrayList<CheckAction> checkList = new ArrayList<>();
            Collections.addAll(checkList, actions);
            this.mPostCheckActionList.add(checkList);
            return this;
        }

        public CheckPlatform build() {
            return new CheckPlatform(this);
        }
    }

    /**
     * Called on the main thread with (true, null) after the pre phase, or with (false, throwable)
     * when a pre check fails.
     */
    public interface CheckListener {
        void onCheckEnd(boolean success, Throwable throwable);
    }

    private static enum CheckStatus {
        CHECKING,
        CHECK_SUCCESSFUL,
        CHECK_FAILED;

        private CheckStatus() {
        }
    }
}
