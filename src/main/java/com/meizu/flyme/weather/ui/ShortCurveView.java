/*
 * Draws a short-range chart above an origin moved down by short_curve_height: three icons stacked
 * in rows, four horizontal rules, a label under each of the first seven points, and a smoothed
 * curve with a gradient fill down to the bottom rule. setCurveData stores the values and labels
 * and requests a redraw. onDraw rebuilds curvePoints from the values through createTempPoint, then
 * hands them to drawText and drawCurve. drawCurve fits separate cubic splines to the x and y
 * coordinates with calculate and samples each segment twelve times into a path. All chart content
 * uses negative y, measured upward from the translated origin.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.flyme.weather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShortCurveView extends View {

    /**
     * Static, so initObj in each instance overwrites the one value shared by every ShortCurveView;
     * it is the left x of the rules and icons.
     */
    private static int X_BASE_START = 54;
    /**
     * Distance in pixels from the translated origin up to the bottom rule, loaded from
     * y_base_curve in initObj; the bottom rule sits at y = -POINT_Y_BASE.
     */
    private int POINT_Y_BASE = 0;
    /**
     * Thickness of each rule, also counted once per rule when rows are stacked.
     */
    private static final int X_LINE_HEIGHT = 2;
    private static final int X_POINT_WIDTH = 145;
    private int X_BASE_END = 0;

    /**
     * Height of one row between adjacent rules, from short_curve_item_height.
     */
    private int curve_item_height = 0;
    private int X_CURVE_MAGIN = 0;

    Paint curvePaint;
    Paint fillPaint;
    Path curvePath;

    /**
     * Pixel positions of the data values, rebuilt on each draw by createTempPoint and read by
     * drawText and drawCurve.
     */
    List<Point> curvePoints;

    /**
     * Scratch lists that drawCurve refills from curvePoints so calculate can work on one
     * coordinate at a time.
     */
    List<Integer> xValues;
    List<Integer> yValues;

    /**
     * Number of straight pieces used to approximate each spline segment.
     */
    private static final int STEPS = 12;

    ArrayList<Integer> curveData;
    private Paint mLinePaint;
    private ArrayList<String> times;

    /**
     * One spline segment as a polynomial in u from 0 to 1, where u = 0 gives the start knot and u
     * = 1 the next knot.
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
            // Horner form of the same polynomial, which needs three multiplications per sample.
            return (((d * u) + c) * u + b) * u + a;
        }
    }

    public ShortCurveView(Context context) {
        super(context);
        initObj();
    }

    public ShortCurveView(Context context, AttributeSet attr) {
        super(context, attr);
        initObj();
    }

    public ShortCurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initObj();
    }

    /**
     * Both lists are kept by reference. times needs a label for each of the first seven values,
     * because drawText indexes it by point position.
     */
    public void setCurveData(ArrayList<Integer> curveData, ArrayList<String> time){
        this.curveData = curveData;
        this.times = time;
        invalidate();
    }

    /**
     * Use third order spline interpolation to calculate cubic equations
     */
    private List<Cubic> calculate(List<Integer> xx) {
        // n is the number of segments, and at least two values are needed because xx.get(1) is
        // always read. Worked example for the values 0, 3, 0: gamma = 0.5, 0.286, 0.583; delta =
        // 4.5, -1.286, -4.5; back substitution gives D = 4.5, 0, -4.5, so the slope is zero at the
        // peak.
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
        // Forward elimination: gamma[i] is the reciprocal of the pivot left on row i after the row
        // above is subtracted. The first and last rows have a diagonal of 2 and the inner rows a
        // diagonal of 4.
        for (i = 1; i < n; i++) {
            gamma[i] = 1.0f / (4f - gamma[i - 1]);
        }
        gamma[n] = 1 / (2f - gamma[n - 1]);

        // delta carries the right-hand side through the same elimination and is already divided by
        // each pivot.
        delta[0] = 3 * (xx.get(1) - xx.get(0)) * gamma[0];
        for (i = 1; i < n; i++) {
            delta[i] = (3 * (xx.get(i + 1) - xx.get(i - 1)) - delta[i - 1]) * gamma[i];
        }
        delta[n] = (3 * (xx.get(n) - xx.get(n - 1)) - delta[n - 1]) * gamma[n];

        // Back substitution from the last knot upward gives the slope D at every knot.
        D[n] = delta[n];
        for (i = n - 1; i >= 0; i--) {
            D[i] = delta[i] - gamma[i] * D[i + 1];
        }

        /* now compute the coefficients of the cubics */
        List<Cubic> cubics = new LinkedList<>();
        for (i = 0; i < n; i++) {
            // a and b match the value and slope at the start knot. c and d are chosen so that
            // eval(1) equals the next value and the slope there equals D[i + 1]. For 0, 3, 0 the
            // first cubic is 0 + 4.5u + 0u^2 - 1.5u^3, which gives 3 at u = 1.
            Cubic c = new Cubic((float) xx.get(i), D[i], 3 * (xx.get(i + 1) - xx.get(i)) - 2 * D[i] - D[i + 1],
                    2 * (xx.get(i) - xx.get(i + 1)) + D[i] + D[i + 1]);
            cubics.add(c);
        }
        return cubics;
    }

    /**
     * Drops the values so the next onDraw returns early.
     */
    public void clearPoints() {
        curveData = null;
        curvePoints.clear();
        invalidate();
    }

    private void drawCurve(Canvas canvas) {
        // Splitting the points into two lists makes the spline parametric: x and y are each
        // interpolated against the segment parameter, so the curve passes through every point.
        xValues.clear();
        yValues.clear();
        for (int i = 0; i < curvePoints.size(); i++) {
            Point point = curvePoints.get(i);
            xValues.add(point.x);
            yValues.add(point.y);
        }

        //create fill gradient path
        Path path = new Path();
        List<Cubic> cbx = calculate(xValues);
        List<Cubic> cby = calculate(yValues);
        // The fill outline starts on the bottom rule, x_gradient_magin to the left of the first
        // point, then rises to the first point before following the curve.
        path.moveTo(cbx.get(0).eval(0) - (int) getDimension(R.dimen.x_gradient_magin), -POINT_Y_BASE);
        curvePath.moveTo(cbx.get(0).eval(0), cby.get(0).eval(0));
        path.lineTo(cbx.get(0).eval(0) - (int) getDimension(R.dimen.x_gradient_magin), cby.get(0).eval(0));
        float x = 0;
        float minX = 0;
        // x ends as the x of the last sample, where the fill drops back to the bottom rule. minX
        // holds the smallest, highest on screen, unclamped y of all samples, starting from 0.
        for (int i1 = 0; i1 < cbx.size(); i1++) {
            for (int j = 1; j <= STEPS; j++) {
                float u = j / (float) STEPS;
                float y = cby.get(i1).eval(u);
                // Spline overshoot below a point is cut off here. y is held no lower than
                // curve_y_magin above the bottom rule, which is the same floor createTempPoint
                // puts on the points.
                if (y > -POINT_Y_BASE - (int) getDimension(R.dimen.curve_y_magin)) {
                    y = -POINT_Y_BASE - (int) getDimension(R.dimen.curve_y_magin);
                }
                curvePath.lineTo(cbx.get(i1).eval(u), y);
                path.lineTo(cbx.get(i1).eval(u), y);
                x = cbx.get(i1).eval(u);
                if (cby.get(i1).eval(u) < minX) {
                    minX = cby.get(i1).eval(u);
                }
            }
        }
        // The path is left open, and filling closes it back to its start on the bottom rule.
        path.lineTo(x, -POINT_Y_BASE);
        // The fill gradient runs from short_shade_color at the highest sample to white at the
        // bottom rule.
        LinearGradient linearGradient = new LinearGradient(cbx.get(0).eval(0), minX,
                cbx.get(0).eval(0), -POINT_Y_BASE,
                new int[]{getResources().getColor(R.color.short_shade_color),Color.WHITE},
                null, Shader.TileMode.REPEAT);
        fillPaint.setShader(linearGradient);

        // The stroke gradient starts 30 pixels above that highest sample.
        LinearGradient curveGradient = new LinearGradient(cbx.get(0).eval(0), minX-30,
                cbx.get(0).eval(0), -POINT_Y_BASE,
                new int[]{getResources().getColor(R.color.short_curve_color_start),
                getResources().getColor(R.color.short_curve_color_end)},
                null, Shader.TileMode.REPEAT);
        curvePaint.setShader(curveGradient);

        canvas.drawPath(curvePath, curvePaint);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Labels sit 50 pixels below the bottom rule and are centered by the paint. The x shift runs
     * from +30 at the first point to -30 at the seventh, which pulls the outer labels inward.
     * Points past the seventh get no label.
     */
    private void drawText(Canvas canvas){
        for(int i = 0; i < curvePoints.size(); i++){
            Point point = curvePoints.get(i);
            mLinePaint.setColor(Color.GRAY);
            switch(i){
                case 0:
                    canvas.drawText(times.get(i),point.x+30,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 1:
                    canvas.drawText(times.get(i),point.x+20,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 2:
                    canvas.drawText(times.get(i),point.x+10,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 3:
                    canvas.drawText(times.get(i),point.x,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 4:
                    canvas.drawText(times.get(i),point.x-10,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 5:
                    canvas.drawText(times.get(i),point.x-20,-POINT_Y_BASE+50,mLinePaint);
                    break;
                case 6:
                    canvas.drawText(times.get(i),point.x-30,-POINT_Y_BASE+50,mLinePaint);
                    break;
            }
        }
    }

    /**
     * Builds the paints and lists once per instance and reads all layout sizes from dimension
     * resources.
     */
    private void initObj() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(20);
        curvePaint.setColor(getResources().getColor(R.color.short_curve_color_start));

        curvePath = new Path();

        curvePoints = new LinkedList<>();
        xValues = new LinkedList<>();
        yValues = new LinkedList<>();
        curve_item_height = (int) getDimension(R.dimen.short_curve_item_height);
        X_BASE_START = (int) getDimension(R.dimen.time_widget_weather_right_margin_end);
        X_BASE_END = 1080 - X_BASE_START;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.warn_level_for_1));
        mLinePaint.setTextSize((int) getResources().getDimension(R.dimen.short_curve_text_size));
        mLinePaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1.0f);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setAntiAlias(true);
        X_CURVE_MAGIN = (int) getDimension(R.dimen.x_curve_magin);
        X_BASE_END = (int) getDimension(R.dimen.short_curve_item_width);
        POINT_Y_BASE = (int) getDimension(R.dimen.y_base_curve);
    }

    /**
     * Returns the pixel value of a dimension resource as a float; most callers cast it to int,
     * which drops the fraction.
     */
    private float getDimension(int id){
        return getResources().getDimension(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, not even the rules.
        if (curveData == null || curveData.size() <= 0) {
            return;
        }
        // Moves the origin down so the chart grows upward in negative y from there.
        canvas.translate(0, (int) getDimension(R.dimen.short_curve_height));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The icons are decoded on every draw and stacked one per row. Each is placed half a row
        // above its lower rule and raised by icon_magin_bottom; row k adds k rule thicknesses and
        // k - 1 full rows.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.light_rain, options),
                X_BASE_START, -X_LINE_HEIGHT - curve_item_height / 2 - POINT_Y_BASE - (int) getDimension(R.dimen.icon_magin_bottom), null);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.moderate_rain, options),
                X_BASE_START, -X_LINE_HEIGHT * 2 - curve_item_height / 2 - curve_item_height - POINT_Y_BASE - (int) getDimension(R.dimen.icon_magin_bottom), null);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.heavy_rain, options),
                X_BASE_START, -X_LINE_HEIGHT * 3 - curve_item_height / 2 - curve_item_height * 2 - POINT_Y_BASE - (int) getDimension(R.dimen.icon_magin_bottom), null);
        //draw the four base lines
        mLinePaint.setStrokeWidth(X_LINE_HEIGHT);
        mLinePaint.setColor(getResources().getColor(R.color.curve_line_color));
        // Rules are spaced by one row height plus one rule thickness. With a 40 pixel row and
        // POINT_Y_BASE of 20 they fall at y = -20, -62, -104 and -146.
        canvas.drawLine(X_BASE_START, -POINT_Y_BASE, X_BASE_END, -POINT_Y_BASE, mLinePaint);
        canvas.drawLine(X_BASE_START, -POINT_Y_BASE - curve_item_height - X_LINE_HEIGHT, X_BASE_END, -POINT_Y_BASE - curve_item_height - X_LINE_HEIGHT, mLinePaint);
        canvas.drawLine(X_BASE_START, -POINT_Y_BASE - curve_item_height * 2 - X_LINE_HEIGHT * 2, X_BASE_END, -POINT_Y_BASE - curve_item_height * 2 - X_LINE_HEIGHT * 2, mLinePaint);
        canvas.drawLine(X_BASE_START, -POINT_Y_BASE - curve_item_height * 3 - X_LINE_HEIGHT * 3, X_BASE_END, -POINT_Y_BASE - curve_item_height * 3 - X_LINE_HEIGHT * 3, mLinePaint);

        createTempPoint();
        for (Point tempPoint : curvePoints) {
        }
        drawText(canvas);

        // curvePath is a field, so it is cleared before drawCurve appends to it. The spline is
        // drawn only for three or more points.
        curvePath.reset();
        if (curvePoints.size() > 2) {
            drawCurve(canvas);
        }
    }

    /**
     * Copies and sorts the values, then maps each value to a point. x steps by short_x_space_width
     * from X_BASE_START + X_CURVE_MAGIN, and y is curve_y_magin + value *
     * short_distance_degree_height above the bottom rule.
     */
    private void createTempPoint() {
        ArrayList<Integer> temp = new ArrayList<>();
        for(int index = 0; index < curveData.size(); index++){
            temp.add(curveData.get(index));
        }
        Collections.sort(temp);
        int max = temp.get(temp.size()-1), min = temp.get(0);
        curvePoints.clear();
        float distanceDegreeHeight = getDimension(R.dimen.short_distance_degree_height);
        for(int index = 0; index < curveData.size(); index++){
            // Example: with curve_y_magin 4, 10 pixels per unit and POINT_Y_BASE 20, the value 2
            // gives 44, which is stored as -44.
            float y = ((int) getDimension(R.dimen.curve_y_magin) + curveData.get(index)*distanceDegreeHeight + POINT_Y_BASE);
            // Values that would land lower than curve_y_magin above the bottom rule, such as
            // negatives, are raised to that height.
            if(y<POINT_Y_BASE+(int) getDimension(R.dimen.curve_y_magin)){
                y = POINT_Y_BASE+(int) getDimension(R.dimen.curve_y_magin);
            }
            int y_int = (int) y;
            curvePoints.add(new Point(X_BASE_START + X_CURVE_MAGIN + ((int) getDimension(R.dimen.short_x_space_width) * index), -y_int));
        }
    }
}
