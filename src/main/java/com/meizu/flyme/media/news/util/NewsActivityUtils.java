/*
 * Starts activities from any context and tracks activities that callers register. startActivity
 * first checks that some activity resolves the intent, adds FLAG_ACTIVITY_NEW_TASK for
 * non-activity contexts, and turns a thrown exception into false. launchForPackage and
 * recallAppWithDialog build on it; when launching fails, recallAppWithDialog shows an install
 * prompt in NewsFullTransparentActivity. A synchronized list of weak references lets callers
 * register and unregister activities, and killAllServiceOpenedActivity finishes every live one and
 * empties the list.
 */
package com.meizu.flyme.media.news.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.lite.NewsFullTransparentActivity;
import com.meizu.flyme.media.news.lite.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsActivityUtils {
    private static final String TAG = "NewsActivityUtils";

    /**
     * Activities opened from a non-activity context, closed together by killAllServiceOpenedActivity.
     */
    private static final List<WeakReference<Activity>> sServiceOpenedActivities = new ArrayList<>();

    /**
     * Returns false for a null context or intent, or when no installed activity matches the
     * intent.
     */
    public static boolean resolveActivity(Context context, Intent intent) {
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (!resolveActivity(context, intent)) {
            return false;
        }
        // A non-activity context has no task to join, so the platform requires
        // FLAG_ACTIVITY_NEW_TASK. An activity context starts the new one in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception from the start is logged and reported as false instead of reaching the
        // caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "startActivity " + e);
            return false;
        }
    }

    /**
     * Opens the package's launcher activity; false when it has none.
     */
    public static boolean launchForPackage(String packageName, Context context) {
        if (context == null) {
            return false;
        }
        // Returns null when the package is not installed or has no launcher activity, and the next
        // line then returns false.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivity(context, intent);
    }

    /**
     * Opens the package, or, when it is not installed, offers to install it in a dialog.
     */
    public static void recallAppWithDialog(String packageName, Context context) {
        // Returns at once when the package opened, so only a failed launch goes on to the dialog.
        if (context == null || launchForPackage(packageName, context)) {
            return;
        }
        // The dialog runs in NewsFullTransparentActivity. The extras carry the uninstall message
        // with the reader app's name formatted in, the install button label, and the package to
        // open in the store.
        Intent intent = new Intent(context, NewsFullTransparentActivity.class);
        intent.putExtra("key_business_type", 3);
        intent.putExtra("message", String.format(context.getString(R.string.news_lite_dialog_app_uninstall),
                context.getString(R.string.news_lite_reader_app_name)));
        intent.putExtra("positiveBtnText", context.getString(R.string.news_install));
        intent.putExtra("go_to_store_pkgname", packageName);
        // Sets NEW_TASK because the context may not be an activity. EXCLUDE_FROM_RECENTS keeps
        // this dialog activity out of the recent tasks list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * False for a finishing or destroyed activity, or a context that is none.
     */
    public static boolean isAlive(Context context) {
        // Unwraps wrappers such as a themed context until it reaches an Activity or a non-wrapper
        // base. A view's themed context therefore still reports its activity's state.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any non-activity context, such as the application, counts as alive; only null does not.
        return context != null;
    }

    /**
     * Removal matches by reference, since WeakReference does not override equals. A caller must
     * pass the same WeakReference object to remove that it added here.
     */
    public static void addToServiceOpenedActivityStack(WeakReference<Activity> activityRef) {
        synchronized (sServiceOpenedActivities) {
            sServiceOpenedActivities.add(activityRef);
        }
    }

    public static void removeFromServiceOpenedActivityStack(WeakReference<Activity> activityRef) {
        synchronized (sServiceOpenedActivities) {
            sServiceOpenedActivities.remove(activityRef);
        }
    }

    public static void killAllServiceOpenedActivity() {
        synchronized (sServiceOpenedActivities) {
            // Skips references whose activity is already collected, and does not finish an
            // activity that is already finishing.
            for (WeakReference<Activity> ref : sServiceOpenedActivities) {
                Activity activity = ref.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Empties the list, including references whose activity was already collected.
            sServiceOpenedActivities.clear();
        }
    }
}
