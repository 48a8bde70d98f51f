// Stand-in for the maker's chart library: the chart area handed to value formatters. The line chart
// here is drawn by hellocharts, which has no such object: formatters are given null.
package com.meizu.flyme.chart.utils;

public class ViewPortHandler {
}
