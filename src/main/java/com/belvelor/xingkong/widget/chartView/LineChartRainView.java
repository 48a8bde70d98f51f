/*
 * Draws rain amounts as one stroked path. setData fills the points, the setters place them, and
 * onDraw maps each value onto the view height between the two table paddings. The stroke takes a
 * vertical gradient between the two colour strings, which are parsed on each draw. playAnim sweeps
 * mProgress from 0 to 1, so each frame draws only the leading share of the points.
 */
package com.belvelor.xingkong.widget.chartView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line chart of the next two hours' rain: one point per value (0 to 48), stepSpace pixels
 * apart from startStep, drawn straight or as a smooth curve with a gradient from top to bottom.
 */
public class LineChartRainView extends View {
    /**
     * Value that reaches the top of the drawable band, while 0 sits on its bottom; larger values
     * go above the top padding.
     */
    private static final int MAX_VALUE = 48;

    private final List<Data> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mBezierLine;
    private int mStepSpace;
    private int mStartStep;
    private int mTablePadding;
    private String mStartColor = "#FFB6D1FF";
    private String mEndColor = "#FF5DCAFF";
    /**
     * Share of the points drawn. It defaults to 1, so data shows without playAnim.
     */
    private float mProgress = 1f;

    public LineChartRainView(Context context) {
        this(context, null);
    }

    public LineChartRainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setBezierLine(boolean bezierLine) {
        mBezierLine = bezierLine;
    }

    public void setStepSpace(int stepSpace) {
        mStepSpace = stepSpace;
    }

    public void setStartStep(int startStep) {
        mStartStep = startStep;
        invalidate();
    }

    public void setTablePadding(int tablePaddingDp) {
        // Stored in pixels: 10 dp on a density-3 screen gives 30.
        mTablePadding = (int) (tablePaddingDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setLineGradientColor(String startColor, String endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public void setData(List<Data> data) {
        mData.clear();
        mData.addAll(data);
        invalidate();
    }

    /** Draws the line from left to right over one second. */
    public void playAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rounds up, so an animation shows a line early: 24 points at progress 0.05 give ceil(1.2)
        // = 2. Fewer than two points make no line, so nothing is drawn.
        int count = (int) Math.ceil(mData.size() * mProgress);
        if (count < 2) {
            return;
        }
        float top = mTablePadding;
        float height = getHeight() - 2 * mTablePadding;
        // The gradient runs from the band's top (start colour) to its bottom (end colour);
        // parseColor throws on a string it cannot read.
        mPaint.setShader(new LinearGradient(0, top, 0, top + height,
                android.graphics.Color.parseColor(mStartColor), android.graphics.Color.parseColor(mEndColor), Shader.TileMode.CLAMP));
        Path path = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            float x = mStartStep + i * mStepSpace;
            // Example: padding 30 and view height 260 give a band height of 200, and value 12
            // gives y = 30 + 200 - 200 * 12 / 48 = 180.
            float y = top + height - height * mData.get(i).getValue() / MAX_VALUE;
            if (i == 0) {
                path.moveTo(x, y);
            } else if (mBezierLine) {
                float midX = (prevX + x) / 2;
                // Both control points sit at the midpoint's x, one at each end's y, so the curve
                // leaves and enters each point flat.
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        canvas.drawPath(path, mPaint);
    }

    public static class Data {
        private final int value;

        public Data(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
