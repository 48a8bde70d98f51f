/*
 * Acts as a launch entry that either forwards to the home screen or, when started with the
 * DELAY_START_FROM_APPLICATION flag, shows an invisible window briefly and then finishes. In the
 * forward case it copies the incoming intent, points it at WeatherHomeActivity and finishes
 * itself. In the flagged case it shrinks the window to a transparent one-pixel box and schedules
 * finishAndRemoveTask after a random delay. It also logs an exposure event and stores the start
 * time, which getLastTime reads back from the same preferences.
 */
package com.meizu.flyme.weather.modules.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.AppCompatActivity;

import java.util.Random;

public class WeatherMainActivity extends AppCompatActivity {
    /**
     * Kept in a field so onDestroy can remove this exact runnable; finishAndRemoveTask also drops
     * the task from the recent tasks list.
     */
    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logD("WeatherApplication_delay", "WeatherMainActivity finishAndRemoveTask");
            finishAndRemoveTask();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final boolean is_from_app = intent != null && intent.getBooleanExtra("DELAY_START_FROM_APPLICATION", false);
        if (is_from_app) {
            // 如果是WeatherApplication的延时启动，finish本页面
            LogHelper.logD("WeatherApplication_delay", "WeatherMainActivity is started by application now");
            {
                // 将本页面设置在左上角
                Window window = getWindow();
                window.setGravity(Gravity.START | Gravity.TOP);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.x = 0;
                attributes.y = 0;
                attributes.height = 1;
                attributes.width = 1;
                // A 1 by 1 window at the origin with alpha 0 keeps the page effectively invisible
                // for the short time it lives.
                attributes.alpha = 0;
                window.setAttributes(attributes);
            }
            {
                // 延迟关闭并移出Task列表
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    // nextInt(300) yields 0 to 299, so the delay is 200 to 499 ms; for example, a
                    // draw of 87 gives 287 ms.
                    final int delay = new Random().nextInt(300) + 200;
                    LogHelper.logD("WeatherApplication_delay", "delay to finish: " + delay);
                    decorView.postDelayed(mFinishRunnable, delay);
                }
            }
            UsageStatsHelper.instance(this).onActionX("page_start_expose");
            saveLastTime(this);
        } else {
            // 不是延时启动发的消息就直接启动WeatherHomeActivity
            Intent newIntent = new Intent();
            if (intent != null) {
                // Copying the intent keeps its action, data and extras, so WeatherHomeActivity
                // still sees, for example, the 15-day shortcut action.
                newIntent = new Intent(intent);
            }
            newIntent.setClass(this, WeatherHomeActivity.class);
            startActivity(newIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Removes a finish that is still pending so it cannot run after the activity is
            // destroyed.
            decorView.removeCallbacks(mFinishRunnable);
        }
    }

    public static void saveLastTime(android.content.Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_WEATHER_ACTIVITY", Context.MODE_PRIVATE);
        sp.edit().putLong("KEY_WEATHER_MAIN_ACTIVITY_LAST_START_TIME", System.currentTimeMillis()).apply();
    }

    public static long getLastTime(android.content.Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_WEATHER_ACTIVITY", Context.MODE_PRIVATE);
        // Returns 0 when no start time has been saved yet.
        return sp.getLong("KEY_WEATHER_MAIN_ACTIVITY_LAST_START_TIME", 0L);
    }
}
