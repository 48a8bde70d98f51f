/*
 * Callbacks for an ad's download, install, uninstall and launch status, plus a bridge that feeds
 * them from the plugin. The nested handler loads the plugin's listener interface by name through
 * AdManager's class loader. It then wraps a StatusChangedListener in a dynamic proxy that
 * implements that interface. The plugin calls the proxy, and each call lands in invoke, which
 * routes it by method name to the matching callback here with its arguments cast.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 状态变化监听
 *
 */
public interface StatusChangedListener {
    /**
     * 下载开始
     * @param adId 广告Id
     */
    void onDownloadStart(String adId);

    /**
     * 下载进度更新
     * @param adId 广告Id
     * @param progress 下载进度
     */
    void onDownloadProgress(String adId, int progress);

    /**
     * 下载暂停
     * @param adId 广告Id
     */
    void onDownloadPause(String adId);

    /**
     * 下载错误
     */
    void onDownloadError(String adId, String message);

    /**
     * 下载完成
     * @param adId 广告Id
     */
    void onDownloadSuccess(String adId);

    /**
     * 安装成功
     * @param adId 广告Id
     */
    void onInstallSuccess(String adId);

    /**
     * 安装出错
     */
    void onInstallError(String adId, String message);

    /**
     * 卸载
     * @param adId 广告Id
     */
    void onUninstall(String adId);

    /**
     * 启动
     * @param adId 广告Id
     */
    void onLaunch(String adId);

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IStatusChangeListener";

        public static Class<?> getDelegateClass() throws Exception {
            // The interface is looked up again on each call, and this throws if the plugin loader
            // cannot find it.
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(StatusChangedListener listener) throws Exception {
            ClassLoader loader = AdManager.getClassLoader();
            Class inter = getDelegateClass();
            Proxy handler = new Proxy(listener);
            // The proxy is built with the plugin's loader so that the interface it implements is
            // the one the plugin expects to receive.
            return java.lang.reflect.Proxy.newProxyInstance(loader, new Class[]{inter}, handler);
        }

        private StatusChangedListener mAdListener;

        private Proxy(StatusChangedListener listener) {
            mAdListener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // With no listener, every plugin call is swallowed and returns null.
            if (mAdListener == null) return null;
            String name = method.getName();
            AdLog.d("com.meizu.advertise.api AdListener invoke:" + name);
            // Routing matches on the method name only, not its parameter types. A name not listed
            // below falls through and does nothing.
            if ("onDownloadStart".equals(name)) {
                String id = (String) args[0];
                mAdListener.onDownloadStart(id);
            } else if ("onDownloadProgress".equals(name)) {
                String id = (String) args[0];
                // The progress arrives boxed and is unboxed here, so it must be an Integer or the
                // cast throws.
                int progress = (int) args[1];
                mAdListener.onDownloadProgress(id, progress);
            } else if ("onDownloadPause".equals(name)) {
                String id = (String) args[0];
                mAdListener.onDownloadPause(id);
            } else if ("onDownloadError".equals(name)) {
                String id = (String) args[0];
                String message = (String) args[1];
                mAdListener.onDownloadError(id, message);
            } else if ("onDownloadSuccess".equals(name)) {
                String id = (String) args[0];
                mAdListener.onDownloadSuccess(id);
            } else if ("onInstallSuccess".equals(name)) {
                String id = (String) args[0];
                mAdListener.onInstallSuccess(id);
            } else if ("onInstallError".equals(name)) {
                String id = (String) args[0];
                String message = (String) args[1];
                mAdListener.onInstallError(id, message);
            } else if ("onUninstall".equals(name)) {
                String id = (String) args[0];
                mAdListener.onUninstall(id);
            } else if ("onLaunch".equals(name)) {
                String id = (String) args[0];
                mAdListener.onLaunch(id);
            }
            // invoke returns null on every path.
            return null;
        }
    }
}
