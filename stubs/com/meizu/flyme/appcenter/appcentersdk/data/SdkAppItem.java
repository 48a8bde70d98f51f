// Stand-in for the app store SDK's recommended app record.
package com.meizu.flyme.appcenter.appcentersdk.data;

public class SdkAppItem {
    public long id;
    public String name;
    public String package_name;
    public String icon;
    public int version_code;
}
