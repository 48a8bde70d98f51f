/*
 * Lets host code style an ad view without linking against the plugin. Each Proxy method forwards
 * its arguments by reflection to the method of the same name on the plugin's BaseViewConfig class,
 * which is loaded through AdManager's class loader. The subclass proxies in this package repeat
 * the pattern and share the delegate field.
 */
package com.meizu.advertise.config;

import android.graphics.drawable.Drawable;

import com.meizu.advertise.api.AdManager;
import com.meizu.reflect.Reflect;

public interface BaseViewConfig {
    void setAlpha(boolean normal, float alpha);
    void setBackgroundColor(boolean normal, int color);
    void setBackgroundDrawable(boolean normal, Drawable background);

    class Proxy implements BaseViewConfig {

        /**
         * Resolved through AdManager.getClassLoader() on every call, so it must match the plugin
         * class whose methods the delegate object supports.
         */
        private static final String DELEGATE_CLASS_NAME
                = "com.meizu.advertise.plugin.views.config.BaseViewConfig";

        /**
         * The plugin-side config object that every call is invoked on. It is package-private so
         * the subclass proxies read the same instance, and null turns every method into a no-op.
         */
        Object delegate;

        public Proxy(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public void setAlpha(boolean normal, float alpha) {
            // Any exception from the lookup or the invocation goes to AdManager.handleException
            // and is not rethrown, so callers never see a failure.
            try {
                if (delegate == null) return;
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setAlpha", boolean.class, float.class)
                        .invoke(delegate, normal, alpha);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void setBackgroundColor(boolean normal, int color) {
            try {
                if (delegate == null) return;
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setBackgroundColor", boolean.class, int.class)
                        .invoke(delegate, normal, color);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void setBackgroundDrawable(boolean normal, Drawable background) {
            try {
                if (delegate == null) return;
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setBackgroundDrawable", boolean.class,
                                Drawable.class)
                        .invoke(delegate, normal, background);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }
    }
}
