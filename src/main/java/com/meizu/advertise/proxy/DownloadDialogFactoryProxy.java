/*
 * Adapts an app-side DownloadDialogFactory to the plugin's dialog factory interface.
 * newProxyInstance returns a dynamic proxy, created with the plugin class loader, whose calls
 * arrive at invoke here. Only createDialog is forwarded: its four arguments are cast to title,
 * message, cancel text and click listener in that order, and the app factory's result is returned.
 * Any other method, or a null factory, yields null.
 */
package com.meizu.advertise.proxy;

import android.content.DialogInterface;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.DownloadDialogFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DownloadDialogFactoryProxy implements InvocationHandler {
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.download.DownloadDialogFactory";

    private static Class<?> sDelegateClass;

    public static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    /**
     * The returned object implements the plugin interface, so it can be handed to plugin code that
     * expects that type.
     */
    public static Object newProxyInstance(DownloadDialogFactory listener) throws Exception {
        DownloadDialogFactoryProxy listenerProxy = new DownloadDialogFactoryProxy(listener);
        return Proxy.newProxyInstance(AdManager.getClassLoader(), new Class[] { getDelegateClass() }, listenerProxy);
    }

    private DownloadDialogFactory mDownloadDialogFactory;

    private DownloadDialogFactoryProxy(DownloadDialogFactory downloadDialogFactory) {
        mDownloadDialogFactory = downloadDialogFactory;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (mDownloadDialogFactory == null) {
            return null;
        }
        if ("createDialog".equals(method.getName())) {
            // The casts assume the plugin's createDialog passes exactly these types in this order;
            // any other type throws ClassCastException out of invoke.
            String title = (String) args[0];
            String message = (String) args[1];
            String cancelText = (String) args[2];
            DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) args[3];
            return mDownloadDialogFactory.createDialog(title, message, cancelText, onClickListener);
        }
        return null;
    }
}
