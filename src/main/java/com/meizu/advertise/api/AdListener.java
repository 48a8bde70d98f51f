/*
 * Defines the callbacks an app implements for an ad, plus a Proxy that adapts them to an interface
 * loaded by name through AdManager's class loader. newProxyInstance builds a
 * java.lang.reflect.Proxy of that interface, and every call on it lands in invoke. invoke
 * dispatches by method name, maps onExposed to onExposure, and routes onClose and onAdButtonClick
 * to the SplashAdListener, ClosableAdListener or ButtonAdListener subtypes when the listener is
 * one.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface AdListener {
    void onLoadFinished();

    void onNoAd(long loadTime);

    void onError(String message);

    void onExposure();

    void onClick();

    class Proxy implements InvocationHandler{

        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IAdListener";

        private AdListener mAdListener;

        public static Class<?> getDelegateClass() throws Exception{
            Class<?> clazz = Reflect.from(AdManager.getClassLoader(),DELEGATE_CLASS_NAME).clazz();
            return clazz;
        }

        public static Object newProxyInstance(AdListener adListener) throws Exception{
            ClassLoader classLoader = AdManager.getClassLoader();
            Class<?> adListenerDelegateClass = getDelegateClass();
            Proxy proxy = new Proxy(adListener);
            // The proxy is defined in the same class loader that resolved the delegate interface,
            // so that loader's code can see it as that type.
            return java.lang.reflect.Proxy.newProxyInstance(classLoader, new Class[]{adListenerDelegateClass}, proxy);
        }

        private Proxy(AdListener adListener){
            mAdListener = adListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args ) throws Throwable {
            // With a null listener, every delegated call becomes a no-op.
            if(mAdListener == null){
                return null;
            }
            String function = method.getName();
            AdLog.d("com.meizu.advertise.api AdListener invoke:" + function);
            if("onLoadFinished".equals(function)){
                mAdListener.onLoadFinished();
            }else if("onNoAd".equals(function)){
                // Arguments are unboxed by position, so onNoAd must receive a Long and onError a
                // String as their first argument.
                long loadTime = (Long)args[0];
                mAdListener.onNoAd(loadTime);
            }else if("onError".equals(function)){
                String message = (String)args[0];
                mAdListener.onError(message);
            }else if("onExposed".equals(function)){
                mAdListener.onExposure();
            }else if("onClick".equals(function)){
                mAdListener.onClick();
            }else if("onClose".equals(function)){
                // SplashAdListener is checked first, so such a listener gets the int close type
                // even if it is also closable. If args is null, it receives nothing.
                if(mAdListener instanceof SplashAdListener){
                    if(args != null) {
                        int closeType = (int) args[0];
                        ((SplashAdListener) mAdListener).onClose(closeType);
                    }
                }else if(mAdListener instanceof ClosableAdListener){
                    ((ClosableAdListener) mAdListener).onClose();
                }
            }else if("onAdButtonClick".equals(function)){
                if (mAdListener instanceof ButtonAdListener) {
                    ButtonAdListener buttonAdListener = (ButtonAdListener) mAdListener;
                    // A click arriving without arguments is dropped, since there is no event type
                    // to pass on.
                    if (args != null) {
                        int eventType = (int) args[0];
                        buttonAdListener.onAdButtonClick(eventType);
                    }
                }
            }else if("onDataLoadFinished".equals(function)){
            }
            // Every delegated call gets null back, so the delegate interface's methods must return
            // void or a reference type.
            return null;
        }
    }
}
