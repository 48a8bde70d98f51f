// Stand-in for the maker's chart library: the lines of a line chart.
package com.meizu.flyme.chart.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
        for (int i = 0; i < dataSets.length; i++) {
            dataSets[i].mIndex = i;
        }
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
