/*
 * Receives the Activity callbacks forwarded by BaseNewsActivity and holds the Activity from
 * onCreate until onDestroy. Every hook is empty here and marked CallSuper, so subclasses add
 * behaviour but must still call up; skipping super in onCreate or onDestroy leaves the stored
 * Activity unset or never cleared.
 */
package com.meizu.flyme.media.news.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

/**
 * Activity 生命周期回调
 */
public class BaseNewsDelegate {
    private static final String TAG = "BaseNewsDelegate";

    private Activity mActivity;

    @SuppressWarnings("unchecked")
    public final <T extends Activity> T getActivity() {
        return (T) mActivity;
    }

    @CallSuper
    public void onCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        this.mActivity = activity;
    }

    @CallSuper
    public void onStart(Activity activity) {

    }

    @CallSuper
    public void onRestart(Activity activity) {

    }

    @CallSuper
    public void onResume(Activity activity) {

    }

    @CallSuper
    public void onPause(Activity activity) {

    }

    @CallSuper
    public void onStop(Activity activity) {

    }

    @CallSuper
    public void onDestroy(Activity activity) {
        // Rejects destruction by any Activity other than the one stored in onCreate.
        if (this.mActivity != activity) {
            throw new IllegalArgumentException("onDestroy");
        }
        this.mActivity = null;
    }

    @CallSuper
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @CallSuper
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }


    @CallSuper
    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 由 Activity 的 {@link Activity#onBackPressed()} 触发
     *
     * @return 是否 BaseNewsDelegate 处理
     */
    @CallSuper
    protected boolean handleBackPressed() {
        return false;
    }
}
