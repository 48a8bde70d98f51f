package com.belvelor.xingkong.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * @描述: 通用的deeplink解析工具类
 */

public class DeepLinkUtils {

    private static final String TAG = "DeepLinkUtils";

    /**
     * 判断是否能处理该 action
     *
     * @param context      上下文
     * @param action       action
     * @return true 成功，false 失败
     */
    public static boolean resolveAction(Context context, String action) {
        // Activities are tried before services. A result from either is enough, but nothing is
        // started.
        ResolveResult result = resolveActivity(context, action);
        if (result == null) {
            result = resolveService(context, action);
        }
        boolean success = result != null;
        return success;
    }

    /**
     * Looks only at activities, not services. Returns null if none resolves.
     */
    public static Intent getIntent(Context context, String action) {
        ResolveResult result = resolveActivity(context, action);
        if (result != null) {
            return result.intent;
        } else {
            return null;
        }
    }

    /**
     * 处理action，可能是deeplink形式，也可能是 intent-uri的形式。
     *
     * @param context      上下文
     * @param action       action
     * @return true 成功，false 失败
     */
    public static boolean startAction(Context context, String action) {
        return startAction(context, action, null);
    }

    /**
     * 处理action，可能是deeplink形式，也可能是 intent-uri的形式。
     *
     * @param context      上下文
     * @param action       action
     * @param packageName  action 支持的组件和包名
     * @return true 成功，false 失败
     */
    public static boolean startAction(Context context, String action, String packageName) {
        // With a package name, the lookup is restricted to it first. If that finds nothing, the
        // lookup is retried without the restriction, so another app may handle the action.
        ResolveResult result = resolveActivity(context, action, packageName);
        if (!TextUtils.isEmpty(packageName) && result == null) {
            result = resolveActivity(context, action);
        }
        if (result != null) {
            // A resolved activity that fails to start returns false without falling back to the
            // service path.
            try {
                context.startActivity(result.intent);
                return true;
            } catch (Exception e) {
                android.util.Log.e(TAG, "startAction Exception: "+e);
                return false;
            }
        }

        // Services are tried only when no activity resolves.
        result = resolveService(context, action);
        if (result != null) {
            try {
                context.startService(result.intent);
                return true;
            } catch (Exception e) {
                android.util.Log.e(TAG, "startAction Exception: "+e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 解析 action，获取到解析结果
     * @param context      上下文
     * @param action       action
     *                     <p>
     *                     action 可能有以下几种形式
     *                     1.Act.intent.data
     *                     2.intent-uri 形式 intent:xxxxx
     *                     3.组件.
     * @return ResolveResult 解析结果
     */
    private static ResolveResult resolveActivity(Context context, String action) {
        return resolveActivity(context, action, null);
    }

    /**
     * 解析 action，获取到解析结果
     * @param context      上下文
     * @param action       action
     * @param packageName  action 接收的组件和包名
     *                     <p>
     *                     action 可能有以下几种形式
     *                     1.Act.intent.data
     *                     2.intent-uri 形式 intent:xxxxx
     *                     3.组件.
     * @return ResolveResult 解析结果
     */
    private static ResolveResult resolveActivity(Context context, String action, String packageName) {
        Uri uri = Uri.parse(action);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        ComponentName cn = resolveActivityFromIntent(context, intent);

        if (cn != null) {
            return new ResolveResult(intent, cn);
        }

        try {
            intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
            // The selector is cleared so that resolution and launch go by the parsed intent
            // itself. Grant flags are stripped so a parsed string can't carry URI permission
            // grants in this app's name.
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            cn = resolveActivityFromIntent(context, intent);
            if (cn != null) {
                return new ResolveResult(intent, cn);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "resolveActivity: " + e);
        }

        intent = new Intent(action);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cn = resolveActivityFromIntent(context, intent);

        if (cn != null) {
            return new ResolveResult(intent, cn);
        }
        try {
            intent = new Intent();
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // unflattenFromString returns null for text that isn't "package/class". This form is
            // accepted only if the target app is installed and enabled.
            intent.setComponent(ComponentName.unflattenFromString(action));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cn = resolveActivityFromIntent(context, intent);
            if (cn != null && isAppExist(context, cn.getPackageName())) {
                return new ResolveResult(intent, cn);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "resolveActivity: " + e);
        }

        return null;
    }

    /**
     * 解析 action，获取到解析结果
     * @param context 上下文
     * @param action  action
     * @return ResolveResult 解析结果
     */
    private static ResolveResult resolveService(Context context, String action) {
        try {
            Intent intent = new Intent(action);
            Intent serviceIntent = createExplicitFromImplicitIntent(context, intent);

            if (serviceIntent == null) {
                intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString(action));
                serviceIntent = createExplicitFromImplicitIntent(context, intent);
            }
            if (serviceIntent != null) {
                android.util.Log.i(TAG, "resolveService: serviceIntent = " + serviceIntent + ", intent = " + intent);
                ComponentName cn = resolveServiceFromIntent(context, serviceIntent);
                if (cn != null) {
                    // The stored intent is the explicit copy, so it can be passed to startService.
                    return new ResolveResult(serviceIntent, cn);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "resolveService: " + e);
        }

        return null;
    }

    /**
     * 通过intent 解析得到 ComponentName
     * @param context 上下文
     * @param intent  intent
     * @return ComponentName 解析结果
     */
    private static ComponentName resolveActivityFromIntent(Context context, Intent intent) {
        ComponentName cn = null;
        try {
            cn = intent.resolveActivity(context.getPackageManager());
            // Components of this app count only when they are exported. Other apps' components are
            // accepted.
            if (cn != null && !isExportedOrExternal(context, cn, false)) {
                cn = null;
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, " resolveActivityFromIntent " + e);
        }
        return cn;
    }

    /**
     * 通过intent 解析得到 ComponentName
     * @param context 上下文
     * @param intent  intent
     * @return ComponentName 解析结果
     */
    private static ComponentName resolveServiceFromIntent(Context context, Intent intent) {
        ComponentName cn = null;
        try {
            // MATCH_DEFAULT_ONLY limits the result to services whose filters include the default
            // category.
            ResolveInfo info = context.getPackageManager().resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
            android.util.Log.i(TAG, "resolveServiceFromIntent: info = " + info);
            if (info != null) {
                cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                if (!isExportedOrExternal(context, cn, true)) {
                    cn = null;
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, " resolveServiceFromIntent " + e);
        }
        return cn;
    }

    /**
     * 组件属于其他应用，或属于本应用且已导出
     */
    private static boolean isExportedOrExternal(Context context, ComponentName cn, boolean service) {
        if (!context.getPackageName().equals(cn.getPackageName())) {
            return true;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return service ? pm.getServiceInfo(cn, 0).exported : pm.getActivityInfo(cn, 0).exported;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 该packageName 是否在当前设备安装
     * @param context     上下文
     * @param packageName 包名
     */
    public static boolean isAppExist(Context context, String packageName) {
        try {
            // GET_UNINSTALLED_PACKAGES also returns packages whose data is still present. A
            // disabled app, or a package that isn't found, gives false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            android.util.Log.e(TAG, "isAppExist applicationInfo: " + info + ", enabled = " + info.enabled);
            return info != null && info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Given an implicit intent, create an explicit intent that is intended for
     * the destination component. This is frequently useful for launching
     * Services when only given an implicit intent to broadcast.
     *
     * An implicit intent only declares the <em>type</em> of action it wants
     * performed, while an explicit intent declares the specific component to be
     * targeted by the intent.
     *
     * @param context
     *            The context that will be used to invoke {@link Context#startService(Intent)}
     *            or {@link Context#bindService(android.content.Intent,android.content.ServiceConnection,int)}
     * @param implicit
     *            The intent to introspect. Its filter will be resolved to all
     *            matching intent filter declarations for a Service. If no
     *            match or more than one match is found, <code>null</code> is returned.
     * @return Returns an Intent that may be used with {@link android.content.Context#startService(android.content.Intent)}
     *         or {@link android.content.Context#bindService(android.content.Intent,android.content.ServiceConnection,int)}
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicit) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicit, 0);

        // Make sure only one match was found
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }

        // Get component info and create component name
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicit = new Intent(implicit);

        // Set the component to be explicit
        explicit.setComponent(component);

        return explicit;
    }

    /**
     * Pairs the intent to launch with the component it resolved to. Here componentName is read
     * only by toString.
     */
    private static class ResolveResult {
        ResolveResult(Intent intent, ComponentName componentName) {
            this.intent = intent;
            this.componentName = componentName;
        }

        Intent intent;
        ComponentName componentName;

        @Override
        public String toString() {
            return "ResolveResult : intent = " + intent +
                    ", componentName = " + componentName;
        }
    }

    /**
     * 跳转类型：deeplink、外部H5、内部H5
     * deeplink 通过 resolveAction/startAction 处理，外部H5 通过系统浏览器打开，内部H5 不做处理
     *
     * @param context  页面
     * @param jumpType 跳转类型
     * @param action   跳转地址
     */

    public static void jumpToAd(FragmentActivity context, int jumpType, String action) {
        // A deeplink is started only if it resolves. Otherwise nothing happens and nothing is
        // reported.
        if (jumpType == JumpType.JUMP_DEEP_LINK.value()) { // deeplink
            if(DeepLinkUtils.resolveAction(context,action)){
                DeepLinkUtils.startAction(context,action);
            }
        } else if (jumpType == JumpType.JUMP_OUT_H5.value()) {  //外部H5
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(action));//Url 就是你要打开的网址
            // The URL is opened with an implicit VIEW intent and no resolve check. If no app
            // handles it, ActivityNotFoundException is caught and logged.
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                android.util.Log.e(TAG, "jumpToAd Exception: " + e);
            }
        } else if (jumpType == JumpType.JUMP_INNER_H5_NO_TITLE.value()) {
            // 内部H5 不做处理
        } else if (jumpType == JumpType.JUMP_INNER_H5_WITH_TITLE.value()) {
            // 内部H5 不做处理
        }
    }
}
