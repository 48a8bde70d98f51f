/*
 * Turns action strings into Intents and starts them. getActionIntent parses the string as a Uri
 * and passes its scheme to the shared SchemaFactoryRegistry, which picks a factory. The
 * startAction overloads try up to three action strings in turn, moving on when the PackageManager
 * cannot resolve the previous Intent. Web view Intents are built here directly, and the helpers
 * that normalise URLs and actions and turn query strings into Bundles are also used by the
 * factories.
 */
package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.weather.router.ui.WebViewActivity;
import com.meizu.flyme.weather.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActionRouter {
    public static final String TAG = "ActionRouter";

    /**
     * Returns null for an empty action or when parsing or the factory throws. A factory may itself
     * return null, for example for an app Uri without an authority.
     */
    public static Intent getActionIntent(Context context, String action, Bundle extras) {
        if (TextUtils.isEmpty(action)) {
            Log.e(TAG, "ActionRouter, url must not be null or empty.");
            return null;
        }

        Intent intent = null;
        try {
            SchemaFactoryRegistry registry = SchemaFactoryRegistry.get();
            Uri uri = Uri.parse(action);
            // Uri.parse does not validate, so a string with no scheme gives a null scheme, and the
            // registry then falls back to the other factory.
            intent = registry.createIntent(uri.getScheme(), uri, context, extras);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "get intent for action failed, " + ex.getMessage());
        }
        return intent;
    }

    /**
     * Resolvability is not checked first. If startActivity throws, for instance because no
     * activity matches, the exception is caught and false is returned.
     */
    public static boolean startAction(Context context, String action, Bundle extras) {
        try {
            context.startActivity(getActionIntent(context, action, extras));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static boolean startAction(Context context, String action, String subAction, Bundle extras) {
        try {
            Intent intent = getActionIntent(context, action, extras);
            // isIntentAvailable is also false for a null Intent, so a failed parse triggers the
            // fallback too. The fallback Intent is started without being checked.
            if (!isIntentAvailable(context, intent)) {
                Log.e(TAG, "start target : " + action + " isIntentAvailable failed");
                intent = getActionIntent(context, subAction, extras);
            }
            if (null != intent) {
                context.startActivity(intent);
                return true;
            } else {
                Log.e(TAG, "start target :  failed, intent is null");
            }
        } catch (Exception ex) {
            Log.e(TAG, "start target :  failed, " + ex.getMessage());
        }
        return false;
    }

    /**
     * Same chain as the four-argument overload with one more step: action, then subAction, then
     * subSubAction, each tried only when the previous Intent does not resolve.
     */
    public static boolean startAction(Context context, String action, String subAction, String subSubAction, Bundle extras) {
        try {
            Intent intent = getActionIntent(context, action, extras);
            if (!isIntentAvailable(context, intent)) {
                Log.e(TAG, "start target : " + action + " isIntentAvailable failed");
                intent = getActionIntent(context, subAction, extras);
            }

            if (!isIntentAvailable(context, intent)) {
                Log.e(TAG, "start target : " + subAction + " isIntentAvailable failed");
                intent = getActionIntent(context, subSubAction, extras);
            }

            if (null != intent) {
                context.startActivity(intent);
                return true;
            } else {
                Log.e(TAG, "start target :  failed, intent is null");
            }
        } catch (Exception ex) {
            Log.e(TAG, "start target :  failed, " + ex.getMessage());
        }
        return false;
    }

    /**
     * Passes an empty stats tag, so no page_name extra is set.
     */
    public static boolean startWebViewActivity(Context context, String businessUrl, String title) {
        return startWebViewActivity(context, businessUrl, title, "");
    }

    public static boolean startWebViewActivity(Context context, String businessUrl, String title, String statsTag) {
        try {
            Intent intent = createWebViewActivityIntent(context, businessUrl, title,
                    WebViewActivity.class, statsTag);
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "start target : " + businessUrl + " failed, " + ex.getMessage());
        }
        return false;
    }

    public static Intent createWebViewActivityIntent(Context context, String businessUrl , String title, Class<?> clazz) {
        return createWebViewActivityIntent(context, businessUrl, title, clazz, "");
    }

    public static Intent createWebViewActivityIntent(Context context, String businessUrl , String title,
                                                     Class<?> clazz, String statsTag) {
        return createWebViewActivityIntent(context, businessUrl, null, title, clazz, statsTag);
    }

    /**
     * business_url is always put, even when null, while title, page_name and target_url are added
     * only when non-empty. setFlags replaces any existing flags, and NEW_TASK lets a non-activity
     * Context start the Intent.
     */
    public static Intent createWebViewActivityIntent(Context context, String businessUrl, String targetUrl,
                                                        String title, Class<?> clazz, String statsTag) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("business_url", businessUrl);

        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        if (!StringUtils.isEmpty(statsTag)) {
            intent.putExtra("page_name", statsTag);
        }

        if (!StringUtils.isEmpty(targetUrl)) {
            intent.putExtra("target_url", targetUrl);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String convertUrl(String url) {
        if (!url.startsWith("http")) {
            return "http://" + url;
        }

        return url;
    }

    public static String convertAction(String action) {
        // An empty action or the literal x, in any case, maps to Intent.ACTION_VIEW.
        if (TextUtils.isEmpty(action) || action.equalsIgnoreCase("x")) {
            return Intent.ACTION_VIEW;
        } else {
            return action;
        }
    }

    /**
     * Splits on & and then on =, keeping only pieces with exactly two parts. So a=1 is kept, while
     * a, a= (trailing empty part dropped by split) and a=b=c are skipped. Values are URL-decoded
     * as UTF-8, keys are stored as given, and a later duplicate key overwrites an earlier one.
     */
    public static Bundle toParamsDecoded(String query) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(query)) {
            return bundle;
        }

        String[] arrays = query.split("&");
        for (String param : arrays) {
            final String[] value = param.split("=");
            if (value.length == 2) {
                try {
                    final String keyData = value[1];
                    bundle.putString(value[0], URLDecoder.decode(keyData, "utf-8"));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    bundle.putString(value[0], value[1]);
                }
            }
        }
        return bundle;
    }

    /**
     * Relies on Uri's own query parsing, which decodes values. For a repeated key,
     * getQueryParameter yields only the first value.
     */
    public static Bundle parseParams(Uri uri) {
        Bundle extras = new Bundle();
        Set<String> params = uri.getQueryParameterNames();
        Iterator<String> iterator = params.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = uri.getQueryParameter(key);
            extras.putString(key, value);
        }
        return extras;
    }

    /**
     * Scans the whole installed package list linearly. A null packageName always yields false.
     */
    public static boolean isInstalled( Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        boolean isInstalled = false;
        for (PackageInfo f : packages) {
            if (packageName != null && packageName.equals(f.packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /**
     * Counts only activities matched under MATCH_DEFAULT_ONLY, the same set an implicit
     * startActivity can reach. A null context or intent yields false.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }
}
