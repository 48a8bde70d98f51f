/*
 * Declares the rewarded-video callbacks on top of AdListener and adapts them to the plugin. The
 * nested Proxy builds a java.lang.reflect.Proxy that implements the plugin's own listener
 * interface, which is loaded by name through AdManager's class loader. The plugin calls that
 * object, and invoke maps each callback by method name onto the app's IncentiveAdListener. Names
 * it does not recognise are dropped, and every call returns null.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 激励视频广告状态回调接口
 */
public interface IncentiveAdListener extends AdListener {

    /**
     * 广告关闭时回调
     */
    void onClose(int reason);

    /**
     * 广告开始播放时回调
     */
    void onAdStart();

    /**
     * 此方法和{@link #onAdStart}方法成对出现，在广告播放结束时回调
     */
    void onAdStop();

    /**
     * 当播放器继续播放时回调此方法
     */
    void onAdResume();

    /**
     * 当播放器暂停播放时回调此方法
     */
    void onAdPause();

    /**
     * 当播放器重新播放时回调此方法
     */
    void onAdReplay();

    static class Proxy implements InvocationHandler {

        private static final String DELEGATE_CLASS_NAME =
                "com.meizu.advertise.plugin.views.listener.IIncentiveAdListener";

        /**
         * May be null; invoke then drops every callback, so a null listener is accepted wherever a
         * proxy is built.
         */
        private IncentiveAdListener mAdListener;

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(IncentiveAdListener adListener) throws Exception {
            ClassLoader classLoader = AdManager.getClassLoader();
            Class<?> delegateClass = getDelegateClass();
            Proxy proxy = new Proxy(adListener);
            // Fully qualified because the nested class named Proxy hides java.lang.reflect.Proxy
            // here. The plugin interface must be visible from the loader passed in, which is why
            // AdManager's loader is used.
            return java.lang.reflect.Proxy.newProxyInstance(
                    classLoader, new Class[]{delegateClass}, proxy);
        }

        private Proxy(IncentiveAdListener adListener) {
            this.mAdListener = adListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (mAdListener == null) return null;

            // Dispatch is by name only, so plugin methods that share a name reach the same branch
            // whatever their parameters.
            final String methodName = method.getName();
            AdLog.d("com.meizu.advertise.api AdListener invoke:" + methodName);

            if ("onLoadFinished".equals(methodName)) {
                mAdListener.onLoadFinished();
            } else if ("onNoAd".equals(methodName)) {
                // Expects the plugin to pass one boxed long, which is unboxed before forwarding.
                long timeout = (long) args[0];
                mAdListener.onNoAd(timeout);
            } else if ("onError".equals(methodName)) {
                String err = (String) args[0];
                mAdListener.onError(err);
            } else if ("onExposed".equals(methodName)) {
                // The plugin's onExposed maps to the app-facing onExposure.
                mAdListener.onExposure();
            } else if ("onClick".equals(methodName)) {
                mAdListener.onClick();
            } else if ("onClose".equals(methodName)) {
                // Checked in order. A listener that also implements SplashAdListener gets
                // onClose(reason), one that implements ClosableAdListener gets the no-argument
                // onClose, and any other gets IncentiveAdListener's onClose(int). For example,
                // onClose(2) from the plugin reaches a plain IncentiveAdListener as onClose(2).
                // When args is null, the branches that take a reason do nothing.
                if (mAdListener instanceof SplashAdListener) {
                    if (null != args) {
                        int reason = (int) args[0];
                        ((SplashAdListener) mAdListener).onClose(reason);
                    }
                } else if (mAdListener instanceof ClosableAdListener) {
                    ((ClosableAdListener) mAdListener).onClose();
                } else if (mAdListener instanceof IncentiveAdListener) {
                    if (null != args) {
                        mAdListener.onClose((int) args[0]);
                    }
                }
            } else if ("onDataLoadFinished".equals(methodName)) {
                // ignored
            } else if ("onAdStart".equals(methodName)) {
                mAdListener.onAdStart();
            } else if ("onAdStop".equals(methodName)) {
                mAdListener.onAdStop();
            } else if ("onAdResume".equals(methodName)) {
                mAdListener.onAdResume();
            } else if ("onAdPause".equals(methodName)) {
                mAdListener.onAdPause();
            } else if ("onAdReplay".equals(methodName)) {
                mAdListener.onAdReplay();
            }

            return null;
        }
    }
}
