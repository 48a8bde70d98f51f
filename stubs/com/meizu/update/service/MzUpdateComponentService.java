// Stand-in for the maker's self-update download service. The update service is not rebuilt: a
// download request ends at once with result 2 (error).
package com.meizu.update.service;

import android.content.Context;
import android.os.Bundle;

import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.MzUpdateResponse;

public final class MzUpdateComponentService {
    private MzUpdateComponentService() {
    }

    public static void requestDownload(Context context, UpdateInfo info, MzUpdateResponse response) {
        if (response != null) {
            response.onDownloadResult(2, new Bundle());
        }
    }

    public static void requestCancelDownload(Context context) {
    }
}
