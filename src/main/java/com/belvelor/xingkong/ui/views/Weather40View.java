/*
 * Draws the temperature trend of a list of days as two stroked polylines, highs and lows each in
 * their own color, spread evenly across the view. setData copies the list and requests a redraw;
 * onDraw scales every point against the shared highest high and lowest low, so both lines use one
 * vertical axis.
 */
package com.belvelor.xingkong.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The 40-day temperature trend: the days' highs and lows as two lines across the view's width.
 */
public class Weather40View extends View {

    private final List<FortyDailyResponse.DataBean> mData = new ArrayList<>();
    private final Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Weather40View(Context context) {
        this(context, null);
    }

    public Weather40View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 2 dp in pixels; onDraw also uses it as padding so strokes at the edges
        // aren't clipped.
        float width = 2 * getResources().getDisplayMetrics().density;
        mMaxPaint.setStyle(Paint.Style.STROKE);
        mMaxPaint.setStrokeWidth(width);
        mMaxPaint.setColor(Color.parseColor("#F4AA22"));
        mMinPaint.setStyle(Paint.Style.STROKE);
        mMinPaint.setStrokeWidth(width);
        mMinPaint.setColor(Color.parseColor("#52BCFF"));
    }

    public void setData(List<FortyDailyResponse.DataBean> data) {
        mData.clear();
        // The elements are copied into mData, so later changes to the caller's list don't reach
        // the drawing until setData is called again.
        mData.addAll(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A line needs two points, and a single day would make the step below divide by zero.
        if (mData.size() < 2) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (FortyDailyResponse.DataBean day : mData) {
            max = Math.max(max, day.getMaxTemp());
            min = Math.min(min, day.getMinTemp());
        }
        float pad = mMaxPaint.getStrokeWidth();
        float height = getHeight() - 2 * pad;
        float step = (getWidth() - 2 * pad) / (mData.size() - 1);
        // Kept at least 1 so a flat series doesn't divide by zero; with a max of 30 and a min of
        // 18 the range is 12, and a high of 24 lands at pad + height * 6 / 12, mid-height.
        float range = Math.max(1, max - min);
        Path maxPath = new Path();
        Path minPath = new Path();
        for (int i = 0; i < mData.size(); i++) {
            float x = pad + i * step;
            float yMax = pad + height * (max - mData.get(i).getMaxTemp()) / range;
            float yMin = pad + height * (max - mData.get(i).getMinTemp()) / range;
            if (i == 0) {
                maxPath.moveTo(x, yMax);
                minPath.moveTo(x, yMin);
            } else {
                maxPath.lineTo(x, yMax);
                minPath.lineTo(x, yMin);
            }
        }
        canvas.drawPath(maxPath, mMaxPaint);
        canvas.drawPath(minPath, mMinPaint);
    }
}
