// Stand-in for the maker's self-update SDK's plugin check settings. The stand-in check finds no
// plugin update whatever the settings, so none is kept.
package com.meizu.update.util;

public class PluginUpdateConfig {

    public void setCheckInterval(long checkInterval) {
    }

    public void addPluginUnity(PluginUnity unity) {
    }
}
