/*
 * Declares a native ad view bridge and a Proxy that forwards view setup, listener, ad binding and
 * window attach and detach events to a plugin view built by the plugin class's static
 * newInstance(Context, ViewGroup). Methods are resolved on the remote object's own class by name
 * and exact parameter types; a null remote makes every call a no-op, and failures are printed, not
 * thrown. Listener and ad data pass through AdListener.Proxy and AdData.Proxy before forwarding.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.reflect.Reflect;

public interface INativeAdView {
    void setOtherClickableViews(View... views);

    void setFunctionViews(View... views);

    void setCloseView(View view);

    void setLabelView(View view);

    void setAdListener(ButtonAdListener adListener);

    void bindNativeAd(AdData adData);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    class Proxy implements INativeAdView {

        private static final String REMOTE_CLASS_NAME = "com.meizu.advertise.plugin.nativead.NativeAdView";

        /**
         * Final, so a Proxy stays bound to the one plugin view it was built with.
         */
        private final Object remote;

        public Proxy(Object remote) {
            this.remote = remote;
        }

        public static Class remoteClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).clazz();
        }

        /**
         * Passes the Context and root ViewGroup to the plugin factory unchanged; both declared
         * types must match the factory's signature exactly.
         */
        public static Proxy newInstance(Context context, ViewGroup fillPropertyRoot) throws Exception {
            Object instance = Reflect.from(remoteClass().getClassLoader(), REMOTE_CLASS_NAME).method("newInstance", Context.class, ViewGroup.class).invoke(null, context, fillPropertyRoot);
            return new Proxy(instance);
        }

        private Object invokeRemote(String name, Class[] parameterTypes, Object[] args) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name, parameterTypes)
                    .invoke(remote, args);
        }

        private Object invokeRemote(String name) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name)
                    .invoke(remote);
        }

        @Override
        public void setOtherClickableViews(View... views) {
            try {
                // The varargs array is wrapped in an Object[] so reflection receives it as one
                // View[] argument instead of spreading its elements across parameters. Example:
                // setOtherClickableViews(a, b) sends one argument, the array {a, b}.
                invokeRemote("setOtherClickableViews", new Class[]{View[].class}, new Object[]{views});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setFunctionViews(View... views) {
            try {
                invokeRemote("setFunctionViews", new Class[]{View[].class}, new Object[]{views});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setCloseView(View view) {
            try {
                invokeRemote("setCloseView", new Class[]{View.class}, new Object[]{view});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setLabelView(View view) {
            try {
                invokeRemote("setLabelView", new Class[]{View.class}, new Object[]{view});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAdListener(ButtonAdListener adListener) {
            try {
                // The listener is converted by AdListener.Proxy, and the parameter type comes from
                // its delegate class so the lookup matches the plugin's listener type rather than
                // ButtonAdListener.
                Class mRemoteClass = AdListener.Proxy.getDelegateClass();
                Object mInstance = AdListener.Proxy.newProxyInstance(adListener);
                invokeRemote("setAdListener", new Class[]{mRemoteClass}, new Object[]{mInstance});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bindNativeAd(AdData adData) {
            try {
                // The host AdData is replaced by its plugin-side delegate, with the parameter type
                // taken from the delegate class in AdManager's loader.
                Class remoteClass = AdData.Proxy.getDelegateClass(AdManager.getClassLoader());
                Object remoteObj = AdData.Proxy.getDelegate(adData);
                invokeRemote("bindNativeAd",new Class[]{remoteClass},new Object[]{remoteObj});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAttachedToWindow() {
            try {
                // Uses the no-parameter lookup, so the plugin's lifecycle method must take no
                // arguments.
                invokeRemote("onAttachedToWindow");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            try {
                invokeRemote("onDetachedFromWindow");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
