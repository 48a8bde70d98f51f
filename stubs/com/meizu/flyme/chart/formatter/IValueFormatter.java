// Stand-in for the maker's chart library: turns a point's value into its label.
package com.meizu.flyme.chart.formatter;

import com.meizu.flyme.chart.data.Entry;
import com.meizu.flyme.chart.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
