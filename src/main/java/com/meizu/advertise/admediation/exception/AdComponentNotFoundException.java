/*
 * Checked exception thrown when no ad component is available for a named SDK.
 */
package com.meizu.advertise.admediation.exception;

public class AdComponentNotFoundException extends Exception {
    private String missComponentName;

    public AdComponentNotFoundException(String sdkName) {
        super("ad component not found: sdkName = " + sdkName);
    }
}
