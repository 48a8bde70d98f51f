package com.meizu.flyme.appcenter.appcentersdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class SdkUtils {
    /**
     * Scans every installed package. A null or empty name returns false without querying.
     */
    public static boolean isAppInstalled(Context context, String packageName){
        boolean isInstall = false;
        if(TextUtils.isEmpty(packageName)) {
            return  isInstall;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if(packageInfos!=null){
            for(int i=0; i<packageInfos.size(); i++){
                if(packageInfos.get(i).packageName.equals(packageName)) {
                    isInstall = true;
                    break;
                }

            }
        }

        return isInstall;
    }


    /**
     * Returns 0 both for a package that is not installed and for any failure, so 0 cannot tell
     * them apart.
     */
    public static int getVersionCode(Context mContext, String packageName) {
        try {
            return mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Launch an activity that is associated with a given package.
     *
     * @param context   The context
     * @param pkgName   app packagename
     * @return Return true if the app will open.This will be true even if the
     * app did not need to be opened because it was already open.
     */
    public static boolean launchApp(Context context, String pkgName){
        PackageManager packageManager = context.getPackageManager();
        Intent startApp = packageManager.getLaunchIntentForPackage(pkgName);
        if(startApp != null){
            // NEW_TASK is required when the context is not an Activity, or startActivity throws.
            startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startApp.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(startApp);
            return true;
        }
        return false;
    }

}
