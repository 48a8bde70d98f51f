/*
 * Implements Updater by checking for a newer plugin package and downloading it, blocking the
 * calling thread throughout. update first gates on the network class and SharedPreferences flags.
 * It then registers a CheckFuture with MzUpdatePlatform and waits on it, and does the same with a
 * DownloadFuture. It returns the downloaded File, or null on refusal, an empty result, a failed
 * download or any exception. Both futures turn listener callbacks into blocking get calls by
 * storing the result under their own monitor and calling notifyAll.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.update.Updater;
import com.meizu.advertise.utils.NetworkUtils;
import com.meizu.update.component.DownloadEndListener;
import com.meizu.update.component.MzUpdatePlatform;
import com.meizu.update.component.PluginCheckListener;
import com.meizu.update.util.PluginUnity;
import com.meizu.update.util.PluginUpdateConfig;
import com.meizu.update.util.PluginUpdateInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AdUpdater implements Updater{
    private Context mContext;
    public AdUpdater(Context context){
        // The application context is kept so the updater does not hold a shorter-lived context
        // such as an Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public File update(String pluginName, String pluginVersion, int networkType){
        boolean updateEnable = isUpdateEnable();
        AdLog.d("updateEnable: " + updateEnable);
        if(!updateEnable){
            return null;
        }
        AdLog.d("update start...");
        final PluginUpdateConfig config = new PluginUpdateConfig();
        config.setCheckInterval(getCheckInterval());
        // The plugin is registered under the host app's own package name.
        PluginUnity unity = new PluginUnity(pluginName, pluginVersion, mContext.getPackageName(), 2);
        config.addPluginUnity(unity);

        final CheckFuture checkFuture = CheckFuture.create();
        MzUpdatePlatform.checkUpdateForPlugin(mContext, checkFuture, config);
        try {
            // This blocks in doGet until onCheckEnd has stored a result. A null result means no
            // update was offered.
            PluginUpdateInfo pluginUpdateInfo = checkFuture.get();
            if(pluginUpdateInfo == null){
                return null;
            }
            DownloadFuture downloadFuture = DownloadFuture.create();
            MzUpdatePlatform.downloadByPluginUpdateInfo(mContext, pluginUpdateInfo, downloadFuture);
            File apk = downloadFuture.get();
            if(apk == null){
                return null;
            }
            AdLog.d("update success: " + apk.getAbsolutePath());
            return apk;
        } catch (Exception e) {
            AdLog.e("update fail", e);
            return null;
        }
    }

    private static class CheckFuture implements PluginCheckListener, Future<PluginUpdateInfo> {
        /**
         * This flag separates "callback arrived with null" from "not yet arrived", because mResult
         * is legitimately null when no update exists.
         */
        private boolean mResultReceived = false;
        private PluginUpdateInfo mResult;
        private Exception mException;

        static CheckFuture create() {
            return new CheckFuture();
        }

        /**
         * Cancellation is unsupported, so this always returns false.
         */
        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public synchronized void onCheckEnd(int status, List<PluginUpdateInfo> pluginUpdateInfoList) {
            if (pluginUpdateInfoList == null || pluginUpdateInfoList.isEmpty()) {
                AdLog.d("no plugin update info, code = " + status);
                mResult = null;
            }  else {
                // Only the first entry is used, since update registers a single PluginUnity.
                mResult = pluginUpdateInfoList.get(0);
            }
            mResultReceived = true;
            // This wakes the thread waiting in doGet, which holds and releases the same monitor.
            notifyAll();
        }

        public PluginUpdateInfo get() throws InterruptedException, ExecutionException {
            try {
                return doGet(null);
            } catch (TimeoutException e) {
                // No timeout is expected when waiting without a limit, so one is rethrown as an
                // AssertionError instead of being declared.
                throw new AssertionError(e);
            }
        }

        public PluginUpdateInfo get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            // The timeout is converted to milliseconds; for example, 2 SECONDS becomes 2000. A
            // value of zero or less skips waiting and throws TimeoutException unless a result is
            // already present.
            return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
        }

        private synchronized PluginUpdateInfo doGet(Long timeoutMillis)
                throws ExecutionException, InterruptedException, TimeoutException {
            if (mException != null) {
                throw new ExecutionException(mException);
            }
            // This returns at once if the callback fired before get was called, so an early result
            // is not missed.
            if (mResultReceived) {
                return mResult;
            }
            if (timeoutMillis == null) {
                // wait(0) waits with no time limit.
                wait(0);
            } else if (timeoutMillis > 0) {
                wait(timeoutMillis);
            }
            if (mException != null) {
                throw new ExecutionException(mException);
            }
            if (!mResultReceived) {
                throw new TimeoutException();
            }
            return mResult;
        }

        public boolean isCancelled() {
            return false;
        }

        public synchronized boolean isDone() {
            return mResultReceived || mException != null || isCancelled();
        }
    }

    /**
     * Uses the same blocking pattern as CheckFuture, but carries the downloaded APK file.
     */
    private static class DownloadFuture implements DownloadEndListener, Future<File> {
        private boolean mResultReceived = false;
        private File mResult;
        private Exception mException;

        static DownloadFuture create() {
            return new DownloadFuture();
        }

        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public synchronized void onDownloadEnd(int status, String apkPath) {
            // Only status 0 counts as success. Any other status stores a null File, which update
            // treats as no update.
            if (status != 0) {
                mResult = null;
                AdLog.d("download failed, code = " + status + ", path = " + apkPath);
            } else {
                mResult = new File(apkPath);
            }
            mResultReceived = true;
            notifyAll();
        }

        public File get() throws InterruptedException, ExecutionException {
            try {
                return doGet(null);
            } catch (TimeoutException e) {
                throw new AssertionError(e);
            }
        }

        public File get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
        }

        private synchronized File doGet(Long timeoutMillis)
                throws ExecutionException, InterruptedException, TimeoutException {
            if (mException != null) {
                throw new ExecutionException(mException);
            }
            if (mResultReceived) {
                return mResult;
            }
            if (timeoutMillis == null) {
                wait(0);
            } else if (timeoutMillis > 0) {
                wait(timeoutMillis);
            }
            if (mException != null) {
                throw new ExecutionException(mException);
            }
            if (!mResultReceived) {
                throw new TimeoutException();
            }
            return mResult;
        }

        public boolean isCancelled() {
            return false;
        }

        public synchronized boolean isDone() {
            return mResultReceived || mException != null || isCancelled();
        }
    }

    private boolean isUpdateEnable(){
        final int networkClass =  NetworkUtils.getNetworkClass(mContext);
        AdLog.d("networkClass: " + networkClass);
        // Network classes 1-3 follow the weak-network setting, class 4 the strong-network one.
        switch(networkClass){
            case 1:
            case 2:
            case 3:
                return getWeakNetworkUpdate();
            case 4:
                return getStrongNetworkUpdate();
            // Any other network class disables updating.
            default:
                return false;
        }
    }

    private boolean getWeakNetworkUpdate() {
        // This defaults to false, so weak networks update only when MZ_AD_CONFIG explicitly
        // enables it.
        return mContext.getSharedPreferences("MZ_AD_CONFIG", Context.MODE_PRIVATE).getBoolean("WEAK_NETWORK_UPDATE", false);
    }

    private boolean getStrongNetworkUpdate() {
        // This defaults to true, so class 4 networks update unless the flag is stored as false.
        return mContext.getSharedPreferences("MZ_AD_CONFIG", Context.MODE_PRIVATE).getBoolean("STRONG_NETWORK_UPDATE", true);
    }

    private long getCheckInterval() {
        // The default is 24*60*60*1000 = 86,400,000 ms, which is one day.
        long result = mContext.getSharedPreferences("MZ_AD_CONFIG", Context.MODE_PRIVATE).getLong("UPDATE_CHECK_INTERVAL", 24 * 60 * 60 * 1000);
        // A stored value of zero or below falls back to one day; for example, -5 becomes
        // 86,400,000.
        if (result <= 0L) {
            result = 24 * 60 * 60 * 1000;
        }
        AdLog.d("update check interval: " + result);
        return result;
    }
}
