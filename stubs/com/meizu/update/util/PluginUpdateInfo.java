// Stand-in for the maker's self-update SDK's plugin update record; the stand-in check finds none.
package com.meizu.update.util;

public class PluginUpdateInfo {
}
