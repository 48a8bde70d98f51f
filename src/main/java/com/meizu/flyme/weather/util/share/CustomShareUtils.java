/*
 * Builds the entries of a custom share chooser for a webpage. getShareIntentList asks the package
 * manager for every activity that accepts plain-text ACTION_SEND, orders them, drops those
 * shouldHideResolveInfo rejects, and turns each remaining one into a LabeledIntent. WeChat
 * timeline, session and favorite targets are swapped for this app's own activities carrying the
 * webpage extras, which CustomShareActivity reads back; other targets get the URL and title as
 * standard text extras. The guest-mode check resolves hidden platform calls by reflection and
 * keeps them in static fields for later calls.
 */
package com.meizu.flyme.weather.util.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.UserHandle;

import com.meizu.flyme.weather.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomShareUtils {
    public static final String PACKAGE_NAME_MZ_CONTACT = "com.meizu.mzsnssyncservice";
    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";

    /**
     * WeChat activity class names as they appear in the query result; matching one redirects that
     * entry to the app's own activity.
     */
    public static final String ACTIVITY_NAME_WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String ACTIVITY_NAME_WECHAT_SESSION = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String ACTIVITY_NAME_WECHAT_FAVORITE = "com.tencent.mm.ui.tools.AddFavoriteUI";

    /**
     * Component class names the rewritten intents target; CustomShareActivity compares its own
     * component with the same constants to pick the scene.
     */
    public static final String ACTIVITY_NAME_CUSTOM_WECHAT_TIMELINE = "com.meizu.flyme.weather.ShareWechatTimelineActivity";
    public static final String ACTIVITY_NAME_CUSTOM_WECHAT_SESSION = "com.meizu.flyme.weather.ShareWechatSessionActivity";
    public static final String ACTIVITY_NAME_CUSTOM_WECHAT_FAVORITE = "com.meizu.flyme.weather.ShareWechatFavoriteActivity";
    public static final String ACTIVITY_NAME_CUSTOM_SHARE_WX_ENTRY = "com.meizu.flyme.weather.wxapi.WXEntryActivity";

    /**
     * Extra keys shared by the intents built here and the reads in CustomShareActivity.
     */
    public static final String ARG_WEBPAGE_SHOT = "web_page_shot";
    public static final String ARG_WEBPAGE_URL = "web_page_url";
    public static final String ARG_WEBPAGE_TITLE = "web_page_title";
    public static final String ARG_WEBPAGE_DESC = "web_page_desc";

    /**
     * Reflection results cached across calls; each stays null until its lookup succeeds, so a
     * failed lookup is retried on the next call.
     */
    private static Object sIPackageManager;
    private static Method sGetPackageGuestSettingMethod;
    private static Method sMethod_isGuestMode;
    private static Method sMethod_myUserId;

    /**
     * Holds the class lock for the whole build, which also serialises the first fills of the
     * static reflection caches when they are reached through this method.
     */
    synchronized
    public static List<Intent> getShareIntentList(Activity activity, Bundle shareArgs) {
        Intent initialIntent = new Intent(Intent.ACTION_SEND);
        initialIntent.setType("text/plain");

        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(initialIntent,0);
        // No matching activity gives null, not an empty list; an empty list is returned only when
        // every candidate is hidden.
        if (resInfos != null && !resInfos.isEmpty()) {
            final ShareDisplayNameComparator comparator = new ShareDisplayNameComparator(activity.getPackageManager());
            Collections.sort(resInfos, comparator);
            // resortResolveInfos may return a different list, so the result is reassigned before
            // iterating.
            resInfos = comparator.resortResolveInfos(resInfos);

            List<Intent> intentList = new ArrayList<Intent>();

            final String webpageUrl = shareArgs.getString(CustomShareUtils.ARG_WEBPAGE_URL);
            final String webpageTitle = shareArgs.getString(CustomShareUtils.ARG_WEBPAGE_TITLE);
            final String webpageDesc = shareArgs.getString(CustomShareUtils.ARG_WEBPAGE_DESC);
            final Bitmap webpageShot = shareArgs.getParcelable(CustomShareUtils.ARG_WEBPAGE_SHOT);

            // Track which WeChat targets were seen so a missing timeline entry can be added after
            // the loop; favorite is not tracked.
            boolean hasSessionShare = false;
            boolean hasTimelineShare = false;
            for (ResolveInfo resInfo : resInfos) {
                if (shouldHideResolveInfo(resInfo)) {
                    continue;
                }

                String packageName = resInfo.activityInfo.packageName;
                String activityName = resInfo.activityInfo.name;

                CharSequence displayName =  resInfo.loadLabel(packageManager);

                Intent targetIntent = new Intent(android.content.Intent.ACTION_SEND);
                if (ACTIVITY_NAME_WECHAT_TIMELINE.equals(activityName)) {
                    targetIntent.setType("image/*");
                    // packageName now names this app, so the LabeledIntent's source package is
                    // this app rather than WeChat, and the label comes from this app's strings.
                    packageName = activity.getPackageName();
                    targetIntent.setComponent(new ComponentName(packageName, ACTIVITY_NAME_CUSTOM_WECHAT_TIMELINE));
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_URL, webpageUrl);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_TITLE, webpageTitle);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_DESC, webpageDesc);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_SHOT, webpageShot);
                    displayName = activity.getString(R.string.pengyouquan);
                    intentList.add(new LabeledIntent(targetIntent, packageName, displayName, 0));
                    hasTimelineShare = true;
                } else if (ACTIVITY_NAME_WECHAT_SESSION.equals(activityName)) {
                    targetIntent.setType("image/*");
                    packageName = activity.getPackageName();
                    targetIntent.setComponent(new ComponentName(packageName, ACTIVITY_NAME_CUSTOM_WECHAT_SESSION));
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_URL, webpageUrl);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_TITLE, webpageTitle);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_DESC, webpageDesc);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_SHOT, webpageShot);
                    displayName = activity.getString(R.string.wechat_session);
                    intentList.add(new LabeledIntent(targetIntent, packageName, displayName, 0));
                    hasSessionShare = true;
                } else if (ACTIVITY_NAME_WECHAT_FAVORITE.equals(activityName)) {
                    targetIntent.setType("image/*");
                    packageName = activity.getPackageName();
                    targetIntent.setComponent(new ComponentName(packageName, ACTIVITY_NAME_CUSTOM_WECHAT_FAVORITE));
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_URL, webpageUrl);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_TITLE, webpageTitle);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_DESC, webpageDesc);
                    targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_SHOT, webpageShot);
                    displayName = activity.getString(R.string.wechat_favorite);
                    intentList.add(new LabeledIntent(targetIntent, packageName, displayName, 0));
                } else {
                    // Other apps get the URL as EXTRA_TEXT and the title as EXTRA_SUBJECT; the
                    // description and screenshot are not passed.
                    targetIntent.setType("text/plain");
                    targetIntent.setComponent(new ComponentName(packageName, activityName));
                    targetIntent.putExtra(Intent.EXTRA_TEXT, webpageUrl);
                    targetIntent.putExtra(Intent.EXTRA_SUBJECT, webpageTitle);
                    intentList.add(new LabeledIntent(targetIntent, packageName, displayName, 0));
                }
            }

            // 有微信好友分享但没有朋友圈时，补一个朋友圈入口
            if (hasSessionShare && !hasTimelineShare) {
                Intent targetIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetIntent.setType("image/*");
                final String packageName = activity.getPackageName();
                targetIntent.setComponent(new ComponentName(packageName, CustomShareUtils.ACTIVITY_NAME_CUSTOM_WECHAT_TIMELINE));
                targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_URL, webpageUrl);
                targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_TITLE, webpageTitle);
                targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_DESC, webpageDesc);
                targetIntent.putExtra(CustomShareUtils.ARG_WEBPAGE_SHOT, webpageShot);
                final String displayName = activity.getString(R.string.pengyouquan);
                // Index 1 places the added timeline entry right after the first entry;
                // hasSessionShare guarantees at least one entry, so the insert stays in range.
                // Example: [Mail, WeChat session] becomes [Mail, Timeline, WeChat session].
                intentList.add(1, new LabeledIntent(targetIntent, packageName, displayName, 0));
            }

            return intentList;
        }
        return null;
    }

    public static boolean shouldHideResolveInfo(ResolveInfo resInfo) {
        // A null entry counts as visible.
        if (resInfo == null) {
            return false;
        }
        // 游客用户下是否需要对该包名隐藏
        if (isPackageHiddenInGuestMode(resInfo.activityInfo.packageName)) {
            return true;
        }
        // 联系人同步服务不出现在分享列表中
        if (PACKAGE_NAME_MZ_CONTACT.equals(resInfo.activityInfo.packageName)) {
            return true;
        }
        return false;
    }

    // 反射拿接口避免每次反射
    public static boolean isPackageHiddenInGuestMode(String pkg) {
        // Defaults to not hidden; it stays false when the guest-setting method is absent, when the
        // user is not a guest, or when any reflective step throws.
        boolean result = false;
        try {
            if (sIPackageManager == null) {
                // ActivityThread.getPackageManager is a hidden static method; its result is the
                // object the later methods are called on.
                Class c = Class.forName("android.app.ActivityThread");
                Method method = c
                        .getDeclaredMethod("getPackageManager");
                method.setAccessible(true);
                sIPackageManager = method.invoke(null);
            }
            if (sGetPackageGuestSettingMethod == null) {
                // Matched by name only, taking the first public method so named; the call below
                // passes a package name and a user id.
                Method[] methods = sIPackageManager.getClass().getMethods();
                for (Method m : methods) {
                    if ("getPackageGuestSetting".equals(m.getName())) {
                        sGetPackageGuestSettingMethod = m;
                        break;
                    }
                }
            }
            if (sIPackageManager != null && sGetPackageGuestSettingMethod != null) {
                if (sMethod_isGuestMode == null) {
                    sMethod_isGuestMode = sIPackageManager.getClass()
                            .getDeclaredMethod("isGuestMode", new Class[]{});
                    sMethod_isGuestMode.setAccessible(true);
                }
                // isGuestMode must be declared on the runtime class of the package manager object;
                // otherwise getDeclaredMethod throws and the result stays false.
                boolean isGuestMode = (boolean) sMethod_isGuestMode.invoke(sIPackageManager);
                if (isGuestMode) {
                    if (sMethod_myUserId == null) {
                        sMethod_myUserId = UserHandle.class.getDeclaredMethod("myUserId", new Class[]{});
                        sMethod_myUserId.setAccessible(true);
                    }
                    // UserHandle.myUserId is hidden API, so it too is reached by reflection and
                    // cached.
                    final int userId = (int) sMethod_myUserId.invoke(null,
                            new Object[]{});
                    // Asks whether pkg is hidden for the current user id; the boolean is returned
                    // directly.
                    final boolean hidden = (boolean) sGetPackageGuestSettingMethod
                            .invoke(sIPackageManager, pkg, userId);
                    result = hidden;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
