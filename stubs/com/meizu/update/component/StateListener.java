// Stand-in for the maker's self-update SDK's download/install state listener.
package com.meizu.update.component;

public interface StateListener {
    void onStateChanged(int state);
}
