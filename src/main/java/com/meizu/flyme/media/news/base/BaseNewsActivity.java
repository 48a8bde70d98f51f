/*
 * Gives news screens a base Activity that forwards each lifecycle callback, saved-state callback,
 * activity result and back press to one delegate supplied by the subclass. The delegate is created
 * once per Activity instance and kept for its whole life. Setup callbacks reach the delegate after
 * the framework's own handling, while pause, stop and destroy reach it first, so the delegate
 * still sees a live Activity while tearing down.
 */
package com.meizu.flyme.media.news.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import flyme.support.v7.app.AppCompatActivity;

/**
 * Activity 基类，将生命周期转发给 {@link BaseNewsDelegate}
 */
public abstract class BaseNewsActivity extends AppCompatActivity {
    private static final String TAG = "NewsBaseActivity";

    /**
     * Runs during construction, before any subclass field initializer, so createActivityDelegate
     * must not rely on subclass fields.
     */
    private final BaseNewsDelegate mActivityDelegate = createActivityDelegate();

    @NonNull
    protected abstract BaseNewsDelegate createActivityDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityDelegate.onCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivityDelegate.onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mActivityDelegate.onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        mActivityDelegate.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        mActivityDelegate.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mActivityDelegate.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mActivityDelegate.onSaveInstanceState(this, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Unlike saving, restoring calls the delegate before the framework restores view state.
        mActivityDelegate.onRestoreInstanceState(this, savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActivityDelegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result means the delegate consumed the back press, so the default back handling
        // is skipped.
        if (mActivityDelegate.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
