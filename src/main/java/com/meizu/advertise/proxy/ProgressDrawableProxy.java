/*
 * Gets a Drawable from the plugin's ProgressDrawable class through its static newInstance(Context)
 * factory, called by reflection with a plugin context. The class and the method are cached on
 * first use.
 */
package com.meizu.advertise.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meizu.advertise.api.AdManager;

import java.lang.reflect.Method;

public class ProgressDrawableProxy {

    private static final String DELEGATE_CLASS_NAME =
            "com.meizu.advertise.plugin.web.ProgressDrawable";

    private static Class<?> sDelegateClass;
    private static Method sNewInstanceMethod;

    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private static Method getNewInstanceMethod() throws Exception {
        if (sNewInstanceMethod == null) {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; setAccessible allows calling it even if it is not public.
            sNewInstanceMethod = getDelegateClass().getDeclaredMethod("newInstance", Context.class);
            sNewInstanceMethod.setAccessible(true);
        }
        return sNewInstanceMethod;
    }

    public static Drawable newInstance(Context context) {
        try {
            context = AdManager.newPluginContext(context);
            // The null receiver works only because the factory is static. The caller's context is
            // first replaced by a plugin context.
            return (Drawable) getNewInstanceMethod().invoke(null, context);
        } catch (Exception e) {
            AdManager.handleException(e);
            // On any failure callers get null instead of a drawable and must handle that.
            return null;
        }
    }

}
