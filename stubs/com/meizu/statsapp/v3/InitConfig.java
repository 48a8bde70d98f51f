// Stand-in for the maker's statistics SDK's init options. The statistics service is not rebuilt, so
// no option is read.
package com.meizu.statsapp.v3;

public class InitConfig {

    public InitConfig setReportLocation(boolean reportLocation) {
        return this;
    }
}
