/*
 * Adds text-colour configuration to the view-config proxy. setTextColor is forwarded by reflection
 * to the plugin's LabelConfig class, and all other calls go through BaseViewConfig.Proxy.
 */
package com.meizu.advertise.config;

import com.meizu.advertise.api.AdManager;
import com.meizu.reflect.Reflect;

public interface LabelConfig extends BaseViewConfig {
    void setTextColor(boolean normal, int textColor);

    public static class Proxy extends BaseViewConfig.Proxy implements LabelConfig {

        private static final String DELEGATE_CLASS_NAME
                = "com.meizu.advertise.plugin.views.config.LabelConfig";

        public Proxy(Object delegate) {
            super(delegate);
        }

        @Override
        public void setTextColor(boolean normal, int textColor) {
            try {
                if (delegate == null) return;
                // A null delegate returns before this lookup, and a failed lookup or call is
                // passed to AdManager.handleException instead of propagating.
                Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                        .method("setTextColor", boolean.class, int.class)
                        .invoke(delegate, normal, textColor);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }
    }
}
