package com.meizu.flyme.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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

import standin.host.HostProvider;

import java.time.Duration;

/**
 * The README's start command (not part of the test run): opens the launcher in its host, with the
 * stand-in server and a device located in Beijing, answers the dialogs as a person would and prints
 * what each screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HostSetup.start();
        // where the host finds the device, unless the run names another place
        if (System.getProperty(HostProvider.LOCATION_PROPERTY) == null) {
            System.setProperty(HostProvider.LOCATION_PROPERTY, "39.9,116.4,中国,北京市,北京市,东城区,");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(WeatherMainActivity.class, intent).setup().get();
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog\n" + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + "\n"
                    + texts(activity.getWindow().getDecorView(), new StringBuilder()));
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
