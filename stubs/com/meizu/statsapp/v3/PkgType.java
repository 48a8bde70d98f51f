// Stand-in for the maker's statistics SDK's package kinds.
package com.meizu.statsapp.v3;

public enum PkgType {
    APP
}
