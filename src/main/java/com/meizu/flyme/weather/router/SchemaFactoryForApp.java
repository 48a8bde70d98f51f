/*
 * Builds Intents for app Uris by dispatching on the authority. action sets an Intent action with
 * optional data, pkg targets an explicit activity in a package, and pkg_action sends ACTION_VIEW
 * with data, limited to one package. An empty or unknown authority gives null. Every built Intent
 * gets FLAG_ACTIVITY_NEW_TASK and carries the query parameters as extras.
 */
package com.meizu.flyme.weather.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.List;

public class SchemaFactoryForApp implements SchemaFactory {
    public static final String SCHEMA = "app";

    private static final String HOST_ACTION = "action";
    private static final String HOST_PKG = "pkg";
    private static final String HOST_PKG_ACTION = "pkg_action";

    /**
     * 根据URI创建Intent
     *
     * @return Intent
     */
    @Override
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras) {
        String authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            Log.e(ActionRouter.TAG, "AppSchema, url maybe wrong, no authority");
            return null;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (null == pathSegments) {
            return null;
        }

        if (HOST_ACTION.equals(authority)) {
            return createActionIntent(uri, pathSegments);
        } else if (HOST_PKG.equals(authority)) {
            return createPkgIntent(uri, pathSegments);
        } else if (HOST_PKG_ACTION.equals(authority)) {
            return createPkgActionIntent(uri, pathSegments);
        }

        Log.e(ActionRouter.TAG, "AppSchema, app schema can't hold the authority : " + authority);
        return null;
    }

    private Intent createActionIntent(Uri uri, List<String> pathSegments) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int size = pathSegments.size();
        if (size == 1) {
            String action = pathSegments.get(0);
            String query = uri.getEncodedQuery();
            intent.setAction(ActionRouter.convertAction(action));
            intent.putExtras(ActionRouter.toParamsDecoded(query));
        } else if (size > 1) {
            String action = pathSegments.get(0);
            // getPathSegments has already decoded the segment once, and this call decodes a second
            // level. A data URL that was percent-encoded twice therefore arrives as plain text.
            String dataUrl = URLDecoder.decode(pathSegments.get(1));
            intent.putExtras(ActionRouter.toParamsDecoded(uri.getEncodedQuery()));
            intent.setAction(ActionRouter.convertAction(action));
            if (!TextUtils.isEmpty(dataUrl)) {
                intent.setData(Uri.parse(dataUrl));
            }
        }

        return intent;
    }

    /**
     * Needs at least two segments, package then activity, and returns null otherwise.
     * ComponentName uses the activity name as written, so it must be the fully qualified class
     * name.
     */
    private Intent createPkgIntent(Uri uri, List<String> pathSegments) {
        if (pathSegments.size() > 1) {
            String packageName = pathSegments.get(0);
            String activityName = pathSegments.get(1);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(packageName);
            intent.setComponent(new ComponentName(packageName, activityName));

            // Extras come from parseParams, which decodes through Uri, whereas the action branch
            // uses toParamsDecoded.
            Bundle bundle = ActionRouter.parseParams(uri);
            intent.putExtras(bundle);
            Log.d(ActionRouter.TAG, "parseApp | packageName= " + packageName + " activityName= " + activityName + " params= " + bundle);
            return intent;
        }
        return null;
    }

    /**
     * For pkg_action/package/data, the second segment, decoded once by getPathSegments, becomes
     * the ACTION_VIEW data. setPackage restricts resolution to that package.
     */
    private Intent createPkgActionIntent(Uri uri, List<String> pathSegments) {
        if (pathSegments.size() > 1) {
            String packageName = pathSegments.get(0);
            String dataUrl = pathSegments.get(1);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(dataUrl));
            intent.setPackage(packageName);

            Bundle bundle = ActionRouter.parseParams(uri);
            intent.putExtras(bundle);
            return intent;
        }
        return null;
    }
}
