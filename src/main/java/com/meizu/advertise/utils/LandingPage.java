/*
 * Launches the ad web-landing activity by explicit class name, passing an ad type and either an
 * optional close URL or a page URL, a data bundle and a fixed channel. Both start methods return
 * false instead of throwing when the launch fails. An instance holds an activity and intent pair
 * whose lifecycle callbacks only log, except onCreate, which fills the activity with a red view.
 */
package com.meizu.advertise.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

public class LandingPage {
    private static final String TAG = "zklog_LandingPage";

    public static final String INTENT_EXTRA_CLOSE = "LD_DXTRA_CLOSE";
    public static final String INTENT_EXTRA_TYPE = "LD_EXTRA_TYPE";

    protected Intent intent = null;
    protected Activity activity = null;

    public LandingPage(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static boolean start(Context context, int m_type, String pendingIntentUrl) {
        try {
            Intent intent = new Intent();
            // The component is resolved in the caller's own package, so the launch fails with a
            // caught exception if that package does not declare the activity.
            intent.setClassName(context, "com.meizu.adplatform.api.activity.WebSurfingActivity");
            // NEW_TASK is needed when context is not an Activity, because starting an activity
            // from such a context without it throws. setFlags replaces any flags already set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(LandingPage.INTENT_EXTRA_TYPE, m_type);
            // A null or empty URL leaves the close extra out entirely, so the receiver sees it as
            // absent rather than empty.
            if (!TextUtils.isEmpty(pendingIntentUrl))
                intent.putExtra(LandingPage.INTENT_EXTRA_CLOSE, pendingIntentUrl);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean start(Context context, int type, String url, Bundle zkdata) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.meizu.adplatform.api.activity.WebSurfingActivity");
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(LandingPage.INTENT_EXTRA_TYPE, type);
            // The keys come from Util so that the receiving activity can read the same extras.
            intent.putExtra(Util.KEY_URL, url);
            intent.putExtra(Util.KEY_BUNDLE_DATA, zkdata);
            intent.putExtra(Util.KEY_CHANNEL, "AD_A1006");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.d(TAG, "start Activity for ad detail");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start Activity for ad detail catch " + e.getMessage());
            return false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        ImageView image = new ImageView(activity);
        // ARGB value: alpha 0xFF is opaque and red 0xFF with zero green and blue, giving solid
        // red.
        image.setBackgroundColor(0xFFFF0000);
        activity.setContentView(image);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown");
        // Returning false reports the key as not consumed.
        return false;
    }
}
