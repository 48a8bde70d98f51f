/*
 * Reaches InputMethodManager members by name through ReflectHelper: the two getters call the
 * static getInstance or peekInstance, and getSoftInputMethod returns the isSoftInputShown Method
 * object for the caller to invoke. Each catches any exception, prints its stack trace and returns
 * null, so callers must check for null.
 */
package com.meizu.flyme.weather.util.reflect;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class InputMethodManagerUtils {

    public static InputMethodManager getInstance() {
        InputMethodManager im = null;
        try {
            im = (InputMethodManager) ReflectHelper.invokeStatic("android.view.inputmethod.InputMethodManager", "getInstance", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return im;
    }

    public static InputMethodManager peekInstance() {
        InputMethodManager im = null;
        try {
            im = (InputMethodManager) ReflectHelper.invokeStatic("android.view.inputmethod.InputMethodManager", "peekInstance", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return im;
    }

    /**
     * Only looks the method up; nothing is invoked here.
     */
    public static Method getSoftInputMethod() {
        Method imShowed = null;
        try {
            imShowed = ReflectHelper.getMethod(
                    "android.view.inputmethod.InputMethodManager",
                    "isSoftInputShown", null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imShowed;
    }

}
