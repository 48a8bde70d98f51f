/*
 * Switches status-bar icons between dark and light. It first tries a vendor method on Activity,
 * then falls back by API level to a vendor window flag below 23 or to the platform
 * light-status-bar flag from 23 on. The platform flag is read once by reflection when the class
 * loads. Reflective failures are swallowed, so a call has no effect where neither mechanism
 * applies.
 */
package com.meizu.advertise.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.reflect.IReflect;
import com.meizu.reflect.Reflect;

public class StatusBarColorUtils {
    /**
     * Stays 0 if the lookup fails. OR-ing or clearing 0 then leaves the visibility bits unchanged,
     * so that path has no effect.
     */
    private static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    static {
        try {
            // getInt(null) reads the field as a static constant.
            SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = Reflect.from(View.class)
                    .field("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (Exception ignore) {
        }
    }

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null) return;
        try {
            Reflect.from(Activity.class).method("setStatusBarDarkIcon", boolean.class)
                    .invoke(activity, dark);
        } catch (Exception e) {
            // Any failure, such as the method being absent on this platform, falls back to
            // adjusting the window directly.
            setStatusBarDarkIcon(activity.getWindow(), dark);
        }
    }

    private static void setStatusBarDarkIcon(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            setStatusBarDarkIconBelowApi23(window, dark);
        } else {
            setStatusBarDarkIconAboveApi23(window, dark);
        }
    }

    /**
     * MEIZU_FLAG_DARK_STATUS_BAR_ICON
     */
    private static boolean setStatusBarDarkIconBelowApi23(Window window, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            IReflect.IReflectClass IReflectClass = Reflect.from(WindowManager.LayoutParams.class);
            // The vendor bit is read at runtime instead of being hard-coded, so the code follows
            // whatever value the platform defines.
            int darkFlag = IReflectClass.field("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(params);
            IReflect.IReflectField meizuFlags = IReflectClass.field("meizuFlags");
            int originalMeizuFlags = meizuFlags.getInt(params);
            int newMeizuFlags = originalMeizuFlags;
            // Example: flags 0b0001 with darkFlag 0b0100 become 0b0101 when dark, and clearing
            // that bit returns 0b0001.
            if (dark) {
                newMeizuFlags |= darkFlag;
            } else {
                newMeizuFlags &= ~darkFlag;
            }

            // Writes back and returns true only when the bit actually changed, so a repeated call
            // does not reapply the attributes.
            if (originalMeizuFlags != newMeizuFlags) {
                meizuFlags.setInt(params, newMeizuFlags);
                window.setAttributes(params);
                result = true;
            }
        } catch (Throwable ignore) {
        }

        return result;
    }

    private static void setStatusBarDarkIconAboveApi23(Window window, boolean dark) {
        try {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int newSystemUiVisibility = systemUiVisibility;
            if (dark) {
                // Setting the light-status-bar flag asks the platform for dark icons, and clearing
                // it restores light icons.
                newSystemUiVisibility |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newSystemUiVisibility &= ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            if (newSystemUiVisibility != systemUiVisibility) {
                decorView.setSystemUiVisibility(newSystemUiVisibility);
            }

            WindowManager.LayoutParams params = window.getAttributes();
            IReflect.IReflectField statusBarColor = Reflect.from(WindowManager.LayoutParams.class)
                    .field("statusBarColor");
            // Also forces a transparent status-bar colour, applying the attributes only when the
            // current colour differs.
            if (statusBarColor.getInt(params) != Color.TRANSPARENT) {
                statusBarColor.set(params, Color.TRANSPARENT);
                window.setAttributes(params);
            }
        } catch (Throwable ignore) {
        }
    }
}
