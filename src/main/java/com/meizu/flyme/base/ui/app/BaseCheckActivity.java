/*
 * Runs a pre-start check from onCreate and lets the subclass build its page only after that. The
 * subclass supplies a CheckPlatform.Builder. When it returns null, the page starts at once.
 * Otherwise the platform's startCheck runs inside a SimpleTask executed serially and reports back
 * through one shared listener. On success the listener hides check progress, releases pre-actions
 * and calls onPageStartAfterCheck with getPageBundle(); on failure it only hides the progress.
 * onDestroy ends and recycles the platform and drops any pending handler messages.
 */
package com.meizu.flyme.base.ui.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hy.weather.mz.hy.R;
import com.meizu.flyme.base.check.CheckPlatform;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.base.util.CheckActivity;
import com.meizu.flyme.base.util.SimpleTask;

public abstract class BaseCheckActivity extends RxAppCompatActivity {

    public static String TAG = "BaseCheckActivity";
    private static final int SHOW_PROGRESS_DELAY_DURATION = 500;
    private CheckPlatform.CheckListener mCheckListener;
    private CheckPlatform mCheckPlatform;
    private Handler mHandler;
    private View mProgressViewContainer;
    private boolean mIsCheckProgressShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page content comes from onPageStartAfterCheck, which this call reaches either directly
        // or once the check succeeds.
        startCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This is null when getCheckBuilder returned null; in that case no check ran and there is
        // nothing to end or recycle.
        if (mCheckPlatform != null) {
            mCheckPlatform.endCheck();
            mCheckPlatform.recycle(this);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void startCheck() {
        CheckPlatform.Builder builder = getCheckBuilder();
        if (builder != null) {
            mCheckPlatform = builder.build();
        }
        if (mCheckListener == null) {
            mCheckListener = new CheckPlatform.CheckListener() {
                @Override
                public void onCheckEnd(boolean isSuccess, final Throwable cause) {

                    // The check can finish after the activity is gone, and returning here keeps UI
                    // work and subclass callbacks off a dead activity.
                    if (!CheckActivity.isActivityAlive(BaseCheckActivity.this)) {
                        return;
                    }

                    hideCheckProgress();

                    // A failed check only hides the progress; cause is ignored and the page is
                    // never started.
                    if (isSuccess) {
                        Log.d(TAG, "call onPageStartAfterCheckSuccess");
                        onCheckSuccess();
                    }

                }
            };
        }
        if(mCheckPlatform!=null){
            SimpleTask startCheckTask = new SimpleTask() {

                @Override
                protected void run() {
                    mCheckPlatform.startCheck(mCheckListener);
                }
            };

            startCheckTask.executeInSerial();
        }else{
            // Without a platform, the page starts synchronously inside onCreate.
            onCheckSuccess();
        }

    }

    private void hideCheckProgress() {
        mIsCheckProgressShowing = false;
        // Progress lives in the window's content frame, so removal looks it up there; the null
        // checks and the cleared field make a second call do nothing.
        ViewGroup container = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (container != null && mProgressViewContainer != null) {
            container.removeView(mProgressViewContainer);
            mProgressViewContainer = null;
        }
    }

    private void onCheckSuccess() {
        if (mCheckPlatform != null) {
            // Pre-actions are released only after success, before the subclass receives the page
            // bundle.
            mCheckPlatform.recyclePreAction(this);
        }

        onPageStartAfterCheck(getPageBundle());
    }

    protected abstract void onPageStartAfterCheck(Bundle bundle);

    @Override
    protected int getLayoutId() {
        return R.layout.af;
    }

    /**
     * Returning null skips the check entirely and starts the page immediately.
     */
    protected abstract CheckPlatform.Builder getCheckBuilder();



}
