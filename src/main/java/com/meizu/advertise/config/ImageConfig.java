/*
 * Extends the reflective view-config proxy with image settings, a corner radius and a default
 * drawable, which are forwarded to the plugin's ImageConfig class. The inherited alpha and
 * background calls still resolve against the plugin's BaseViewConfig class.
 */
package com.meizu.advertise.config;

import android.graphics.drawable.Drawable;

import com.meizu.advertise.api.AdManager;
import com.meizu.reflect.Reflect;

public interface ImageConfig extends BaseViewConfig {
    void setRadius(float radius);
    void setDefaultDrawable(boolean normal, Drawable defaultDrawable);

    public static class Proxy extends BaseViewConfig.Proxy implements ImageConfig {

        /**
         * Hides the parent's constant of the same name, so only the methods declared here are
         * looked up on the plugin ImageConfig class.
         */
        private static final String DELEGATE_CLASS_NAME
                = "com.meizu.advertise.plugin.views.config.ImageConfig";

        public Proxy(Object delegate) {
            super(delegate);
        }

        @Override
        public void setRadius(float radius) {
            try {
                if (delegate == null) return;
                // The method is resolved by name and its single float parameter type; a signature
                // that differs from the plugin's ends in the catch block.
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setRadius", float.class)
                        .invoke(delegate, radius);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void setDefaultDrawable(boolean normal, Drawable defaultDrawable) {
            try {
                if (delegate == null) return;
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setDefaultDrawable", boolean.class,
                                Drawable.class)
                        .invoke(delegate, normal, defaultDrawable);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }
    }
}
