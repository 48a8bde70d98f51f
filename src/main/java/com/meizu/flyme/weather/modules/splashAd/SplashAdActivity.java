/*
 * Shows a full-screen launch ad, started either directly or for a result, and closes itself once
 * the ad is over or never arrives. onCreate adjusts the window for notched screens, reads the
 * for-result flag, stamps mStartTime and calls loadSplashAd, which asks AdHelper for an ad and
 * arms mFinishRunnable as a 2000 ms fallback. Every listener outcome except a shown ad goes
 * through toNextActivity, which keeps the screen up for at least 1000 ms from mStartTime before
 * the ad is released and the screen finishes. The static sbStarted flag is raised by the two start
 * methods and lowered in onDestroy.
 */
package com.meizu.flyme.weather.modules.splashAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.advertise.AdCacheSP;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.holder.IAdViewHolder;
import com.meizu.flyme.weather.advertise.listener.WeatherSplashAdLoadListener;
import com.meizu.flyme.weather.util.NavigationBarUtils;

/**
 * @Description:开屏运营位
 */
public class SplashAdActivity extends RxAppCompatActivity {
    /**
     * Request code passed to Fragment.startActivityForResult when the screen is opened for a
     * result.
     */
    public static final int SPLASH_AD_ACTIVITY_RESULT = 10010;
    private boolean mbForResult = false;
    private FrameLayout mAdContainer;
    private long mStartTime = 0;
    /**
     * Static, so shared across instances: set by either start method and cleared in onDestroy,
     * read through isSplashAdActivityStarted.
     */
    private static boolean sbStarted = false;
    private boolean mLoadAdSuccess = false;
    /**
     * Closes the screen only while no ad view is attached. Once onSuccess sets mLoadAdSuccess, a
     * later run does nothing until toNextActivity clears it, so the screen is then ended only by
     * the ad listener's callbacks.
     */
    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mLoadAdSuccess) {
                AdHelper.getInstance().release(0);
                finish();
            }
        }
    };

    public static boolean isSplashAdActivityStarted() {
        return sbStarted;
    }

    /**
     * The context must be an Activity, since the cast for the no-animation transition throws
     * otherwise; the flag is raised only after startActivity returns.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
        sbStarted = true;
    }

    /**
     * Adds FOR_RESULT to the intent so that finish later returns RESULT_OK; the transition
     * override is skipped when the fragment has no activity.
     */
    public static void startActivityForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SplashAdActivity.class);
        intent.putExtra("FOR_RESULT", true);
        fragment.startActivityForResult(intent, SPLASH_AD_ACTIVITY_RESULT);
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
        sbStarted = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout parentLayout = findViewById(R.id.outside_container);
        // On notched devices below Android P with the notch area shown, a system UI visibility bit
        // is added to the decor view; otherwise, on a notched device or on P and later, the root
        // layout stops applying system window insets.
        if (NavigationBarUtils.isFringeDevice()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !NavigationBarUtils.isFringeHidden(this)) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
            } else if (parentLayout != null) {
                parentLayout.setFitsSystemWindows(false);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && parentLayout != null){
            parentLayout.setFitsSystemWindows(false);
        }
        NavigationBarUtils.setBoundingRects(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mbForResult = getIntent().getExtras().getBoolean("FOR_RESULT", false);
        }
        // Baseline for the 1000 ms minimum display time that toNextActivity checks; every callback
        // from loadSplashAd compares against it.
        mStartTime = System.currentTimeMillis();
        loadSplashAd();
    }

    private void loadSplashAd() {
        mAdContainer = findViewById(R.id.splash_ad_container);
        final View bottomLayout = findViewById(R.id.splash_bottom_layout);
        if (mAdContainer != null) {
            AdHelper.getInstance().loadAd(this, 0, new WeatherSplashAdLoadListener() {
                @Override
                public void onNextActivity() {
                    toNextActivity();
                }

                @Override
                public void onSuccess(IAdViewHolder viewHolder) {
                    // Cancels the fallback finish before attaching the view; a view that is null
                    // or already has a parent is not shown, and the screen closes through
                    // toNextActivity instead.
                    if (mAdContainer != null) {
                        mAdContainer.removeCallbacks(mFinishRunnable);
                        View view = viewHolder.getAdView(mAdContainer);
                        if (view != null && view.getParent() == null) {
                            mAdContainer.removeAllViews();
                            mAdContainer.addView(view);
                            if (bottomLayout != null) {
                                bottomLayout.setVisibility(View.GONE);
                            }
                            // From here mFinishRunnable ignores its runs, so closing depends on
                            // the listener calling onNextActivity; the show counter is raised so
                            // the frequency check in SplashAdSP counts this display.
                            mLoadAdSuccess = true;
                            AdCacheSP.addSplashShowTimes(WeatherApplication.getInstance());
                        } else {
                            toNextActivity();
                        }
                    } else {
                        toNextActivity();
                    }
                }

                @Override
                public void onNoAd(long duration) {
                    toNextActivity();
                }

                @Override
                public void onFailure(String msg) {
                    toNextActivity();
                }
            });
            // Fallback armed after the request: if nothing has been shown within 2000 ms, the
            // runnable releases the ad and closes the screen. Removing first keeps one pending
            // copy, and if onSuccess already ran, the re-posted runnable does nothing because
            // mLoadAdSuccess is set.
            mAdContainer.removeCallbacks(mFinishRunnable);
            mAdContainer.postDelayed(mFinishRunnable, 2000);
        } else {
            toNextActivity();
        }
    }

    @Override
    public void finish() {
        // Returns the launching intent with RESULT_OK only when started for a result; the close
        // animation is set after super.finish so it replaces the default exit transition.
        if (mbForResult) {
            setResult(RESULT_OK, getIntent());
        }
        super.finish();
        overridePendingTransition(R.anim.anim_splash_close_enter, R.anim.anim_splash_close_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sbStarted = false;
        // Drops a pending fallback so it cannot release the ad or call finish on a destroyed
        // activity.
        if (mAdContainer != null) {
            mAdContainer.removeCallbacks(mFinishRunnable);
        }
    }

    public void toNextActivity() {
        // Keeps the screen up for at least 1000 ms. A call 300 ms after start clears
        // mLoadAdSuccess, so a shown ad no longer blocks the runnable, and reschedules it 700 ms
        // later; at 1000 ms or more the ad is released and the screen closes at once.
        if (System.currentTimeMillis() - mStartTime < 1000) {
            if (mAdContainer != null) {
                mLoadAdSuccess = false;
                mAdContainer.removeCallbacks(mFinishRunnable);
                mAdContainer.postDelayed(mFinishRunnable, 1000 - (System.currentTimeMillis() - mStartTime));
            }
        } else {
            AdHelper.getInstance().release(0);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key presses are reported as handled and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
