package com.meizu.statsapp.v3.lib.plugin.event;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.util.DeviceIdProvider;
import com.meizu.statsapp.v3.lib.plugin.util.DeviceUtils;

import java.util.Iterator;
import java.util.Map;

public class EventFactory {
    public static PageEvent createPageEvent(Context context, String name, String launch, String terminate) {
        String network;
        if (DeviceUtils.useExtNetworkType(context)) {
            network = DeviceIdProvider.getExtNetworkType(context);
        } else {
            network = DeviceIdProvider.getNetworkType(context);
        }

        PageEvent event = new PageEvent(name, network);
        event.setLaunch(launch);
        event.setTerminate(terminate);
        return event;
    }

    public static ActionEvent createActionEvent(Context context, String name, String page, Map<String, String> value) {
        String network;
        if (DeviceUtils.useExtNetworkType(context)) {
            network = DeviceIdProvider.getExtNetworkType(context);
        } else {
            network = DeviceIdProvider.getNetworkType(context);
        }

        ActionEvent event = new ActionEvent(name, network);
        event.setTime(System.currentTimeMillis());
        event.setPage(page);
        if (value != null) {
            Iterator iterator = value.entrySet().iterator();

            // Newlines in values are replaced with NUL characters
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                    String key = (String) entry.getKey();
                    String entryValue = (String) entry.getValue();
                    if (entryValue != null && entryValue.indexOf('\n') >= 0) {
                        entry.setValue(entryValue.replace('\n', '\u0000'));
                    }
                }
            }
        }

        event.setValue(value);
        event.setEventAttrib((Map) null);
        return event;
    }

    public static LogEvent createLogEvent(Context context, String name, Map<String, String> value) {
        String network;
        if (DeviceUtils.useExtNetworkType(context)) {
            network = DeviceIdProvider.getExtNetworkType(context);
        } else {
            network = DeviceIdProvider.getNetworkType(context);
        }

        LogEvent event = new LogEvent(name, network);
        event.setTime(System.currentTimeMillis());
        if (value != null) {
            Iterator iterator = value.entrySet().iterator();

            // Newlines in values are replaced with NUL characters
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String entryValue = (String) entry.getValue();
                if (entryValue != null && entryValue.indexOf('\n') >= 0) {
                    entry.setValue(entryValue.replace('\n', '\u0000'));
                }
            }
        }

        event.setValue(value);
        return event;
    }
}
