// Stand-in for the maker's statistics SDK's device id fetcher. The maker's id service is absent,
// so a fetch reports "not supported" with no ids.
package com.meizu.statsapp.v3.lib.plugin.util;

import android.content.Context;

public class DeviceIdFetcher {
    public interface DeviceIdCallback {
        void onIdsReceived(boolean supported, String udid, String oaid, String vaid, String aaid);
    }

    private final DeviceIdCallback mCallback;

    public DeviceIdFetcher(DeviceIdCallback callback) {
        mCallback = callback;
    }

    public void fetch(Context context) {
        mCallback.onIdsReceived(false, null, null, null, null);
    }
}
