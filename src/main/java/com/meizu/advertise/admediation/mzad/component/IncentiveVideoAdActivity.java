/*
 * Full-screen portrait activity that plays a reward video and relays its playback and interaction
 * events to the mediation reward listener. Before starting it, RewardVideoAd.showRewardVideoAd
 * stores the listener in RewardAdHolder, and the ad data sits in the static RewardVideoAd.adData.
 * onCreate reads both, so the page shows the data of the RewardVideoAd constructed most recently.
 * When the ad reports close, the close type is passed on and the activity finishes itself.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.advertise.admediation.base.component.IRewardVideo;
import com.meizu.advertise.admediation.mzad.R;
import com.meizu.advertise.api.IncentiveAd;
import com.meizu.advertise.api.IncentiveAdListener;
import com.meizu.advertise.log.AdLog;
import com.meizu.common.util.NavigationBarUtils;

/**
 * 激励视频落地页
 */
public class IncentiveVideoAdActivity extends Activity implements IncentiveAdListener {

    /**
     * Copied from RewardAdHolder in onCreate, before the ad is bound, so callbacks raised while
     * binding find it already set.
     */
    protected IRewardVideo.RewardAdInteractionListener rewardListener;

    private IncentiveAd incentiveAd;

    @Override
    public void onAdPause() {
        incentiveAd.getCurrentPosition();
        Log.e("--","Inncentive11 onAdPause");
        rewardListener.onAdPause();
    }

    @Override
    public void onAdReplay() {
        Log.e("--","Inncentive11 onAdReplay");
        rewardListener.onAdReplay();
    }

    @Override
    public void onAdResume() {
        Log.e("--","Inncentive11 onAdResume");
        rewardListener.onAdResume();
    }

    @Override
    public void onAdStart() {
        rewardListener.onAdStart();
    }

    @Override
    public void onAdStop() {
        Log.e("--","Inncentive11 onAdStop");
        rewardListener.onAdStop();
    }

    @Override
    public void onClick() {
        rewardListener.onClick();
    }

    /**
     * The listener is told of the close before finish starts tearing the page down; closeType is
     * passed on unchanged.
     */
    @Override
    public void onClose(int closeType) {
        AdLog.d("onClose:" + closeType);
        rewardListener.onClose(closeType);
        Log.e("--","Inncentive11 onClose:" + closeType);
        finish();
    }

    /**
     * Errors, load completion and no-ad are not passed to the reward listener.
     */
    @Override
    public void onError(String err) {

    }

    @Override
    public void onExposure() {
        rewardListener.onExposure();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onNoAd(long timeMS) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_incentive);
        rewardListener = RewardAdHolder.getInstance().listener;
        incentiveAd = findViewById(R.id.incentiveAd);
        incentiveAd.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The listener is attached before bindData so that events raised by binding reach this
        // activity.
        incentiveAd.setAdListener(this);
        // The video starts muted.
        incentiveAd.setMuteMode(true);
        // Reads the shared static data, which holds the most recent RewardVideoAd's item.
        incentiveAd.bindData(RewardVideoAd.adData);
        // Navigation bar colouring runs only on API 21 and up, the level where the window supports
        // a navigation bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            NavigationBarUtils.setNavigationBarColor(getWindow(), Color.BLACK, true);
            NavigationBarUtils.setDarkIconColor(getWindow(), false, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Here the ad itself is not paused or resumed along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
