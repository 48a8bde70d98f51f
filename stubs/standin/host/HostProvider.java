// Stand-in for the host weather app's provider (authority com.meizu.flyme.weather.plugin) that the
// plug-in calls through ProviderManager: it grants the permissions asked for, answers a location
// request from the "weather.location" setting by calling the plug-in back, and records every other
// call (widget weather, notifications, shared settings...) so that a test or the start command can
// see what the host was sent.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HostProvider extends ContentProvider {

    public static final String AUTHORITY = "com.meizu.flyme.weather.plugin";
    /** The plug-in's own provider, which the host calls back. */
    public static final Uri PLUGIN_URI = Uri.parse("content://com.hy.weather.mz.hy.plugin");
    /** "lat,lon,country,province,city,district,road"; unset, a location request gets no fix. */
    public static final String LOCATION_PROPERTY = "weather.location";

    /** One call the plug-in made. */
    public static final class Call {
        public final String method;
        public final Bundle extras;

        Call(String method, Bundle extras) {
            this.method = method;
            this.extras = extras;
        }
    }

    private static final List<Call> CALLS = new ArrayList<>();

    /** The calls recorded so far, oldest first. */
    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    /** Waits up to timeoutMillis for a call of the given method and returns it, or null. */
    public static Call await(String method, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (CALLS) {
            while (true) {
                for (Call call : CALLS) {
                    if (call.method.equals(method)) {
                        return call;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                CALLS.wait(left);
            }
        }
    }

    public static void clear() {
        synchronized (CALLS) {
            CALLS.clear();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        synchronized (CALLS) {
            CALLS.add(new Call(method, extras == null ? new Bundle() : new Bundle(extras)));
            CALLS.notifyAll();
        }
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_CHECK_PERMISSION":
                result.putBoolean("BUNDLE_EXTRA_PERMISSION", true);
                break;
            case "METHOD_GET_LOCATION":
                Bundle location = new Bundle();
                String fix = location();
                if (fix != null) {
                    location.putString("BUNDLE_EXTRA_LOCATION", fix);
                }
                // the host answers later, as a location fix does, not inside the plug-in's call
                new Handler(Looper.getMainLooper()).post(() ->
                        getContext().getContentResolver().call(PLUGIN_URI, "METHOD_RETURN_LOCATION", null, location));
                break;
            default:
                break;
        }
        return result;
    }

    /** The location setting as the JSON the plug-in reads, or null when unset. */
    private static String location() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", -1);
        try {
            JSONObject json = new JSONObject();
            json.put("lat", Double.parseDouble(parts[0]));
            json.put("lon", Double.parseDouble(parts[1]));
            String[] names = {"country", "province", "city", "district", "road"};
            for (int i = 0; i < names.length; i++) {
                json.put(names[i], parts.length > i + 2 ? parts[i + 2] : "");
            }
            json.put("altitude", 0.0);
            json.put("speed", 0.0);
            json.put("bearing", 0.0);
            json.put("accuracy", 30.0);
            json.put("errorCode", 0);
            json.put("locationType", 1);
            json.put("time", System.currentTimeMillis());
            json.put("provider", "host");
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
