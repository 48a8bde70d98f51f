/*
 * Hands a warning push to the plug-in's provider through the content resolver, as the host does.
 * It then reads back what the plug-in sent from the calls HostProvider recorded. The push names
 * one city with warnings. The test expects two warn-notification calls, one per warning, checked
 * in the order they were sent.
 */
package com.meizu.flyme.weather.modules.warn.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meizu.flyme.weather.plugin.HostSetup;
import com.meizu.flyme.weather.plugin.PluginConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.host.HostProvider;
import standin.server.StandInServer;

/**
 * A warning push that the host hands to the plug-in's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleWarnPushTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void warningPushSendsEachWarningToTheHost() throws Exception {
        Context context = HostSetup.startAllowed();

        push(context);
        // Polls until exactly two notification calls are recorded. The first is then checked by
        // its content and the second by its name.
        HostSetup.waitFor(() -> sent().size() == 2);
        assertEquals("预计今天白天有偏北风5级。", sent().get(0).getString("content"));
        assertEquals("暴雨", sent().get(1).getString("name"));
    }

    private static void push(Context context) throws Exception {
        Bundle extras = new Bundle();
        // The message is a JSON string carrying the warning flag and the list of city ids the
        // plug-in should handle.
        extras.putString("BUNDLE_EXTRA_PUSH_MESSAGE", "{\"hasWarning\":true,\"cityids\":[\"101010100\"]}");
        context.getContentResolver().call(Uri.parse("content://com.hy.weather.mz.hy.plugin"),
                PluginConstants.METHOD_HANDLE_PUSH_MESSAGE, null, extras);
    }

    /**
     * Rebuilds the list from every recorded call each time it is asked. It keeps only warn
     * notifications, in recorded order, and parses each one's JSON payload.
     */
    private static List<JSONObject> sent() throws Exception {
        List<JSONObject> warnings = new ArrayList<>();
        for (HostProvider.Call call : HostProvider.calls()) {
            if (PluginConstants.METHOD_SEND_WARN_NOTIFICATION.equals(call.method)) {
                warnings.add(new JSONObject(call.extras.getString("BUNDLE_EXTRA_NOTIFICATION_DATA")));
            }
        }
        return warnings;
    }
}
