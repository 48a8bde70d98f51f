package com.meizu.flyme.weather.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the views of a closing activity that the InputMethodManager still holds, so the activity
 * can be collected.
 */
public class InputMehtodLeakFix {

    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // The field is not there on this system version.
            }
        }
    }
}
