/*
 * A listener for video ads that adds play, stop, resume, pause and replay callbacks to the
 * closable-ad callbacks. Its nested handler works the same way as the other listener proxies. It
 * wraps the listener in a dynamic proxy for the plugin's video listener interface, loaded through
 * AdManager's class loader, and dispatches each plugin call by name.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 视频广告监听
 *
 */
public interface VideoAdListener extends ClosableAdListener {

    /**
     * 视频广告开始播放
     */
    void onAdStart();

    /**
     * 视频广告停止播放
     */
    void onAdStop();

    void onAdResume();

    void onAdPause();

    void onAdReplay();

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IVideoAdListener";

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(VideoAdListener listener) throws Exception {
            ClassLoader loader = AdManager.getClassLoader();
            Class inter = getDelegateClass();
            Proxy handler = new Proxy(listener);
            return java.lang.reflect.Proxy.newProxyInstance(loader, new Class[]{inter}, handler);
        }

        private VideoAdListener mAdListener;

        private Proxy(VideoAdListener listener) {
            mAdListener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // With no listener, every call is dropped and returns null.
            if (mAdListener == null) return null;
            String name = method.getName();
            AdLog.d("com.meizu.advertise.api AdListener invoke:" + name);
            // Plugin method names do not always match the callback names; for example, onExposed
            // is routed to onExposure.
            if ("onLoadFinished".equals(name)) {
                mAdListener.onLoadFinished();
            } else if ("onNoAd".equals(name)) {
                // The error code must come boxed as a Long, or the cast throws.
                long errorCode = (long) args[0];
                mAdListener.onNoAd(errorCode);
            } else if ("onError".equals(name)) {
                String message = (String) args[0];
                mAdListener.onError(message);
            } else if ("onExposed".equals(name)) {
                mAdListener.onExposure();
            } else if ("onClick".equals(name)) {
                mAdListener.onClick();
            } else if ("onClose".equals(name)) {
                // A listener that also implements SplashAdListener gets the close type read from
                // args[0], and nothing happens when args is null. Any other listener reaches the
                // ClosableAdListener branch and its no-argument onClose.
                if (mAdListener instanceof SplashAdListener) {
                    if (args != null) {
                        int type = (int) args[0];
                        ((SplashAdListener) mAdListener).onClose(type);
                    }
                } else if (mAdListener instanceof ClosableAdListener) {
                    ((ClosableAdListener) mAdListener).onClose();
                } else if (mAdListener instanceof VideoAdListener) {
                    if (args != null) {
                        ((VideoAdListener) mAdListener).onClose();
                    }
                }
            } else if ("onDataLoadFinished".equals(name)) {
                // not forwarded to the listener
            } else if ("onAdStart".equals(name)) {
                // Playback events are passed one to one to the callbacks with the same names.
                mAdListener.onAdStart();
            } else if ("onAdStop".equals(name)) {
                mAdListener.onAdStop();
            } else if ("onAdResume".equals(name)) {
                mAdListener.onAdResume();
            } else if ("onAdPause".equals(name)) {
                mAdListener.onAdPause();
            } else if ("onAdReplay".equals(name)) {
                mAdListener.onAdReplay();
            }
            return null;
        }
    }
}
