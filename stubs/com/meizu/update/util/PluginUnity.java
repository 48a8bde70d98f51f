// Stand-in for the maker's self-update SDK's plugin description (name, version, host package, type).
package com.meizu.update.util;

public class PluginUnity {
    public final String mName;
    public final String mVersion;
    public final String mHostPackage;
    public final int mType;

    public PluginUnity(String name, String version, String hostPackage, int type) {
        mName = name;
        mVersion = version;
        mHostPackage = hostPackage;
        mType = type;
    }
}
