// Stand-in for the maker's self-update SDK's download/install state listener (the app only keeps
// listeners; nothing reports a state to them).
package com.meizu.update.component;

public interface StateListener {
}
