// Stand-in for the maker's self-update SDK's plugin check settings.
package com.meizu.update.util;

import java.util.ArrayList;
import java.util.List;

public class PluginUpdateConfig {
    private long mCheckInterval;
    private final List<PluginUnity> mUnities = new ArrayList<>();

    public void setCheckInterval(long checkInterval) {
        mCheckInterval = checkInterval;
    }

    public void addPluginUnity(PluginUnity unity) {
        mUnities.add(unity);
    }
}
