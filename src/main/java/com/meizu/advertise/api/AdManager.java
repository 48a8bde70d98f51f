/*
 * Loads a separately packaged advertising plugin and passes the host app's settings and calls into
 * it by reflection. init keeps the application context and app id, then runs install on a new
 * thread when called from the main looper, or inline otherwise. install gets the plugin from
 * PluginManager, initializes its delegate class and replays every setting recorded so far; a
 * finally block then, under sLock, pushes some settings again, sets sInstalled, wakes waiters and
 * dispatches queued callbacks. Public setters record a value plus a "set" flag and forward it
 * themselves only once sInstalled is true. Calls needing the plugin go through Proxy, whose class
 * loader lookup may first block up to sTimeout ms for install.
 */
package com.meizu.advertise.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proxy.AdDataLoaderProxy;
import com.meizu.advertise.update.InstallConfig;
import com.meizu.advertise.update.PluginInfo;
import com.meizu.advertise.update.PluginManager;
import com.meizu.reflect.Reflect;
import com.meizu.statsapp.v3.UsageStatsProxy3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {

    /**
     * Default number of milliseconds waitForInstall may block waiting for install; it seeds
     * sTimeout.
     */
    private static final long TIMEOUT = 500;

    private static String sAppId;

    private static Context sContext;

    /**
     * Monitor guarding sInstalled and the settings reread by pushSettingsAgain; waitForInstall
     * waits on it and the install task calls notifyAll on it.
     */
    private static final Object sLock = new Object();
    private static OfflineNoticeFactory sOfflineNoticeFactory;
    private static boolean sInstalled;
    /**
     * Set after the first timed wait ends, so later callers return at once instead of blocking
     * again even if install still has not finished.
     */
    private static boolean sWaited = false;
    /**
     * Overwritten with 0 by install when PluginManager reports a first install, which makes
     * waitForInstall return without waiting.
     */
    private static long sTimeout = TIMEOUT;

    /**
     * Each sSetX flag records that the app called the matching setter, so install replays only
     * values the app chose and leaves the plugin's own defaults otherwise.
     */
    private static boolean sSetFlymeToken;
    private static String sToken;
    private static boolean sOpenApi;

    private static boolean sSetOfflineNoticeFactory;

    private static boolean sSetDebug;
    private static boolean sDebug = false;

    private static boolean sSetNightMode;
    private static boolean sNightMode;

    /**
     * Set by preload; install calls the plugin's preload when it is true, so a request made before
     * install still takes effect.
     */
    private static boolean sPreload;

    private static boolean sSetLocationEnable;
    /**
     * Defaults to true here, but the plugin only receives it once sSetLocationEnable is true.
     */
    private static boolean sLocationEnable = true;

    private static boolean sSetBlockNetworkImage;
    private static boolean sBlockNetworkImage;

    private static boolean sSetUserAgent;
    private static String sUserAgent;

    private static Handler sMainHandler;
    /**
     * Callbacks queued by executeWhenPluginReady before install completes; dispatchPluginInstalled
     * posts them and then empties the list.
     */
    private static final List<PluginInstallCallback> callbacks = new CopyOnWriteArrayList<>();

    private AdManager() {
        // no instances
    }

    /**
     * Initilize the Ads SDK, you should call this method when application is created.
     * @param context Context object
     * @param appId APP ID assigned to your APP
     */
    public synchronized static void init(Context context, String appId) {
        // A later call returns here, so only the first context and app id are kept and the plugin
        // is installed once; synchronized makes concurrent first calls run one after another.
        if (sContext != null) return;

        // An Application is stored as is; any other Context is swapped for its application context
        // so the static field keeps no shorter-lived context.
        if (context instanceof Application) {
            sContext = context;
        } else {
            sContext = context.getApplicationContext();
        }
        sAppId = appId;

        // When init is not called on the main looper, install runs inline and init returns only
        // after it finishes.
        installPlugin();
        Log.d("AdLog-Host", "package: " + context.getPackageName()
                + ", host version: 9.7.1, isDebug: false");
    }

    /**
     * Same flow as the two-argument init, but the flag goes to the plugin's init(Context, boolean)
     * through initWithFlag; it does not touch sDebug or sSetDebug.
     */
    public synchronized static void init(Context context, String appId, boolean debug) {
        if (sContext != null) return;

        if (context instanceof Application) {
            sContext = context;
        } else {
            sContext = context.getApplicationContext();
        }
        sAppId = appId;

        installPlugin(debug);
        Log.d("AdLog-Host", "package: " + context.getPackageName()
                + ", host version: 9.7.1, isDebug: false");
    }


    /**
     * Set debug start if you need
     * It's disable by default
     * @param isDebug debug flag passed to the plugin
     */
    public static void setDebug(boolean isDebug) {
        final boolean installed;
        // Value, flag and the sInstalled snapshot are taken in one locked block: either the
        // install task's pushSettingsAgain sees the new value, or this call sees installed true
        // and forwards it, so the plugin cannot miss it. The forward runs outside the lock.
        synchronized (sLock) {
            sDebug = isDebug;
            sSetDebug = true;
            installed = sInstalled;
        }
        if (installed) {
            Proxy.setDebug3(isDebug);
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Set the max time to wait for the plugin install
     * It's 500ms by default
     * @param timeout max wait time in ms
     */
    public static void setTimeout(long timeout) {
        // Only affects waits that start after this call, and install replaces it with 0 on a first
        // install.
        AdManager.sTimeout = timeout;
    }

    public static boolean isNightMode() {
        // Once installed the plugin's own state is the answer; before that it is true only if the
        // app has called setNightMode(true).
        if (sInstalled) {
            return Proxy.isNightMode2();
        }
        return sSetNightMode && sNightMode;
    }


    private static void installPlugin() {
        // Wraps install so the same body can run on a new thread or on the caller's thread.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                PluginInfo info = null;
                try {
                    info = install();
                } finally {
                    synchronized (sLock) {
                        // Runs under sLock, the lock the debug, night mode and notice factory
                        // setters write under, so a value set while install ran is not lost.
                        pushSettingsAgain(info);
                        sInstalled = true;
                        sLock.notifyAll();
                        dispatchPluginInstalled();
                    }
                }
            }
        };

        // myLooper is null on a thread with no looper, which counts as not main, so the task runs
        // inline there.
        final Looper looper = Looper.myLooper();
        final Looper mainLooper = Looper.getMainLooper();
        // On the main looper the install is moved to its own thread so the main thread does not
        // block on plugin loading.
        if (looper == mainLooper) {
            // in the main thread, we should create a new thread to install plugin
            Thread t = new Thread(task, "AdSdk-plugin-load");
            t.start();
        } else {
            task.run();
        }
    }

    /**
     * Same as installPlugin() except that the task calls install(debug).
     */
    private static void installPlugin(final boolean debug) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                PluginInfo info = null;
                try {
                    info = install(debug);
                } finally {
                    synchronized (sLock) {
                        pushSettingsAgain(info);
                        sInstalled = true;
                        sLock.notifyAll();
                        dispatchPluginInstalled();
                    }
                }
            }
        };

        final Looper looper = Looper.myLooper();
        final Looper mainLooper = Looper.getMainLooper();
        if (looper == mainLooper) {
            // in the main thread, we should create a new thread to install plugin
            Thread t = new Thread(task, "AdSdk-plugin-load");
            t.start();
        } else {
            task.run();
        }
    }

    /**
     * Pushes the settings that the app's setters may change while install runs once more, under
     * sLock, covering a setter call made after install replayed them.
     */
    private static void pushSettingsAgain(PluginInfo info) {
        // Null when PluginManager returned no plugin; there is no class loader to push into.
        if (info == null) {
            return;
        }
        // Only the three settings whose setters write under sLock are repeated here; location,
        // token, preload, image blocking and user agent are sent only by install or by their own
        // setters.
        if (sSetDebug) {
            Proxy.setDebug2(sDebug, info.getClassLoader());
        }
        if (sSetNightMode) {
            Proxy.setNightMode2(sNightMode, info.getClassLoader());
        }
        if (sSetOfflineNoticeFactory) {
            Proxy.setOfflineNoticeFactory2(sOfflineNoticeFactory, info.getClassLoader());
        }
    }

    private static PluginInfo install() {
        // Example: on a first install sTimeout becomes 0 and waitForInstall returns at once;
        // otherwise it keeps 500 or whatever setTimeout stored.
        sTimeout = PluginManager.isFirstInstalled(sContext, "9.7.1") ? 0 : sTimeout;
        // Describes the plugin package to install: its package name, version name and code, the
        // host version, the asset file it ships in, that it has no native libs and not to install
        // asynchronously the first time.
        InstallConfig config = new InstallConfig();
        config.setPackageName("com.meizu.advertise.plugin");
        config.setVersionName("9.7.1");
        config.setVersionCode(9007001);
        config.setHostVersionName("9.7.1");
        config.setAssetsName("com.meizu.advertise.plugin.apk");
        config.setHasLib(false);
        config.setInstallAsyncFirstTime(false);
        // AdUpdater is handed to PluginManager with the app context; its use is up to
        // PluginManager.
        config.setUpdater(new AdUpdater(sContext));
        // May return null; in that case no setting is replayed and null is returned to the task.
        PluginInfo pluginInfo = PluginManager.install(sContext, config);
        if (pluginInfo != null) {
            final ClassLoader classLoader = pluginInfo.getClassLoader();
            // The plugin gets a context built over the app context by PluginInfo.newContext rather
            // than the app context itself.
            final Context ctx = pluginInfo.newContext(sContext);
            // Location is sent before init2, while every other setting is sent after init and
            // setAppId.
            if (sSetLocationEnable) {
                Proxy.setLocationEnable2(sLocationEnable, classLoader);
                AdLog.d("install: Proxy.setLocationEnable");
            }
            // The "2" Proxy methods take the class loader explicitly because getClassLoader would
            // wait on sInstalled, which is still false here.
            Proxy.init2(ctx, classLoader);
            AdLog.d("installApp: Proxy.init");
            Proxy.setAppId(sAppId, classLoader);
            if (sSetDebug) {
                Proxy.setDebug2(sDebug, classLoader);
            }
            if (sSetNightMode) {
                Proxy.setNightMode2(sNightMode, classLoader);
            }

            if (sSetFlymeToken) {
                Proxy.setFlymeToken2(sToken, sOpenApi, classLoader);
            }

            if (sSetOfflineNoticeFactory) {
                Proxy.setOfflineNoticeFactory2(sOfflineNoticeFactory, classLoader);
            }

            // Replays a preload request made before install finished.
            if (sPreload) {
                Proxy.preload3(classLoader);
            }

            if (sSetBlockNetworkImage) {
                Proxy.setBlockNetworkImage2(sBlockNetworkImage,classLoader);
            }

            if (sSetUserAgent) {
                Proxy.setUserAgent(sUserAgent,classLoader);
            }

        }
        return pluginInfo;
    }

    private static PluginInfo install(boolean debug) {
        // Same sequence as install() except that initWithFlag passes debug to the plugin's init.
        sTimeout = PluginManager.isFirstInstalled(sContext, "9.7.1") ? 0 : sTimeout;
        InstallConfig config = new InstallConfig();
        config.setPackageName("com.meizu.advertise.plugin");
        config.setVersionName("9.7.1");
        config.setVersionCode(9007001);
        config.setHostVersionName("9.7.1");
        config.setAssetsName("com.meizu.advertise.plugin.apk");
        config.setHasLib(false);
        config.setInstallAsyncFirstTime(false);
        config.setUpdater(new AdUpdater(sContext));
        PluginInfo pluginInfo = PluginManager.install(sContext, config);
        if (pluginInfo != null) {
            final ClassLoader classLoader = pluginInfo.getClassLoader();
            final Context ctx = pluginInfo.newContext(sContext);
            if (sSetLocationEnable) {
                Proxy.setLocationEnable2(sLocationEnable, classLoader);
                AdLog.d("install: Proxy.setLocationEnable");
            }
            // Uses the init(Context, boolean) overload of the plugin's delegate class.
            Proxy.initWithFlag(ctx, classLoader,debug);
            AdLog.d("installApp: Proxy.init");
            Proxy.setAppId(sAppId, classLoader);
            if (sSetDebug) {
                Proxy.setDebug2(sDebug, classLoader);
            }
            if (sSetNightMode) {
                Proxy.setNightMode2(sNightMode, classLoader);
            }

            if (sSetFlymeToken) {
                Proxy.setFlymeToken2(sToken, sOpenApi, classLoader);
            }

            if (sSetOfflineNoticeFactory) {
                Proxy.setOfflineNoticeFactory2(sOfflineNoticeFactory, classLoader);
            }

            if (sPreload) {
                Proxy.preload3(classLoader);
            }

            if (sSetBlockNetworkImage) {
                Proxy.setBlockNetworkImage2(sBlockNetworkImage,classLoader);
            }

            if (sSetUserAgent) {
                Proxy.setUserAgent(sUserAgent,classLoader);
            }

        }
        return pluginInfo;
    }

    /**
     * Returns true when there is nothing to wait for or install has finished, and false only when
     * a timed wait ended before install. Example: sTimeout 500 and install taking 800 ms: the
     * first caller blocks about 500 ms and gets false; sWaited is then true, so the next caller
     * gets true without waiting.
     */
    private static boolean waitForInstall() {
        // Before init there is no install to wait for; this logs and returns true.
        if (sContext == null) {
            AdLog.e("Uninitialized");
            return true;
        }
        if (sInstalled) return true;
        if (sTimeout <= 0) return true;
        if (sWaited) return true;
        synchronized (sLock) {
            // Checked again under the lock because install may have finished after the unlocked
            // check; notifyAll also runs under sLock, so the wake-up cannot slip in between.
            if (!sInstalled) {
                try {
                    // A single timed wait with no loop; an early or spurious wake-up simply leads
                    // to the check below.
                    sLock.wait(sTimeout);
                } catch (InterruptedException e) {
                    AdLog.e("Interrupted!", e);
                } finally {
                    // Set even after an interrupt, so no later caller waits again.
                    sWaited = true;
                }
                if (!sInstalled) {
                    AdLog.e("plugin is not installed complete.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each method looks up a static method on the plugin's delegate class by name and parameter
     * types and invokes it with a null receiver; a failure goes to handleException and the method
     * returns false, null or 0. Methods taking a ClassLoader are used during install; the others
     * resolve it through getClassLoader, which may wait.
     */
    public static class Proxy {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.AdManager";

        static void init2(Context context, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("init", Context.class)
                        .invoke(null, context);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void initWithFlag(Context context, ClassLoader classLoader, boolean debug) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("init", Context.class, boolean.class).invoke(null, context, debug);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setAppId(String appId, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setAppId", String.class)
                        .invoke(null, appId);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setNightMode2(boolean enable, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setNightMode", boolean.class)
                        .invoke(null, enable);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * Gets the loader through getClassLoader, so it may block until install is done or the
         * wait times out, then delegates to setNightMode2.
         */
        static void setNightMode3(boolean enable) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setNightMode2(enable, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static boolean isNightMode2() {
            try {
                final ClassLoader classLoader = getClassLoader();
                // The reflective result is cast and unboxed; any failure there is caught like a
                // lookup failure and yields false.
                return (Boolean) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("isNightMode").invoke(null);
            } catch (Exception e) {
                handleException(e);
            }
            return false;
        }


        /**
         * Returns the plugin's preload result, or false if the call fails.
         */
        static boolean preload3(ClassLoader classLoader) {
            try {
                return (Boolean) Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("preload")
                        .invoke(null);
            } catch (Exception e) {
                handleException(e);
            }
            return false;
        }
        static boolean preload2() {
            try {
                final ClassLoader classLoader = getClassLoader();
                return preload3(classLoader);
            } catch (Exception e) {
                handleException(e);
            }
            return false;
        }

        static void setLocationEnable2(boolean enable, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setLocationEnable",
                        boolean.class).invoke(null, enable);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setLocationEnable3(boolean enable) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setLocationEnable2(enable, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * Returns the plugin-side object as is, without wrapping, or null on failure.
         */
        public static Object getAdDataLoader() {
            try {
                final ClassLoader classLoader = getClassLoader();
                return Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("getAdDataLoader").invoke(null);
            } catch (Exception e) {
                handleException(e);
            }
            return null;
        }

        static void setFlymeToken2(String token, boolean openApi, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setFlymeToken",
                        String.class, boolean.class).invoke(null, token, openApi);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setFlymeToken3(String token, boolean openApi) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setFlymeToken2(token, openApi, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setDebug2(boolean enable, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setDebug", boolean.class)
                        .invoke(null, enable);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setDebug3(boolean enable) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setDebug2(enable, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setOfflineNoticeFactory3(OfflineNoticeFactory factory) {
            try {
                ClassLoader classLoader = getClassLoader();
                setOfflineNoticeFactory2(factory, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setOfflineNoticeFactory2(OfflineNoticeFactory factory, ClassLoader classLoader) {
            try {
                // The factory is wrapped in a proxy of the plugin's own interface type, and the
                // method is looked up with that type so the signature matches the plugin's
                // declaration.
                final Class<?> delegateClazz = OfflineNoticeFactory.Proxy.getDelegateClass();
                final Object delayObj = OfflineNoticeFactory.Proxy.newProxyInstance(factory);

                Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("setOfflineNoticeFactory", delegateClazz).invoke(null, delayObj);
            } catch (Exception e) {
                handleException(e);
            }
        }


        static void setBlockNetworkImage2(boolean block, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("setBlockNetworkImage", boolean.class).invoke(null, block);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static void setBlockNetworkImage3(boolean block) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setBlockNetworkImage2(block, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * The plugin's result is wrapped by AdData.Proxy.newInstance; any failure gives null.
         */
        static AdData getData2(Intent intent) {
            try {
                final ClassLoader classLoader = getClassLoader();
                final Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("getData", Intent.class).invoke(null, intent);
                return AdData.Proxy.newInstance(delegate);
            } catch (Exception e) {
                handleException(e);
            }
            return null;
        }

        public static void setUserAgent(String userAgent) {
            try {
                final ClassLoader classLoader = getClassLoader();
                setUserAgent(userAgent, classLoader);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * Private overload with an explicit loader, used by install before sInstalled is set.
         */
        private static void setUserAgent(String userAgent, ClassLoader classLoader) {
            try {
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setUserAgent", String.class)
                        .invoke(null, userAgent);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * The inner catch handles the reflective call and the outer one a failure from
         * getClassLoader; both go to handleException.
         */
        public static void installApp(int id, String pkgName, int versionCode, String url) {
            try {
                final ClassLoader classLoader = getClassLoader();
                try {
                    Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("installApp",
                            int.class, String.class, int.class, String.class)
                            .invoke(null, id, pkgName, versionCode, url);
                } catch (Exception e) {
                    handleException(e);
                }
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * The listener is wrapped as an instance of the plugin's listener type; the uri is the key
         * later passed to removeAdStatusListener.
         */
        public static void setAdStatusListener(final StatusChangedListener listener, String uri) {
            try {
                final Class<?> delegatedClass = StatusChangedListener.Proxy.getDelegateClass();
                final Object delegatedObj = StatusChangedListener.Proxy.newProxyInstance(listener);

                final ClassLoader classLoader = getClassLoader();
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("setAdStatusListener",
                        delegatedClass, String.class).invoke(null, delegatedObj, uri);
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * Mirrors installApp: inner catch for the call, outer catch for getClassLoader.
         */
        public static void removeAdStatusListener(String uri) {
            try {
                final ClassLoader classLoader = getClassLoader();
                try {
                    Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                            .method("removeAdStatusListener", String.class).invoke(null, uri);
                } catch (Exception e) {
                    handleException(e);
                }
            } catch (Exception e) {
                handleException(e);
            }
        }

        /**
         * Private; reached only through the public AdManager.release.
         */
        private static void release() {
            try {
                final ClassLoader classLoader = getClassLoader();
                Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("release").invoke(null);
            } catch (Exception e) {
                handleException(e);
            }
        }

        static String buildAdRequest2() {
            try {
                final ClassLoader classLoader = getClassLoader();
                return (String) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("buildAdRequest").invoke(null);
            } catch (Exception e) {
                handleException(e);
            }
            return null;
        }

        /**
         * Returns 0 when the call fails, including when the plugin cannot be loaded.
         */
        static int getApiVersion2() {
            try {
                final ClassLoader classLoader = getClassLoader();
                return (Integer) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("getApiVersion").invoke(null);
            } catch (Exception e) {
                handleException(e);
                return 0;
            }
        }

        /**
         * Returns null when the plugin returns null or the call fails; otherwise the plugin object
         * is wrapped as AdData.
         */
        static AdData parseAdResponse2(String response, String preflightUri) {
            try {
                final ClassLoader classLoader = getClassLoader();
                Object delegateInstance = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("parseAdResponse", String.class, String.class)
                        .invoke(null, response, preflightUri);
                if (delegateInstance != null) {
                    return AdData.Proxy.newInstance(delegateInstance);
                }
            } catch (Exception e) {
                handleException(e);
            }
            return null;
        }
    }

    /**
     * Get the application Context
     * @return Context
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Get a class loader to load class from against.
     * @return A class loader
     */
    public static ClassLoader getClassLoader() throws Exception {
        // Waits for install through waitForInstall, then asks PluginManager for the loader
        // registered under the plugin package; failures reach the caller through the declared
        // throws.
        waitForInstall();
        return PluginManager.getClassLoader("com.meizu.advertise.plugin");
    }

    public static void onDownloadComplete(String url) {
        sendRequestWithHttpURLConnection(url);
    }

    public static void onInstallComplete(String url) {
        sendRequestWithHttpURLConnection(url);
    }

    /**
     * Sends a GET on a new thread with 8000 ms connect and read timeouts, reads the whole body
     * into a StringBuilder, prints any exception and closes the reader and connection in finally.
     */
    private static void sendRequestWithHttpURLConnection(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL _url = new URL(url);
                    connection = (HttpURLConnection) _url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * build a plugin Context from a host Context
     * @param context
     *            the input Context
     * @return the new plugin Context
     */
    public static Context newPluginContext(Context context) throws Exception {
        // Like getClassLoader, waits for install first and then has PluginManager build the plugin
        // context over the given context.
        waitForInstall();
        return PluginManager.newContext(context, "com.meizu.advertise.plugin");
    }

    public static void handleException(Exception e) {
        // Before init there is no context for PluginManager, so the error is only logged.
        if (sContext == null) {
            AdLog.e("Uninitialized!");
            return;
        }
        AdLog.e("handle exception", e);
        // After init the exception is logged and also passed to PluginManager together with the
        // plugin package name.
        PluginManager.handleException(sContext, e, "com.meizu.advertise.plugin");
    }

    public static void setNightMode(boolean isNightMode) {
        final boolean installed;
        // Same locked record-then-forward pattern as setDebug, so a change during install reaches
        // the plugin either way.
        synchronized (sLock) {
            sNightMode = isNightMode;
            sSetNightMode = true;
            installed = sInstalled;
        }
        if (installed) {
            Proxy.setNightMode3(isNightMode);
        }
    }

    public static boolean preload() {
        // The flag is set first so an install still running replays the request; before install
        // this returns false and the plugin is not called now.
        sPreload = true;
        return sInstalled && Proxy.preload2();
    }

    public static AdDataLoader getAdDataLoader() {
        // Always the one AdDataLoaderProxy created when this class is initialized, whether or not
        // the plugin is installed.
        return sAdDataLoaderProxy;
    }

    public static void setLocationEnable(boolean enable) {
        // Recorded for install, which sends it before the plugin's init; after install it is
        // forwarded at once.
        sLocationEnable = enable;
        sSetLocationEnable = true;
        if (sInstalled) {
            // handle it when Ads plugin installed
            Proxy.setLocationEnable3(enable);
            AdLog.d("installApp: Proxy.setLocationEnable");
        }
    }

    public static boolean isLocationEnable() {
        return sLocationEnable;
    }

    public static void runOnMainThread(Runnable r) {
        // The handler is created on first use; post queues r on the main looper, so it runs later
        // even when called from the main thread.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    /**
     * set account token passed to the plugin
     * @param token account token
     * @param isOpenApi open API flag passed to the plugin together with the token
     */
    public static void setFlymeToken(String token, boolean isOpenApi) {
        // Token and flag are kept together so install can replay them in one call once the plugin
        // is loaded.
        sToken = token;
        sOpenApi = isOpenApi;
        sSetFlymeToken = true;
        if (sInstalled) {
            Proxy.setFlymeToken3(token, isOpenApi);
        }
    }

    private static void onEvent(String eventId, String label, Map<String, String> params) {
        // no-op
    }

    private static void onPageStart(String s) {
        // no-op
    }

    private static void onPageStop(String s) {
        // no-op
    }

    private static void onEventLib(String eventId, final String label, Map<String, String> params) {
        // For data_load events the request is matched by mzid in the loader's loadTimeMap;
        // request_time is rewritten as the reported request time minus the recorded start,
        // back_time is elapsedRealtime minus the reported request time, and the entry is removed.
        // Example: start 1000, request_time 1300, now 1500 gives request_time 300 and back_time
        // 200.
        if (eventId.equals("data_load")) {
            String mzid = params.get("mzid");
            String requestTimeStr = params.get("request_time");
            final HashMap<String, Long> loadTimeMap = ((AdDataLoaderProxy) getAdDataLoader()).loadTimeMap;
            if (loadTimeMap.containsKey(mzid)) {
                long startTime = loadTimeMap.get(mzid);
                long requestTime = Long.parseLong(requestTimeStr);
                long request_time = requestTime - startTime ;
                long back_time = SystemClock.elapsedRealtime() - Long.parseLong(requestTimeStr);
                params.put("request_time", String.valueOf(request_time));
                params.put("back_time", String.valueOf(back_time));
                loadTimeMap.remove(mzid);
            }
        }
        // Every event, changed or not, is forwarded to the stats proxy with a fixed package
        // string.
        UsageStatsProxy3.getInstance().onEventLib(eventId, label, params, "com.meizu.advertise");
    }

    /**
     * Set offline notice factory
     * @param factory your {@link OfflineNoticeFactory} implementation
     */
    public static void setOfflineNoticeFactory(OfflineNoticeFactory factory) {
        final boolean installed;
        // Written under sLock so pushSettingsAgain picks up a factory set while install is
        // running.
        synchronized (sLock) {
            sOfflineNoticeFactory = factory;
            sSetOfflineNoticeFactory = true;
            installed = sInstalled;
        }
        if (installed) {
            // handle it when Ads plugin installed
            Proxy.setOfflineNoticeFactory3(factory);
        }
    }

    /**
     * 设置是否禁止加载图片
     * @param block true:禁止加载, false:可以加载
     */
    public static void setBlockNetworkImage(boolean block) {
        // Recorded for install to replay; forwarded at once only after install.
        sBlockNetworkImage = block;
        sSetBlockNetworkImage = true;
        if (sInstalled) {
            // handle it when Ads plugin installed
            Proxy.setBlockNetworkImage3(block);
        }
    }

    public static boolean isBlockNetworkImage() {
        return sBlockNetworkImage;
    }

    public static void setUserAgent(String userAgent) {
        // Recorded for install to replay; forwarded at once only after install.
        sUserAgent = userAgent;
        sSetUserAgent = true;
        if (sInstalled) {
            // handle it when plugin installed
            Proxy.setUserAgent(userAgent);
        }
    }

    /**
     * Let the Ads plugin release its resources
     */
    public static void release() {
        // Resolves the plugin through getClassLoader, so it may wait for install first.
        Proxy.release();
    }

    /**
     * Callback run once the plugin install has finished, through executeWhenPluginReady.
     */
    public interface PluginInstallCallback {
        void onSuccess();
    }


    public static void installApp(int id, String pkgName, int versionCode, String url) {
        Proxy.installApp(id, pkgName, versionCode, url);
    }

    public static void setAdStatusListener(final StatusChangedListener listener, String uri) {
        Proxy.setAdStatusListener(listener, uri);
    }

    public static void removeAdStatusListener(String uri) {
        Proxy.removeAdStatusListener(uri);
   }

    public static AdData getData(Intent intent) {
        // Unlike most calls this does not wait: before install it returns null at once.
        if (sInstalled) {
            return Proxy.getData2(intent);
        }
        return null;
    }

    public static int getApiVersion() {
        // Returns 0 when the plugin call fails.
        return Proxy.getApiVersion2();
    }

    public static String buildAdRequest() {
        return Proxy.buildAdRequest2();
    }

    public static AdData parseAdResponse(String response, String preflightUri) {
        return Proxy.parseAdResponse2(response, preflightUri);
    }

    private static void dispatchPluginInstalled() {
        // Runs under sLock from the install task; each non-null callback is posted to the main
        // thread, not run here.
        for (final PluginInstallCallback callback : callbacks) {
            if (callback != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }
        // Cleared after posting, so each queued callback runs at most once.
        callbacks.clear();
    }

    public static void executeWhenPluginReady(PluginInstallCallback callback) {
        synchronized (sLock) {
            // The check and the add share sLock with dispatch, so a callback cannot be added after
            // the list was drained. When already installed the callback runs right away on the
            // calling thread while holding sLock.
            if (sInstalled) {
                AdLog.d("executeWhenPluginReady: plugin installed");
                callback.onSuccess();
            } else {
                AdLog.d("executeWhenPluginReady: plugin not installed");
                // An equal callback already queued is not added again, so it runs once.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }
    }

    /**
     * Created at class initialization and returned by getAdDataLoader; onEventLib reads its
     * loadTimeMap.
     */
    private static AdDataLoaderProxy sAdDataLoaderProxy = new AdDataLoaderProxy();
}
