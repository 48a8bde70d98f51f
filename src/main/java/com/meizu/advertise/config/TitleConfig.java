/*
 * Adds line-limit and text-unit settings for titles on top of the label proxy. Each of these calls
 * is forwarded by reflection to the plugin's TitleConfig class, while setTextColor still targets
 * the plugin's LabelConfig class through the inherited method.
 */
package com.meizu.advertise.config;

import com.meizu.advertise.api.AdManager;
import com.meizu.reflect.Reflect;

public interface TitleConfig extends LabelConfig {
    void setMaxLines(int maxLines);
    void setUnit(int sp);

    public static class Proxy extends LabelConfig.Proxy implements TitleConfig {

        private static final String DELEGATE_CLASS_NAME
                = "com.meizu.advertise.plugin.views.config.TitleConfig";

        public Proxy(Object delegate) {
            super(delegate);
        }

        @Override
        public void setMaxLines(int maxLines) {
            try {
                if (delegate == null) return;
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setMaxLines", int.class)
                        .invoke(delegate, maxLines);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void setUnit(int sp) {
            try {
                if (delegate == null) return;
                // The sp argument is passed through unchanged as an int, with no conversion or
                // range check on the host side.
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setUnit", int.class)
                        .invoke(delegate, sp);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }
    }
}
