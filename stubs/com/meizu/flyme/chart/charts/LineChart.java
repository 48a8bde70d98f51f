// Stand-in for the maker's chart library line chart: hands on to hellocharts' LineChartView.
package com.meizu.flyme.chart.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meizu.flyme.chart.data.LineData;
import com.meizu.flyme.chart.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChart extends LineChartView {

    /** What of an axis is drawn: its value labels, its line and the grid lines across the chart. */
    public static class AxisSettings {
        boolean drawLabels = true;
        boolean drawAxisLine = true;
        boolean drawGridLines = true;

        public void setDrawLabels(boolean draw) {
            drawLabels = draw;
        }

        public void setDrawAxisLine(boolean draw) {
            drawAxisLine = draw;
        }

        public void setDrawGridLines(boolean draw) {
            drawGridLines = draw;
        }

        /** hellocharts always draws grid lines behind the lines. */
        public void setDrawGridLinesBehindData(boolean behind) {
        }

        /**
         * drawAxisLine is never passed on to hellocharts: it only keeps an axis when labels and
         * grid lines are both off, so turning it off alone changes nothing.
         */
        Axis toAxis() {
            if (!drawLabels && !drawAxisLine && !drawGridLines) {
                return null;
            }
            Axis axis = new Axis().setHasLines(drawGridLines);
            if (!drawLabels) {
                axis.setMaxLabelChars(0);
            }
            return axis;
        }
    }

    /** hellocharts draws no legend. */
    public static class Legend {
        public void setEnabled(boolean enabled) {
        }
    }

    private final AxisSettings mAxisLeft = new AxisSettings();
    private final AxisSettings mAxisRight = new AxisSettings();
    private final AxisSettings mXAxis = new AxisSettings();
    private final Legend mLegend = new Legend();
    private final float[] mExtraOffsets = new float[3];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** hellocharts draws no description text. */
    public void setDescription(String description) {
    }

    /** hellocharts draws no border. */
    public void setDrawBorders(boolean draw) {
    }

    public AxisSettings getAxisLeft() {
        return mAxisLeft;
    }

    public AxisSettings getAxisRight() {
        return mAxisRight;
    }

    public AxisSettings getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        setInteractive(enabled);
    }

    public void setScaleEnabled(boolean enabled) {
        setZoomEnabled(enabled);
    }

    public void setDragEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }

    /** Extra space under the chart, in dp. */
    public void setExtraBottomOffset(float dp) {
        mExtraOffsets[2] = dp;
        applyOffsets();
    }

    /** Extra space left of the chart, in dp. */
    public void setExtraLeftOffset(float dp) {
        mExtraOffsets[0] = dp;
        applyOffsets();
    }

    /** Extra space right of the chart, in dp. */
    public void setExtraRightOffset(float dp) {
        mExtraOffsets[1] = dp;
        applyOffsets();
    }

    private void applyOffsets() {
        // Any one extra-offset setter sets all three sides, so a side never set becomes zero
        // padding, replacing padding from layout XML; dp values are rounded to whole pixels.
        setPadding(px(mExtraOffsets[0]), getPaddingTop(), px(mExtraOffsets[1]), px(mExtraOffsets[2]));
    }

    private int px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setData(LineData data) {
        List<Line> lines = new ArrayList<>();
        for (LineDataSet set : data.getDataSets()) {
            lines.add(set.getLine());
        }
        LineChartData chartData = new LineChartData(lines);
        // The value labels of every line take the first set's text size, colour and typeface; the
        // value text settings of later sets are ignored.
        if (!data.getDataSets().isEmpty()) {
            LineDataSet first = data.getDataSets().get(0);
            chartData.setValueLabelTextSize(Math.round(first.getValueTextSize()));
            chartData.setValueLabelsTextColor(first.getValueTextColor());
            chartData.setValueLabelTypeface(first.getValueTypeface());
            chartData.setValueLabelBackgroundEnabled(false);
        }
        chartData.setAxisYLeft(mAxisLeft.toAxis());
        chartData.setAxisYRight(mAxisRight.toAxis());
        chartData.setAxisXBottom(mXAxis.toAxis());
        setLineChartData(chartData);
    }
}
