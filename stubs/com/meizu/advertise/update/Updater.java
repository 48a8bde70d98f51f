// Stand-in for the ad SDK's plugin updater interface: fetches a newer plugin package, or null.
package com.meizu.advertise.update;

import java.io.File;

public interface Updater {
    File update(String pluginName, String pluginVersion, int networkType);
}
