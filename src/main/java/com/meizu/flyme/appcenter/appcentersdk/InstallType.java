/*
 * Install mode values sent as installType in package-info JSON; InstallNormal is the default.
 */
package com.meizu.flyme.appcenter.appcentersdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InstallType {
    int InstallNormal = 1; //不静默
    int InstallHalfSilence = 2; //半静默
}
