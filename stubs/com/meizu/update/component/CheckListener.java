// Stand-in for the maker's self-update SDK's check callback (code 0 = the check completed).
package com.meizu.update.component;

import com.meizu.update.UpdateInfo;

public interface CheckListener {
    void onCheckEnd(int code, UpdateInfo updateInfo);
}
