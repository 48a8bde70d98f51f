// Stand-in for the maker's self-update SDK's end-of-update callback.
package com.meizu.update.component;

import com.meizu.update.UpdateInfo;

public interface UpdateEndListener {
    void onUpdateEnd(int code, UpdateInfo info);
}
