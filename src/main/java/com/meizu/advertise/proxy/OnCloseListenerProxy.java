/*
 * Bridges the plugin's close-listener interface to the public OnCloseListener.
 * LabelLayoutControllerProxy wraps an instance in a dynamic Proxy and gives it to the plugin.
 * Because invoke reads the field on every call, the client listener can be set or replaced at any
 * time.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.OnCloseListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@SuppressWarnings("ConstantConditions")
class OnCloseListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.views.listener.IOnCloseListener";

    private static Class<?> sDelegateClass;

    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private OnCloseListener mOnCloseListener;

    /**
     * Passing null turns forwarding off until a listener is set again.
     */
    void setOnCloseListener(OnCloseListener listener) {
        this.mOnCloseListener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (mOnCloseListener == null)
            return null;
        // Only onClose is forwarded; any other method name is ignored and yields null.
        if ("onClose".equals(method.getName())) {
            mOnCloseListener.onClose();
        }
        return null;
    }
}
