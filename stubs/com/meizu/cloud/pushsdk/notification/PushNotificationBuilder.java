// Stand-in for the push service's notification style: keeps the status bar icon it is given.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mStatusBarIcon;

    public void setStatusBarIcon(int statusBarIcon) {
        mStatusBarIcon = statusBarIcon;
    }
}
