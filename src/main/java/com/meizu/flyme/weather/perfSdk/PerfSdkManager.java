/*
 * Binds named scenes to CPU cores through one shared PerfSdk, allowing one open request per scene
 * name. init must run before getInstance, which otherwise throws. A request records the scene in a
 * list locked on itself and queues a main-thread release five seconds later. A cancel releases
 * only recorded scenes, drops that queued release and unlists the scene, so the scene can be
 * requested again.
 */
package com.meizu.flyme.weather.perfSdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.meizu.perf.sdk.PerfSdk;

import java.util.ArrayList;
import java.util.List;

public final class PerfSdkManager {

    private static PerfSdkManager sInstance;
    private PerfSdk mPerfSdk;
    private final String TAG = "PerfSdkManager";

    private PerfSdkManager(Context context) {
        mPerfSdk = PerfSdk.getInstance(context.getApplicationContext());
    }

    public static synchronized PerfSdkManager getInstance(){
        if (sInstance == null) {
            throw new IllegalStateException(
                    "PerfSdkManager must be called init(Context context) first");
        }
        return sInstance;
    }

    /**
     * Later calls do nothing, so the context from the first call is the one used.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new PerfSdkManager(context);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Scene names with an unreleased request; the list is also the lock that request and cancel
     * share.
     */
    private final List<String> mRequestingSceneList = new ArrayList<>();

    /**
     * @param sceneName 注册的场景名称
     * @param duration  场景持续时间
     * @param cpus      需要绑定的cpu核
     */
    public void requestBoostAffinity(final String sceneName, long duration, final int[] cpus) {
        synchronized (mRequestingSceneList) {
            /* 针对该场景，有资源申请未释放前，不得重复申请 */
            if (mRequestingSceneList.contains(sceneName)) {
                // While the scene is listed, a repeat request is ignored, including its new
                // duration and cores.
                return;
            }

            Log.i(TAG, "requestBoostAffinity " + sceneName);
            mPerfSdk.requestBoostAffinity(sceneName, duration, cpus);
            mRequestingSceneList.add(sceneName);

            /* 为了保险起见，5s后强制释放 */
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    cancelBoostAffinity(sceneName, cpus);
                }
            }, sceneName.intern(), SystemClock.uptimeMillis() + 5000);
        }
    }

    public void cancelBoostAffinity(String sceneName, int[] cpus) {
        synchronized (mRequestingSceneList) {
            if (mRequestingSceneList.contains(sceneName)) {
                Log.i(TAG, "cancelBoostAffinity " + sceneName);
                mPerfSdk.cancelBoostAffinity(sceneName, cpus);
                // Interning yields the same String object used as the token in
                // requestBoostAffinity, so this removes the pending forced release for this scene.
                mHandler.removeCallbacksAndMessages(sceneName.intern());

                /* 移除非在执行的场景，表示该场景没有处于绑定状态。 */
                mRequestingSceneList.remove(sceneName);
            }
        }
    }

    public void cancelBoostAffinityDelay(final String sceneName, final int[] cpus, long duration) {
        // Caps the wait at 5000 ms: 8000 becomes 5000, and 3000 stays. This post has no token, so
        // cancelBoostAffinity cannot remove it. If it fires after the scene is released, it finds
        // the scene unlisted and does nothing.
        duration = duration >= 5000 ? 5000 : duration;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelBoostAffinity(sceneName, cpus);
            }
        }, duration);
    }
}
