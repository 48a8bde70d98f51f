/*
 * Gathers device identifiers through a DeviceIdFetcher and keeps the latest ones that its
 * onIdsReceived callback reports. When udid, oaid or vaid is still empty, its getter returns
 * whatever it holds and schedules a fetch one second later on a Handler, and refresh schedules one
 * at once. The handler runs the fetch only when the boot guide has been passed or its check is not
 * required. A new request replaces any pending one, so a burst of getter calls leads to a single
 * fetch.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.statsapp.v3.lib.plugin.util.DeviceIdFetcher;
import com.meizu.statsapp.v3.lib.plugin.util.DeviceUtils;

public class ExtIdentifierFetcher implements IdentifierFetcher, DeviceIdFetcher.DeviceIdCallback {
    private static final String TAG = "ExtIdentifierFetcher";
    private static int MSG_FETCH = 153;
    private boolean supported = false;
    private String udid;
    private String vaid;
    private String oaid;
    private String aaid;
    private Context context;
    private Handler handler;
    private DeviceIdFetcher fetcher;

    public ExtIdentifierFetcher(Context context) {
        this.context = context;
        this.fetcher = new DeviceIdFetcher(this);
        // The no-argument Handler binds to the looper of the calling thread, so this constructor
        // must run on a thread that has one, and fetches run on that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == ExtIdentifierFetcher.MSG_FETCH) {
                    // If the boot guide is still pending, this request is dropped and nothing
                    // reschedules it; a later getter call that still sees an empty value posts a
                    // new one.
                    if (DeviceUtils.isBootGuidePassed(ExtIdentifierFetcher.this.context) || !DeviceUtils.isBootGuideCheckRequired()) {
                        ExtIdentifierFetcher.this.fetcher.fetch(ExtIdentifierFetcher.this.context);
                        return;
                    }

                    Log.d("ExtIdentifierFetcher", "Not yet through the boot guide \uff0cso ignore it '[getDeviceIds]");
                }

            }
        };
    }

    private void scheduleFetch(int delayMillis) {
        // Clearing the pending message first means the newest delay wins: a getter's 1000 ms
        // request followed by refresh becomes one fetch at 0 ms.
        if (this.handler.hasMessages(MSG_FETCH)) {
            this.handler.removeMessages(MSG_FETCH);
        }

        this.handler.sendEmptyMessageDelayed(MSG_FETCH, delayMillis);
    }

    @Override
    public void onIdsReceived(boolean supported, String udid, String oaid, String vaid, String aaid) {
        // All five values are overwritten together, so a later report with empty values replaces
        // ones that were filled before.
        this.supported = supported;
        this.udid = udid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    @Override
    public void refresh() {
        this.scheduleFetch(0);
    }

    @Override
    public boolean isSupported() {
        return this.supported;
    }

    @Override
    public String getUdid() {
        if (TextUtils.isEmpty(this.udid)) {
            this.scheduleFetch(1000);
        }

        return this.udid;
    }

    @Override
    public String getOaid() {
        if (TextUtils.isEmpty(this.oaid)) {
            this.scheduleFetch(1000);
        }

        return this.oaid;
    }

    @Override
    public String getVaid() {
        if (TextUtils.isEmpty(this.vaid)) {
            this.scheduleFetch(1000);
        }

        return this.vaid;
    }

    @Override
    public String getAaid() {
        // Unlike the other getters, this never schedules a fetch, even when aaid is empty.
        return this.aaid;
    }
}
