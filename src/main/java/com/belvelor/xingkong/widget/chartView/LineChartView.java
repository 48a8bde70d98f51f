package com.belvelor.xingkong.widget.chartView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two-line (high and low) temperature chart, under the name the 15-day fragment uses.
 */
public class LineChartView extends TwoLIneChartView {

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
