// Stand-in for the ad SDK's installed-plugin record. The stand-in PluginManager installs no plugin,
// so no instance is ever made.
package com.meizu.advertise.update;

import android.content.Context;

public abstract class PluginInfo {
    public abstract ClassLoader getClassLoader();

    public abstract Context newContext(Context base);
}
