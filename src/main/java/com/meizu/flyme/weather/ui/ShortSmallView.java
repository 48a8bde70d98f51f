/*
 * Draws a compact chart with no icons, labels or fill: four dashed horizontal rules and a smoothed
 * curve through the data values, drawn upward in negative y from an origin moved down by
 * small_curve_height. setCurveData stores the values together with a night-mode flag and a line
 * color, which decide the rule and curve colors, then requests a redraw. onDraw draws the rules
 * and rebuilds curvePoints in createTempPoint. For three or more points, drawCurve then fits cubic
 * splines to the x and y coordinates separately and samples each segment twelve times.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.flyme.weather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShortSmallView extends View {

    private static int X_BASE_START = 0;
    /**
     * The bottom rule sits on the translated origin itself.
     */
    private static final int POINT_Y_BASE = 0;
    private static final int X_LINE_HEIGHT = 2;
    private int X_BASE_END = 0;

    /**
     * Height of one row between rules, from small_curve_item_height.
     */
    private int CURVE_ITEM_HEIGHT = 0;

    Paint curvePaint;
    Path curvePath;

    List<Point> curvePoints;

    List<Integer> xValues;
    List<Integer> yValues;

    private static final int STEPS = 12;

    /**
     * Dash pattern applied to the rules: 6 pixels drawn and 3 skipped, with a phase of 1.
     */
    PathEffect dashPathEffect;
    ArrayList<Integer> curveData;
    private Paint mLinePaint;
    private ArrayList<String> times;
    /**
     * In night mode the rules are drawn in white_alpha_30 and the curve in white; otherwise both
     * use mLineColor.
     */
    private boolean mIsNightMode;
    private int mLineColor;

    /**
     * One spline segment, a polynomial in u from 0 to 1 that runs from one knot to the next.
     */
    class Cubic {
        float a, b, c, d;

        /**
         * Cubic a + b*u + c*u^2 + d*u^3
         */
        public Cubic(float a, float b, float c, float d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }

        /**
         * Evaluate cubic
         */
        public float eval(float u) {
            // Horner form of the polynomial.
            return (((d * u) + c) * u + b) * u + a;
        }
    }

    public ShortSmallView(Context context) {
        super(context);
        initObj();
    }

    public ShortSmallView(Context context, AttributeSet attr) {
        super(context, attr);
        initObj();
    }

    public ShortSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initObj();
    }

    /**
     * The lists are kept by reference. textColorSecondary becomes the day-mode color of both the
     * rules and the curve.
     */
    public void setCurveData(ArrayList<Integer> curveData, ArrayList<String> time, boolean isNightMode, int textColorSecondary){
        mLineColor = textColorSecondary;
        mIsNightMode = isNightMode;
        this.curveData = curveData;
        this.times = time;

        invalidate();
    }

    /**
     * Use third order spline interpolation to calculate cubic equations
     */
    private List<Cubic> calculate(List<Integer> xx) {
        // n is the segment count, and two or more values are needed. Example for 0, 3, 0: the knot
        // slopes come out as 4.5, 0 and -4.5, and the first segment is 0 + 4.5u - 1.5u^3.
        int n = xx.size() - 1;
        float[] gamma = new float[n + 1];
        float[] delta = new float[n + 1];
        float[] D = new float[n + 1];
        int i;
        //We solve the equation [2 1 ] [D[0]]   [3(x[1] - x[0])  ]
        //					  |1 4 1 | |D[1]|   |3(x[2] - x[0])  |
        //                             | 1 4 1   | | . |   = |	.		 |
        //                              ..... | . |     |	.		 |
        //                                   1 4 1| | . |     |3(x[n] - x[n-2])|
        //                                      [ 1 2] [D[n]]   [3(x[n] - x[n-1])]
        //by using row operations to convert the matrix to upper triangular
        //and then back sustitution.  The D[i] are the derivatives at the knots.

        gamma[0] = 1.0f / 2.0f;
        for (i = 1; i < n; i++) {
            gamma[i] = 1.0f / (4f - gamma[i - 1]);
        }
        gamma[n] = 1 / (2f - gamma[n - 1]);

        delta[0] = 3 * (xx.get(1) - xx.get(0)) * gamma[0];
        for (i = 1; i < n; i++) {
            delta[i] = (3 * (xx.get(i + 1) - xx.get(i - 1)) - delta[i - 1]) * gamma[i];
        }
        delta[n] = (3 * (xx.get(n) - xx.get(n - 1)) - delta[n - 1]) * gamma[n];

        D[n] = delta[n];
        // Back substitution gives the slope at each knot.
        for (i = n - 1; i >= 0; i--) {
            D[i] = delta[i] - gamma[i] * D[i + 1];
        }

        /* now compute the coefficients of the cubics */
        List<Cubic> cubics = new LinkedList<>();
        for (i = 0; i < n; i++) {
            // c and d make each segment end at the next value with slope D[i + 1].
            Cubic c = new Cubic((float) xx.get(i), D[i], 3 * (xx.get(i + 1) - xx.get(i)) - 2 * D[i] - D[i + 1],
                    2 * (xx.get(i) - xx.get(i + 1)) + D[i] + D[i + 1]);
            cubics.add(c);
        }
        return cubics;
    }

    /**
     * Clears the values and points so the next draw shows only the rules.
     */
    public void clearPoints() {
        curveData = null;
        curvePoints.clear();
        invalidate();
    }

    private void drawCurve(Canvas canvas) {
        // This color replaces the white set in onDraw.
        if(mIsNightMode){
            curvePaint.setColor(getResources().getColor(R.color.white));
        } else {
            curvePaint.setColor(mLineColor);
        }
        xValues.clear();
        yValues.clear();
        for (int i = 0; i < curvePoints.size(); i++) {
            Point point = curvePoints.get(i);
            xValues.add(point.x);
            yValues.add(point.y);
        }
        // x and y each get their own spline against the segment parameter, so the curve passes
        // through every point.
        List<Cubic> cbx = calculate(xValues);
        List<Cubic> cby = calculate(yValues);
        curvePath.moveTo(cbx.get(0).eval(0), cby.get(0).eval(0));
        for (int i1 = 0; i1 < cbx.size(); i1++) {
            for (int j = 1; j <= STEPS; j++) {
                float u = j / (float) STEPS;
                float y = cby.get(i1).eval(u);
                // Samples lower than 6 pixels above the bottom rule are lifted to that height.
                // This is the same floor createTempPoint puts on the points, so overshoot between
                // low points stays above the rule.
                if(y > -6.0f){
                    y = -6.0f;
                }
                curvePath.lineTo(cbx.get(i1).eval(u), y);
            }
        }
        canvas.drawPath(curvePath, curvePaint);

    }

    /**
     * Sizes come from dimension resources; paint colors and widths are set later, in onDraw and
     * drawCurve.
     */
    private void initObj() {
        curvePaint = new Paint();
        curvePath = new Path();

        curvePoints = new LinkedList<>();
        xValues = new LinkedList<>();
        yValues = new LinkedList<>();

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setTextAlign(Paint.Align.CENTER);

        dashPathEffect =new DashPathEffect(new float[]{6,3},1);
        CURVE_ITEM_HEIGHT = (int) getDimension(R.dimen.small_curve_item_height);
        X_BASE_END = (int) getDimension(R.dimen.small_curve_item_width);
    }

    private float getDimension(int id){
        return getResources().getDimension(id);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, (int) getDimension(R.dimen.small_curve_height));
        // curvePaint is reset on every draw and ends as a 6 pixel stroke before drawCurve uses it.
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(Color.WHITE);
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setStrokeWidth(6);

        mLinePaint.setStrokeWidth(X_LINE_HEIGHT);
        mLinePaint.setPathEffect(dashPathEffect);

        if(mIsNightMode){
            mLinePaint.setColor(getResources().getColor(R.color.white_alpha_30));
        } else {
            mLinePaint.setColor(mLineColor);
        }
        // Rules fall at y = 0, -(h + 2), -2(h + 2) and -3(h + 2) for a row height h; with h = 30
        // that is 0, -32, -64 and -96.
        drawLine(canvas, X_BASE_START, 0+POINT_Y_BASE, X_BASE_END, 0+POINT_Y_BASE, mLinePaint);
        drawLine(canvas, X_BASE_START, POINT_Y_BASE-CURVE_ITEM_HEIGHT-X_LINE_HEIGHT, X_BASE_END, POINT_Y_BASE-CURVE_ITEM_HEIGHT-X_LINE_HEIGHT, mLinePaint);
        drawLine(canvas, X_BASE_START, POINT_Y_BASE-CURVE_ITEM_HEIGHT*2-X_LINE_HEIGHT*2, X_BASE_END, POINT_Y_BASE-CURVE_ITEM_HEIGHT*2-X_LINE_HEIGHT*2, mLinePaint);
        drawLine(canvas, X_BASE_START, POINT_Y_BASE-CURVE_ITEM_HEIGHT*3-X_LINE_HEIGHT*3, X_BASE_END, POINT_Y_BASE-CURVE_ITEM_HEIGHT*3-X_LINE_HEIGHT*3, mLinePaint);

        // When there is no data, the points from the previous draw are kept.
        createTempPoint();
        for (Point tempPoint : curvePoints) {
        }
        curvePaint.setStyle(Paint.Style.STROKE);

        // curvePath is a field, so it is cleared before drawCurve appends to it.
        curvePath.reset();
        if (curvePoints.size() > 2) {
            drawCurve(canvas);
        }
    }

    /**
     * Strokes a straight segment as a Path, which draws the paint's dash effect along it.
     */
    private void drawLine(Canvas canvas, float fx, float fy, float lx, float ly, Paint linePaint){
        Path tempPath = new Path();
        tempPath.moveTo(fx, fy);
        tempPath.lineTo(lx, ly);
        canvas.drawPath(tempPath, linePaint);
    }

    /**
     * Maps each value to a point at x = x_space_width * index and y = value *
     * distance_degree_height above the bottom rule.
     */
    private void createTempPoint() {
        if(null == curveData || curveData.size() <= 0){
            return;
        }

        ArrayList<Integer> temp = new ArrayList<>();
        for(int index = 0; index < curveData.size(); index++){
            temp.add(this.curveData.get(index));
        }
        Collections.sort(temp);
        int max = temp.get(temp.size() - 1), min = temp.get(0);
        curvePoints.clear();
        float distanceDegreeHeight = getDimension(R.dimen.distance_degree_height);
        for(int index = 0; index < curveData.size(); index++){
            float y = (curveData.get(index)*distanceDegreeHeight);
            // Heights below 6 pixels, including those from zero or negative values, are lifted to
            // 6. For example, with 8 pixels per unit, 0 gives -6 and 3 gives -24.
            if(y < 6.0f){
                y = 6.0f;
            }
            int y_int = (int) (y);
            curvePoints.add(new Point((int) getDimension(R.dimen.x_space_width) * index, -y_int));
        }
    }
}
