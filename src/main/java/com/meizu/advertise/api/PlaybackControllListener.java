/*
 * Callbacks for a player's full-screen switch and control visibility, plus a bridge that wraps a
 * host listener in a dynamic proxy. The proxy implements the plugin's listener interface, loaded
 * by name from AdManager's class loader. invoke logs each method name and forwards the two known
 * methods, unboxing their first argument. Other methods, and all calls when no listener is
 * wrapped, return null.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface PlaybackControllListener {

    /**
     * 全屏/非全屏切换
     *
     * @param isFullScreen true：全屏，false：非全屏
     */
    void onFullScreenChange(boolean isFullScreen);

    /**
     * 播放控件的可见性变化
     *
     * @param visibility 可见性
     */
    void onVisibilityChange(int visibility);

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IPlaybackControllListener";

        private PlaybackControllListener mAdListener;

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(PlaybackControllListener listener) throws Exception {
            ClassLoader loader = AdManager.getClassLoader();
            Class<?> delegateClass = getDelegateClass();
            Proxy proxy = new Proxy(listener);
            Object instance = java.lang.reflect.Proxy.newProxyInstance(loader,
                    new Class[]{delegateClass}, proxy);
            return instance;
        }

        private Proxy(PlaybackControllListener listener) {
            mAdListener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (mAdListener == null) {
                return null;
            }
            String methodName = method.getName();
            AdLog.d("com.meizu.advertise.api PlaybackControllListener invoke:" + methodName);
            if ("onFullScreenChange".equals(methodName)) {
                // The flag arrives boxed, e.g. Boolean.TRUE, and is unboxed to true before
                // reaching the listener.
                boolean isFullScreen = (Boolean) args[0];
                mAdListener.onFullScreenChange(isFullScreen);
            }
            // A separate if rather than else-if. The two names differ, so at most one branch runs
            // per call.
            if ("onVisibilityChange".equals(methodName)) {
                int visibility = (Integer) args[0];
                mAdListener.onVisibilityChange(visibility);
            }

            return null;
        }
    }
}
