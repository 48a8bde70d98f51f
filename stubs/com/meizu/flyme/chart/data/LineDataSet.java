// Stand-in for the maker's chart library: one line of a line chart. It hands its settings on to a
// hellocharts Line.
package com.meizu.flyme.chart.data;

import android.graphics.Typeface;

import com.meizu.flyme.chart.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;

public class LineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries;
    private final Line mLine;
    private float mValueTextSize = 17f;
    private int mValueTextColor = 0xff000000;
    private Typeface mValueTypeface;
    int mIndex;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        List<PointValue> values = new ArrayList<>();
        for (Entry e : entries) {
            values.add(new PointValue(e.getX(), e.getY()));
        }
        mLine = new Line(values);
    }

    /** The hellocharts line drawn for this set. */
    public Line getLine() {
        return mLine;
    }

    public void setMode(Mode mode) {
        mLine.setCubic(mode == Mode.CUBIC_BEZIER || mode == Mode.HORIZONTAL_BEZIER);
        mLine.setSquare(mode == Mode.STEPPED);
    }

    /** hellocharts bends every cubic line by the same amount. */
    public void setCubicIntensity(float intensity) {
    }

    public void setDrawFilled(boolean filled) {
        mLine.setFilled(filled);
    }

    public void setDrawCircles(boolean draw) {
        mLine.setHasPoints(draw);
    }

    public void setDrawValues(boolean draw) {
        mLine.setHasLabels(draw);
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        mLine.setStrokeWidth(Math.round(width));
    }

    /** Point radius in dp. */
    public void setCircleRadius(float radius) {
        mLine.setPointRadius(Math.round(radius));
    }

    public void setCircleColor(int color) {
        mLine.setPointColor(color);
    }

    /** The chart takes no touches, so nothing is highlighted. */
    public void setHighLightColor(int color) {
    }

    /** The chart takes no touches, so nothing is highlighted. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setColor(int color) {
        mLine.setColor(color);
    }

    /** hellocharts fills under a line in the line's own colour. */
    public void setFillColor(int color) {
    }

    public void setFillAlpha(int alpha) {
        mLine.setAreaTransparency(alpha);
    }

    /** In sp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    /** hellocharts places every label just above its point. */
    public void setValueOffsetY(float offset) {
    }

    public void setValueFormatter(final IValueFormatter formatter) {
        mLine.setFormatter(new LineChartValueFormatter() {
            @Override
            public int formatChartValue(char[] formattedValue, PointValue value) {
                int i = mLine.getValues().indexOf(value);
                Entry entry = i >= 0 ? mEntries.get(i) : new Entry(value.getX(), value.getY());
                String text = formatter.getFormattedValue(value.getY(), entry, mIndex, null);
                int n = Math.min(text.length(), formattedValue.length);
                text.getChars(text.length() - n, text.length(), formattedValue, formattedValue.length - n);
                return n;
            }
        });
    }
}
