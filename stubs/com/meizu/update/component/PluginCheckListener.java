// Stand-in for the maker's self-update SDK's plugin check callback.
package com.meizu.update.component;

import com.meizu.update.util.PluginUpdateInfo;

import java.util.List;

public interface PluginCheckListener {
    void onCheckEnd(int status, List<PluginUpdateInfo> pluginUpdateInfoList);
}
