package com.meizu.flyme.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.modules.home.WeatherMainActivity;
import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.HostProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test run): opens the launcher in its host, with the
 * stand-in server and a device located in Beijing, answers the dialogs as a person would and prints
 * what each screen shows once it settles, until the screens settle. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = HostSetup.start();
        // where the host finds the device, unless the run names another place
        if (System.getProperty(HostProvider.LOCATION_PROPERTY) == null) {
            System.setProperty(HostProvider.LOCATION_PROPERTY, "39.9,116.4,中国,北京市,北京市,东城区,");
        }
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(WeatherMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        // runs the screens the app starts until what is on top has stayed the same for 3 s; prints
        // it (and each toast) once it has stayed the same for a moment, and confirms the dialogs
        String printed = "";
        String seen = "";
        int toasts = 0;
        for (int same = 0, step = 0; same < 150 && step < 3000; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Intent next = shadowOf((Application) app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get());
            }
            screens.removeIf(Activity::isFinishing);
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("== toast\n" + ShadowToast.getTextOfLatestToast() + "\n");
            }
            Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
            Dialog dialog = null;
            for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
                Context owner = shownDialog.getContext();
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                dialog = owner == top && shownDialog.isShowing() ? shownDialog : dialog;
            }
            String shown = dialog != null ? "== dialog\n" + texts(dialog.getWindow().getDecorView(), new StringBuilder())
                    : top == null ? "" : "== " + top.getClass().getSimpleName() + "\n"
                    + texts(top.getWindow().getDecorView(), new StringBuilder());
            same = shown.equals(seen) ? same + 1 : 0;
            seen = shown;
            if (same == 10 && !shown.equals(printed)) {
                System.out.println(shown);
                printed = shown;
                if (dialog instanceof AlertDialog
                        && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
