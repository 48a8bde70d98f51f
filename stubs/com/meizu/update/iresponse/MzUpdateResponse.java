// Stand-in for the maker's self-update SDK's response holder: hands results on to its binder.
package com.meizu.update.iresponse;

import android.os.Bundle;
import android.os.RemoteException;

public class MzUpdateResponse {
    private final IMzUpdateResponse mResponse;

    public MzUpdateResponse(IMzUpdateResponse response) {
        mResponse = response;
    }

    public void onDownloadResult(int resultCode, Bundle data) {
        try {
            mResponse.onDownloadResult(resultCode, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
