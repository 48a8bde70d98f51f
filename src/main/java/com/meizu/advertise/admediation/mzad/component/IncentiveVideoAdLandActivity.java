/*
 * Landscape counterpart of the portrait reward page, opened by RewardVideoAd when the requested
 * orientation is SCREEN_ORIENTATION_LANDSCAPE. It follows the same flow: the listener comes from
 * RewardAdHolder, the data comes from the static RewardVideoAd.adData, playback and interaction
 * events are forwarded, and the page finishes on close. It differs in three ways: it asks the ad
 * for landscape orientation, makes the navigation bar transparent, and pauses and resumes the ad
 * along with the activity's lifecycle.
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

public class IncentiveVideoAdLandActivity extends Activity implements IncentiveAdListener {

    /**
     * Filled from RewardAdHolder in onCreate, before the ad is bound, so callbacks raised while
     * binding find it already set.
     */
    protected IRewardVideo.RewardAdInteractionListener rewardListener;

    private IncentiveAd incentiveAd;

    @Override
    public void onAdPause() {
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
     * The close is reported before finish, with closeType passed on unchanged.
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
        // Landscape here, where the portrait page uses SCREEN_ORIENTATION_PORTRAIT on the same
        // layout.
        incentiveAd.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Attached before bindData so that events raised by binding reach this activity.
        incentiveAd.setAdListener(this);
        incentiveAd.setMuteMode(true);
        incentiveAd.bindData(RewardVideoAd.adData);
        if (Build.VERSION.SDK_INT >= 21) {
            // A transparent bar, where the portrait page uses black; this runs only on API 21 and
            // up.
            NavigationBarUtils.setNavigationBarColor(getWindow(), Color.TRANSPARENT, true);
            NavigationBarUtils.setDarkIconColor(getWindow(), false, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because the field comes from findViewById in onCreate and is not otherwise
        // checked.
        if (incentiveAd != null) {
            incentiveAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes whenever the activity returns to the foreground, matching the pause in
        // onPause.
        if (incentiveAd != null) {
            incentiveAd.resume();
        }
    }
}
