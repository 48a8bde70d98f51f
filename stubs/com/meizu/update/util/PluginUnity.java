// Stand-in for the maker's self-update SDK's plugin description (name, version, host package, type);
// the stand-in check reads none of it.
package com.meizu.update.util;

public class PluginUnity {

    public PluginUnity(String name, String version, String hostPackage, int type) {
    }
}
