/*
 * Lets a host Activity drive a plugin web page handler. The constructor builds the plugin object
 * from the activity and WebView, and each lifecycle or menu method calls the plugin method of the
 * same name by reflection. The plugin class, its constructor and each Method are looked up on
 * first use and cached in static fields shared by all instances, with access checks turned off
 * before caching. Failures go to AdManager.handleException, and a failed construction also
 * finishes the activity. Two static methods pass on download and install completions without
 * needing an instance.
 */
package com.meizu.advertise.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.webkit.WebView;

import com.meizu.advertise.proxy.DownloadDialogFactoryProxy;
import com.meizu.advertise.proxy.WebTitleChangedListenerProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class WebHandler {
    /**
     * Resolved in getDelegateClass through AdManager's class loader; every cached Constructor and
     * Method below comes from that class.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.web.WebHandler";

    /**
     * Created by the constructor; stays null if construction failed. Invoking a cached instance
     * Method on null then throws NullPointerException, which each catch block hands to
     * handleException.
     */
    private Object mWebHandler;

    /**
     * These static caches start null and are filled on the first call of the matching method. They
     * are shared by every WebHandler, so later instances reuse the same lookups.
     */
    private static Class<?> sDelegateClass;
    private static Constructor<?> sDelegateConstructor;
    private static Method sOnCreateMethod;
    private static Method sOnRefreshMethod;
    private static Method sOnCopyUrlMethod;
    private static Method sOnOpenWithBrowserMethod;
    private static Method sOnBackPressedMethod;
    private static Method sSaveInstanceStateMethod;
    private static Method sOnResumeMethod;
    private static Method sOnStartMethod;
    private static Method sOnRestartMethod;
    private static Method sOnPauseMethod;
    private static Method sOnStopMethod;
    private static Method sOnDestroyMethod;
    private static Method sOnDownloadCompleteMethod;
    private static Method sOnInstallCompleteMethod;

    /**
     * Loads the plugin class on the first call and reuses it afterwards. If loading throws,
     * nothing is cached and the next call tries again.
     */
    private static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }

        return sDelegateClass;
    }


    public WebHandler(Activity activity, WebView webView, DownloadDialogFactory downloadDialogFactory, WebTitleChangedListener listener) {
        try {
            if (sDelegateConstructor == null) {
                // getConstructor finds only public constructors. Its parameter list includes the
                // plugin-side classes behind the two proxies, so those must also resolve before
                // the constructor can be found.
                Constructor<?> constructor = getDelegateClass().getConstructor(ContextWrapper.class, WebView.class,
                        DownloadDialogFactoryProxy.getDelegateClass(), WebTitleChangedListenerProxy.getDelegateClass());
                constructor.setAccessible(true);
                sDelegateConstructor = constructor;
            }
            // The context from newPluginContext is passed where the constructor declares
            // ContextWrapper; if it were not one, newInstance would throw and the catch below
            // would run.
            Context context = AdManager.newPluginContext(activity);
            mWebHandler = sDelegateConstructor.newInstance(context, webView, DownloadDialogFactoryProxy.newProxyInstance(downloadDialogFactory),
                    WebTitleChangedListenerProxy.newProxyInstance(listener));
        } catch (Exception e) {
            AdManager.handleException(e);
            // On any construction failure the hosting activity is finished, and mWebHandler is
            // left null.
            activity.finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            if (sOnCreateMethod == null) {
                // getDeclaredMethod sees only methods declared on the plugin class itself, not
                // inherited ones, and setAccessible lets non-public ones be called. Every
                // forwarding method below follows this same lookup, cache and invoke pattern.
                Method method = getDelegateClass().getDeclaredMethod("onCreate", Bundle.class);
                method.setAccessible(true);
                sOnCreateMethod = method;
            }
            sOnCreateMethod.invoke(mWebHandler, savedInstanceState);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onRefresh() {
        try {
            if (sOnRefreshMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onRefresh");
                method.setAccessible(true);
                sOnRefreshMethod = method;
            }
            sOnRefreshMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onCopyUrl() {
        try {
            if (sOnCopyUrlMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onCopyUrl");
                method.setAccessible(true);
                sOnCopyUrlMethod = method;
            }
            sOnCopyUrlMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onOpenWithBrowser() {
        try {
            if (sOnOpenWithBrowserMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onOpenWithBrowser");
                method.setAccessible(true);
                sOnOpenWithBrowserMethod = method;
            }
            sOnOpenWithBrowserMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onBackPressed() {
        try {
            if (sOnBackPressedMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onBackPressed");
                method.setAccessible(true);
                sOnBackPressedMethod = method;
            }
            sOnBackPressedMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            if (sSaveInstanceStateMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onSaveInstanceState", Bundle.class);
                method.setAccessible(true);
                sSaveInstanceStateMethod = method;
            }
            sSaveInstanceStateMethod.invoke(mWebHandler, outState);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onResume() {
        try {
            if (sOnResumeMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onResume");
                method.setAccessible(true);
                sOnResumeMethod = method;
            }
            sOnResumeMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onStart() {
        try {
            if (sOnStartMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onStart");
                method.setAccessible(true);
                sOnStartMethod = method;
            }
            sOnStartMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onRestart() {
        try {
            if (sOnRestartMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onRestart");
                method.setAccessible(true);
                sOnRestartMethod = method;
            }
            sOnRestartMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onPause() {
        try {
            if (sOnPauseMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onPause");
                method.setAccessible(true);
                sOnPauseMethod = method;
            }
            sOnPauseMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onStop() {
        try {
            if (sOnStopMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onStop");
                method.setAccessible(true);
                sOnStopMethod = method;
            }
            sOnStopMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onDestroy() {
        try {
            if (sOnDestroyMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onDestroy");
                method.setAccessible(true);
                sOnDestroyMethod = method;
            }
            sOnDestroyMethod.invoke(mWebHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Static, and invoked with a null target, so it can be called before any WebHandler exists. It
     * still needs the plugin class to load through getDelegateClass.
     */
    public static void onDownloadComplete(final long downloadId) {
        try {
            if (sOnDownloadCompleteMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onDownloadComplete", long.class);
                method.setAccessible(true);
                sOnDownloadCompleteMethod = method;
            }
            sOnDownloadCompleteMethod.invoke(null, downloadId);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Same as onDownloadComplete: there is no instance, and the package name is passed straight
     * through.
     */
    public static void onInstallComplete(final String packageName) {
        try {
            if (sOnInstallCompleteMethod == null) {
                Method method = getDelegateClass().getDeclaredMethod("onInstallComplete", String.class);
                method.setAccessible(true);
                sOnInstallCompleteMethod = method;
            }
            sOnInstallCompleteMethod.invoke(null, packageName);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }


}
