// Stand-in for the maker's statistics SDK's init options: holds what the app sets.
package com.meizu.statsapp.v3;

public class InitConfig {
    private boolean reportLocation = true;

    public InitConfig setReportLocation(boolean reportLocation) {
        this.reportLocation = reportLocation;
        return this;
    }

    public boolean isReportLocation() {
        return reportLocation;
    }
}
