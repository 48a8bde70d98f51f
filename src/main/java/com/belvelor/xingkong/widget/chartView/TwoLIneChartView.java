/*
 * Draws two lines from a list of value pairs, one through each entry's max value and one through
 * each entry's min value, and prints each max value with a degree sign above its point. setData
 * copies the list, finds the overall max and min, and calls refreshLayout. refreshLayout
 * recomputes pixel sizes, clears the paths and point arrays, rebuilds the animator and requests
 * layout and a redraw. On the next onDraw the origin moves toward the bottom edge, so data heights
 * become negative y offsets. setupLine then builds both paths once, guarded by isInitialized,
 * before the optional grid, the lines and the points are painted. playAnim reveals the lines and
 * points step by step, scaled by the animator's fraction, and the view's width grows with the
 * number of entries.
 */
package com.belvelor.xingkong.widget.chartView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TwoLIneChartView extends View {
    /**
     * Owned copy of the chart data, replaced only by setData; its size sets the point array
     * lengths, the animation duration and the measured width.
     */
    private List<Data> dataList = new ArrayList<>();
    // 步长指定数据之间的左右空间
    private int stepSpace;
    /**
     * Left offset of the first point in raw pixels, with no dp conversion; stepEnd counts it
     * twice, so the same margin follows the last point.
     */
    private int stepStart;
    /**
     * Right end of the x range, recomputed in resetParam; for example stepStart 20, stepSpace 30
     * px and 5 entries give 20*2 + 30*4 = 160.
     */
    private int stepEnd;
    // 指定步长dp单位(默认10dp)
    private int stepSpaceDefault = 10;
    /**
     * Kept at or above stepSpaceDefault by setStepSpace, then converted to pixels into stepSpace
     * by resetParam.
     */
    private int stepSpaceDP = stepSpaceDefault;
    // 刻度,距离屏幕左侧的间距(dp单位)
    private int tablePadding = 0;
    /**
     * Turned into the pixel value tablePadding by resetParam; it shifts the points and the table
     * end right only while the table is shown.
     */
    private int tablePaddingDP = 20;
    // y轴与x轴交点的区间值
    private int rulerValueDefault = 10;
    /**
     * Grid interval in data units; setRulerYSpace replaces values of zero or less with the
     * default, so the division and modulo in drawTable never use zero.
     */
    private int rulerValue = rulerValueDefault;
    // y轴刻度值与x轴之间的间距
    private int rulerValuePadding;
    /**
     * Its pixel form is both the gap between a label and its line and part of the reserved top and
     * bottom space.
     */
    private int rulerValuePaddingDP = 14;
    // 视图占比
    private float heightPercent = 1;
    // 线条颜色
    private int lineColor = Color.parseColor("#286DD4");
    // 线宽
    private float lineWidthDP = 2f;
    private int[] noTableAndLinePadding = new int[4];
    // 标记点颜色
    private int pointColor = Color.parseColor("#FF4081");
    /**
     * Fallback used by setPointWidth when it is given a width of zero or less.
     */
    private float pointWidthDefault = 5.5f;
    private float pointWidthDP = pointWidthDefault;
    // 表格颜色
    private int tableColor = Color.parseColor("#BBBBBB");
    // 表格宽度
    private float tableWidthDP = 0.5f;
    // 刻度值的颜色
    private int rulerTextColor = tableColor;
    // 刻度值的字体大小
    private float rulerTextSizeSP = 10;
    // 最大刻度值
    private int maxValue;
    // 当前数据中最小的刻度值
    private int minValue;
    // 表格头部与底部的空间
    private int topSpace, bottomSpace;
    // 画布宽高
    private int mWidth, mHeight;
    // 画笔
    private Paint tablePaint, lineMaxPaint, lineMinPaint, pointPaint, textRulerPaint, textPointPaint;
    // 路径
    private Path tablePath, maxLinePath, minLinePath;
    // 线条的渐变开始和结束颜色
    private int lineMaxGradientStart, lineMaxGradientEnd;
    /**
     * A gradient pair is applied as a shader only when both colors are nonzero, so zero acts as
     * the unset value.
     */
    private int lineMinGradientStart, lineMinGradientEnd;

    // 标记点坐标(统计当前每个点的坐标)
    private Point[] lineMaxPoints, lineMinPoints;
    // 第一个点和最后一个点坐标(用来设置线的起始位置颜色值)
    private Point firstMaxPoint, lastMaxPoint;
    /**
     * Gradient end points, filled by setupLine only when there are at least two entries; the
     * gradient setters do nothing while these are null.
     */
    private Point firstMinPoint, lastMinPoint;
    // 标记点数值文字的颜色和字号
    private int pointTextColor = Color.parseColor("#000000");
    /**
     * Through getDrawTextHeight this size also decides how much space is reserved above and below
     * the lines.
     */
    private float pointTextSizeSP = 14;

    // 是否显示刻度线
    private boolean isShowTable = false;
    // 设置为贝塞尔曲线
    private boolean isBezierLine = false;
    // 是否绘制数据点
    private boolean isCubePoint = false;
    // 是否初始化过
    private boolean isInitialized = false;
    // 播放绘制动画
    private boolean isPlayAnim = false;
    // 当前播放的值
    private float currentValue = 0;
    // 是否正在动画中
    private boolean isAnimating = false;
    // 属性动画
    private ValueAnimator valueAnimator;

    public TwoLIneChartView(Context context) {
        this(context, null);
    }

    public TwoLIneChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so paints and paths exist before any setter can run.
     */
    public TwoLIneChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * Creates every paint, converting dp and sp sizes with the display density. The max and min
     * line paints start out identical, and a gradient shader is added later only when one is
     * configured.
     */
    private void setupView() {
        // 画线条
        lineMaxPaint = new Paint();
        lineMaxPaint.setAntiAlias(true);
        lineMaxPaint.setStyle(Paint.Style.STROKE);
        lineMaxPaint.setStrokeCap(Paint.Cap.ROUND);
        lineMaxPaint.setColor(lineColor);
        lineMaxPaint.setStrokeWidth(dip2px(lineWidthDP));

        // 画线条
        lineMinPaint = new Paint();
        lineMinPaint.setAntiAlias(true);
        lineMinPaint.setStyle(Paint.Style.STROKE);
        lineMinPaint.setStrokeCap(Paint.Cap.ROUND);
        lineMinPaint.setColor(lineColor);
        lineMinPaint.setStrokeWidth(dip2px(lineWidthDP));

        // 画点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(dip2px(pointWidthDP));

        // 画表格
        tablePaint = new Paint();
        tablePaint.setAntiAlias(true);
        tablePaint.setStyle(Paint.Style.STROKE);
        tablePaint.setColor(tableColor);
        tablePaint.setStrokeWidth(dip2px(tableWidthDP));

        // y轴刻度值画笔
        textRulerPaint = new Paint();
        textRulerPaint.setAntiAlias(true);
        textRulerPaint.setStyle(Paint.Style.FILL);
        textRulerPaint.setTextAlign(Paint.Align.CENTER);
        textRulerPaint.setColor(rulerTextColor);
        textRulerPaint.setTextSize(sp2px(rulerTextSizeSP));

        // 标记点数值画笔
        textPointPaint = new Paint();
        textPointPaint.setAntiAlias(true);
        textPointPaint.setStyle(Paint.Style.FILL);
        textPointPaint.setTextAlign(Paint.Align.CENTER);
        textPointPaint.setColor(pointTextColor);
        textPointPaint.setTextSize(sp2px(pointTextSizeSP));

        // 路径
        maxLinePath = new Path();
        minLinePath = new Path();
        minLinePath = new Path();
        tablePath = new Path();

        // Must follow the path creation above, because resetParam resets those paths.
        resetParam();
    }

    private void initAnim() {
        // Duration is 150 ms per entry, so 8 entries take 1200 ms, plus the 500 ms start delay;
        // with no data the duration is 0.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(dataList.size() * 150);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs from 0 to 1, and postInvalidate triggers the onDraw that trims
                // the paths to this share of their length.
                currentValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentValue = 0f;
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Forcing 1 and clearing isPlayAnim means later draws show the full paths without
                // PathMeasure.
                currentValue = 1;
                isAnimating = false;
                isPlayAnim = false;
            }
        });
        valueAnimator.setStartDelay(500);
    }

    /**
     * 重置一些参数
     */
    private void resetParam() {
        // Clearing the paths first keeps setupLine from adding new geometry to the old.
        maxLinePath.reset();
        minLinePath.reset();
        tablePath.reset();
        // y轴刻度值的步长
        stepSpace = dip2px(stepSpaceDP);
        // 刻度距离左侧屏幕的距离
        tablePadding = dip2px(tablePaddingDP);
        rulerValuePadding = dip2px(rulerValuePaddingDP);
        // 步长末尾刻度的结束位置
        stepEnd = stepStart * 2 + stepSpace * (dataList.size() - 1);
        // 间距基于刻度值对应的文字高度
        topSpace = bottomSpace = (int) (getDrawTextHeight() + rulerValuePadding);
        // 初始化标记点数组
        lineMaxPoints = new Point[dataList.size()];
        lineMinPoints = new Point[dataList.size()];

        // A new animator is built on every refresh, so its duration follows the current data size.
        initAnim();
        // Forces setupLine to rebuild the points on the next onDraw.
        isInitialized = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the content, for example tablePadding 40 plus a tableEnd of 160 gives
        // 200 plus the view's own padding; height is taken from the spec size.
        int desiredWidth = tablePadding + getTableEnd() + getPaddingLeft() + getPaddingRight();
        int desiredHeight;
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.EXACTLY == hMode) {
            desiredHeight = hSize;
        } else {
            desiredHeight = hSize;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        // Points depend on the measured height, so a size change clears the paths and makes the
        // next draw recompute them.
        maxLinePath.reset();
        minLinePath.reset();
        isInitialized = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 将原点移到绘制区域的底部
        canvas.translate(0, mHeight / 2.0f + (getViewDrawHeight() + topSpace + bottomSpace) / 2.0f);
        // 初始化线路显示
        if (!isInitialized) {
            // setupLine uses the measured height through getValueHeight, so it runs here during
            // drawing rather than in setData.
            setupLine();
        }
        if (isShowTable) {
            drawTable(canvas);
        }
        // 绘制线条
        drawLine(canvas);

        // 绘制点
        drawLinePoints(canvas);
    }

    /**
     * 方便写字
     *
     * @param canvas
     * @param paint
     * @param text   需要写的文字
     * @param x      x坐标
     * @param y      y坐标
     */
    private void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }

    /**
     * 绘制刻度Y值(左侧刻度值)
     *
     * @param canvas 画布
     * @param text   需要写的文字
     * @param x      x坐标
     * @param y      y坐标
     */
    private void drawRulerYText(Canvas canvas, String text, float x, float y) {
        // y轴刻度的文字显示在坐标轴的左侧
        textRulerPaint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fontMetrics = textRulerPaint.getFontMetrics();
        // Half the text's full height minus its bottom offset moves the baseline so the text is
        // centered on y; right alignment ends the text rulerValuePadding to the left of the axis.
        float newY = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        float newX = x - rulerValuePadding;
        drawText(canvas, textRulerPaint, text, newX, newY);
    }

    private void drawRulerXText(Canvas canvas, String text, float x, float y) {
        // x轴刻度的文字显示在坐标轴的居中
        textRulerPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textRulerPaint.getFontMetrics();
        // The same vertical centering as for y labels, then moved down by the padding so the index
        // sits below the x axis.
        float newY = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        newY += rulerValuePadding;
        drawText(canvas, textRulerPaint, text, x, newY);
    }

    /**
     * 绘制点上方的对应值
     *
     * @param canvas
     * @param text
     * @param x
     * @param y
     */
    private void drawLinePointText(Canvas canvas, String text, float x, float y) {
        // 数值显示在线条顶部的中间位置
        textPointPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits rulerValuePadding above the point, so the label's text lies above the
        // line.
        float newY = y - rulerValuePadding;
        drawText(canvas, textPointPaint, text, x, newY);
    }

    /**
     * 绘制点下方的对应值
     *
     * @param canvas
     * @param text
     * @param x
     * @param y
     */
    private void drawMinPointText(Canvas canvas, String text, float x, float y) {
        // 数值显示在线条底部的中间位置
        textPointPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        // Uses the measured bounds of this text, so the top of the label lands about
        // rulerValuePadding below the point.
        textPointPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.bottom - bounds.top;
        float newY = y + textHeight + rulerValuePadding;
        drawText(canvas, textPointPaint, text, x, newY);
    }

    /**
     * 获取绘制文字的高度
     *
     * @return
     */
    private float getDrawTextHeight() {
        // Measured with the point-label paint, not the ruler paint, so the reserved bands follow
        // pointTextSizeSP.
        Paint.FontMetrics fontMetrics = textPointPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        return textHeight;
    }

    /**
     * 表格开始的位置
     *
     * @return
     */
    private int getTableStart() {
        // With the table shown, the points move right by tablePadding, while the y axis stays at
        // stepStart with its labels to the left of it.
        return isShowTable ? stepStart + tablePadding : stepStart;
    }

    /**
     * 表格结束的位置
     *
     * @return
     */
    private int getTableEnd() {
        return isShowTable ? stepEnd + tablePadding : stepEnd;
    }

    // 绘制表格
    private void drawTable(Canvas canvas) {
        int tableEnd = getTableEnd();
        tablePath.reset();
        // 重新设置最大值,即下一个区间(y轴的最大值即为当前最大值所在区间的值)
        int size = maxValue / rulerValue;
        if (maxValue % rulerValue > 0) {
            size++;
        }
        //最大刻度值(rulerValueDefault用来做为y轴的最大值区间在第一个区间中，而非0刻度值)
        int assMaxValue = rulerValue * size + rulerValueDefault;

        // 绘制y轴
        tablePath.moveTo(stepStart, -getValueHeight(assMaxValue));
        tablePath.lineTo(stepStart, 0);
        // 绘制x轴
        tablePath.lineTo(tableEnd, 0);
        // 绘制y轴表格(刻度值)(左侧刻度值为最小值的区间值，并非为0)
        int i = minValue;
        // Values of zero or less are moved by their remainder: minValue -15 with rulerValue 10
        // starts at -10, and -7 starts at 0; a positive minValue such as 3 gives lines at 3, 13
        // and so on.
        if (minValue <= 0) {
            i -= minValue % rulerValue;
        }

        // 最大值的区间再往上多一个区间刻度值
        int rulerMaxValue = maxValue + rulerValue;
        do {
            int y = -getValueHeight(i);
            tablePath.moveTo(stepStart, y);
            tablePath.lineTo(tableEnd, y);
            // 绘制刻度值数字
            drawRulerYText(canvas, String.valueOf(i), stepStart, y);
            i += rulerValue;
        } while (i < rulerMaxValue);

        // The axes and all grid lines are stroked together as one path after the labels.
        canvas.drawPath(tablePath, tablePaint);
        // 绘制x轴每一个区间的值
        drawRulerXValue(canvas);
    }

    private void drawRulerXValue(Canvas canvas) {
        // Labels are the entry indexes 0 to n-1, each under the x of its max point.
        if (lineMaxPoints == null) {
            return;
        }
        int position = 0;
        while (position < lineMaxPoints.length) {
            // 点尚未计算时停止绘制
            if (lineMaxPoints[position] == null) {
                return;
            }
            drawRulerXText(canvas, String.valueOf(position), lineMaxPoints[position].x, 0);
            position++;
        }
    }

    /**
     * 绘制线条
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // PathMeasure measures each path's single contour, and getSegment copies only the leading
        // fraction, so both lines grow from the left in step.
        if (isPlayAnim) {
            Path tempMaxLinePath = new Path();
            Path tempMinLinePath = new Path();
            PathMeasure pathMaxMeasure = new PathMeasure(maxLinePath, false);
            PathMeasure pathMinMeasure = new PathMeasure(minLinePath, false);
            // 截取指定长度中的一段
            pathMaxMeasure.getSegment(0, currentValue * pathMaxMeasure.getLength(), tempMaxLinePath, true);
            pathMinMeasure.getSegment(0, currentValue * pathMinMeasure.getLength(), tempMinLinePath, true);
            // The gradient is rebuilt on every frame from the first and last max points, so it
            // spans the full line even while only part of it is shown.
            boolean isMaxGradient = lineMaxGradientStart != 0 & lineMaxGradientEnd != 0;
            if (isMaxGradient) {
                setMaxLineGradient(lineMaxGradientStart, lineMaxGradientEnd);
            }

            boolean isMinGradient = lineMinGradientStart != 0 & lineMinGradientEnd != 0;
            if (isMinGradient) {
                setMinLineGradient(lineMinGradientStart, lineMinGradientEnd);
            }

            // The minimum line goes first, so a maximum line over it keeps its colour.
            canvas.drawPath(tempMinLinePath, lineMinPaint);
            canvas.drawPath(tempMaxLinePath, lineMaxPaint);
        } else {
            boolean isMaxGradient = lineMaxGradientStart != 0 & lineMaxGradientEnd != 0;
            if (isMaxGradient) {
                setMaxLineGradient(lineMaxGradientStart, lineMaxGradientEnd);
            }

            boolean isMinGradient = lineMinGradientStart != 0 & lineMinGradientEnd != 0;
            if (isMinGradient) {
                setMinLineGradient(lineMinGradientStart, lineMinGradientEnd);
            }

            // The same drawing order as during the animation: the min line is drawn first.
            canvas.drawPath(minLinePath, lineMinPaint);
            canvas.drawPath(maxLinePath, lineMaxPaint);
        }
    }

    /**
     * 设置最大值的线条颜色
     *
     * @param startColor
     * @param endColor
     */
    private void setMaxLineGradient(int startColor, int endColor) {
        if (firstMaxPoint != null && lastMaxPoint != null) {
            // The gradient runs along the line from the first to the last point, and CLAMP keeps
            // the end colors beyond those points.
            LinearGradient linearGradient = new LinearGradient(firstMaxPoint.x, firstMaxPoint.y, lastMaxPoint.x, lastMaxPoint.y,
                    new int[]{startColor, endColor},
                    null, Shader.TileMode.CLAMP);
            lineMaxPaint.setShader(linearGradient);
        }
    }

    /**
     * 设置最小值的线条颜色
     *
     * @param startColor
     * @param endColor
     */
    private void setMinLineGradient(int startColor, int endColor) {
        if (firstMinPoint == null || lastMinPoint == null) {
            return;
        }
        LinearGradient linearGradient = new LinearGradient(firstMinPoint.x, firstMinPoint.y, lastMinPoint.x, lastMinPoint.y,
                new int[]{startColor, endColor},
                null, Shader.TileMode.CLAMP);
        lineMinPaint.setShader(linearGradient);
    }

    // 画y轴网格
    private void drawYgridView(Canvas canvas) {
        int size = lineMaxPoints.length;
        for (int i = 0; i < size; i++) {
            Point point = lineMaxPoints[i];
            canvas.drawLine(point.x, point.y, point.x, getMeasuredHeight(), tablePaint);
        }
    }

    /**
     * 绘制点
     *
     * @param canvas
     */
    private void drawLinePoints(Canvas canvas) {
        if (lineMaxPoints == null) {
            return;
        }
        // 点宽度的一半
        int pointDP = dip2px(pointWidthDP) / 2;
        Point[] temp = lineMaxPoints;

        // 默认绘制为数据的长度(在做动画的时候,根据参数绘制对应的数量的点)
        int size = lineMaxPoints.length;
        // 如果存在动画状态值,则根据状态值绘制个数
        if (isPlayAnim) {
            // While animating only the leading share of points is drawn: 7 entries at a fraction
            // of 0.5 give round(3.5) = 4.
            size = Math.round(currentValue * temp.length);
        }
        for (int i = 0; i < size; i++) {
            Point maxPoint = lineMaxPoints[i];
            Point minPoint = lineMinPoints[i];
            // Stops at the first point setupLine has not filled, for example before the first
            // layout.
            if (maxPoint == null || minPoint == null) {
                return;
            }
            // Both markers use pointPaint's stroke width as their size, and only the max value
            // gets a text label.
            if (isCubePoint) {
                // 绘制最大值的点
                canvas.drawPoint(maxPoint.x, maxPoint.y, pointPaint);
                // 绘制最小值的点
                canvas.drawPoint(minPoint.x, minPoint.y, pointPaint);
            }
            // 绘制点的对应的数值文本
            drawLinePointText(canvas,String.valueOf(this.dataList.get(i).getMaxValue()) + "°", maxPoint.x, maxPoint.y);
        }
    }

    /**
     * 根据实际值获取指定的y轴的高度
     *
     * @param y
     * @return
     */
    private int getValueHeight(int y) {
        // 根据指定的值，计算当前y轴的位置
        float scale = (Math.abs(y - minValue) * 100f) / (Math.abs(maxValue - minValue) * 100f);
        // The scale is |y - min| / |max - min|, and the factors of 100 cancel out. With min 10,
        // max 30, a drawing height of 400 and bottomSpace 40, a value of 25 gives 0.75*400 + 40 =
        // 340 px. Callers negate the result because the origin sits at the bottom.
        float desiredHeight = scale * getViewDrawHeight() + bottomSpace;
        return (int) (desiredHeight + 0.5f);
    }

    /**
     * 获取View中可视高度
     *
     * @return
     */
    private float getViewDrawHeight() {
        // Uses the measured height scaled by heightPercent, minus the bands reserved for text
        // above and below.
        return getMeasuredHeight() * heightPercent - bottomSpace - topSpace;
    }

    /**
     * 设置线条
     */
    private void setupLine() {
        // With no data the paths stay empty and isInitialized stays false, so each draw tries
        // again.
        if (dataList.isEmpty()) {
            return;
        }
        int drawStart = getTableStart();
        // 添加第一个点
        Point lastMaxPoint = new Point();
        // The first entry sits at the table start for both lines, and each path begins there with
        // moveTo.
        lastMaxPoint.set(drawStart, -getValueHeight(this.dataList.get(0).getMaxValue()));
        lineMaxPoints[0] = lastMaxPoint;
        maxLinePath.moveTo(lastMaxPoint.x, lastMaxPoint.y);

        Point lastMinPoint = new Point();
        lastMinPoint.set(drawStart, -getValueHeight(this.dataList.get(0).getMinValue()));
        lineMinPoints[0] = lastMinPoint;
        minLinePath.moveTo(lastMinPoint.x, lastMinPoint.y);

        // 遍历所有点，分别计算每个点的坐标
        if (dataList.size() == 1) {
            isInitialized = true;
            return;
        }

        for (int i = 1; i < dataList.size(); i++) {
            Data data = this.dataList.get(i);
            Point nextMaxPoint = new Point();
            // Each entry sits stepSpace further right than the one before.
            drawStart += stepSpace;
            nextMaxPoint.set(drawStart, -getValueHeight(data.getMaxValue()));
            Point nextMinpoint = new Point();
            nextMinpoint.set(drawStart, -getValueHeight(data.getMinValue()));
            if (isBezierLine) {
                // Both control points sit at the midpoint x, one at the previous y and one at the
                // next y, which makes the curve flat at each data point. For example (100,-200) to
                // (160,-260) with a step of 60 uses the controls (130,-200) and (130,-260).
                int stepSpace = this.stepSpace / 2;

                int bezierMaxX = lastMaxPoint.x + stepSpace;
                int bezierMinX = lastMinPoint.x + stepSpace;

                // 贝塞尔曲线两个控制点的坐标
                Point bezierMaxStart = new Point();
                bezierMaxStart.set(bezierMaxX, lastMaxPoint.y);
                Point bezierMaxEnd = new Point();
                bezierMaxEnd.set(bezierMaxX, nextMaxPoint.y);

                Point bezierMinStart = new Point();
                bezierMinStart.set(bezierMinX, lastMinPoint.y);
                Point bezierMinEnd = new Point();
                bezierMinEnd.set(bezierMinX, nextMinpoint.y);

                maxLinePath.cubicTo(bezierMaxStart.x, bezierMaxStart.y, bezierMaxEnd.x,
                        bezierMaxEnd.y, nextMaxPoint.x, nextMaxPoint.y);

                minLinePath.cubicTo(bezierMinStart.x, bezierMinStart.y, bezierMinEnd.x,
                        bezierMinEnd.y, nextMinpoint.x, nextMinpoint.y);
            } else {
                maxLinePath.lineTo(nextMaxPoint.x, nextMaxPoint.y);
                minLinePath.lineTo(nextMinpoint.x, nextMinpoint.y);
            }

            // The local variables hide the fields of the same name, so the first points are
            // recorded here and the last ones through this. below.
            if (i == 1) {
                firstMaxPoint = lastMaxPoint;
                firstMinPoint = lastMinPoint;
            }

            if (i == this.dataList.size() - 1) {
                this.lastMaxPoint = nextMaxPoint;
                this.lastMinPoint = nextMinpoint;
            }
            // Moves the local cursors forward, so the next segment starts at this entry.
            lastMaxPoint = nextMaxPoint;
            lastMinPoint = nextMinpoint;

            lineMaxPoints[i] = lastMaxPoint;
            lineMinPoints[i] = lastMinPoint;
        }

        isInitialized = true;
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        // Rounds half up: at a density of 2.75, 10 dp gives 27.5 + 0.5, which becomes 28 px.
        final float scale = getResources().getDisplayMetrics().density;
        float realSize = dpValue * scale;
        // 四舍五入
        return (int) (realSize + 0.5f);
    }

    /**
     * sp转px
     *
     * @param spValue
     * @return
     */
    private int sp2px(float spValue) {
        // scaledDensity follows the user's font scale, so text sizes track that setting.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        float realSize = spValue * scale;
        // 四舍五入
        return (int) (realSize + 0.5f);
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // resetParam runs before requestLayout so that onMeasure sees the new stepEnd and
        // tablePadding.
        resetParam();
        requestLayout();
        postInvalidate();
    }

    /**
     * 公开此方法供外部使用
     *
     * @param dataList
     */
    public void setData(List<Data> dataList) {
        // A null list throws, and an empty list is ignored, which keeps the previous data on
        // screen.
        if (dataList == null) {
            throw new RuntimeException("dataList cannot is null!");
        }

        if (dataList.isEmpty()) {
            return;
        }

        // The entries are copied into this view's own list, so later changes to the caller's list
        // do not move the chart.
        this.dataList.clear();
        this.dataList.addAll(dataList);

        // 计算数据中的最大值
        Data max = Collections.max(this.dataList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                // Orders entries by their max value, so maxValue becomes the largest max, the
                // value at the top of the drawing band.
                return (o1.getMaxValue()) - (o2.getMaxValue());
            }
        });

        // 设置y轴的最大值
        maxValue = max.getMaxValue();

        // 计算最小值
        Data min = Collections.min(this.dataList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                // Orders entries by their min value, so minValue is the smallest min across all
                // entries and sits at the bottom.
                return (o1.getMinValue()) - (o2.getMinValue());
            }
        });

        // 设置y轴的最小值
        minValue = min.getMinValue();

        refreshLayout();
    }

    public void setShowTable(boolean showTable) {
        // Showing the table changes getTableEnd and so the measured width, which is why a full
        // refresh follows.
        isShowTable = showTable;
        refreshLayout();
    }

    public void setBezierLine(boolean bezierLine) {
        isBezierLine = bezierLine;
        refreshLayout();
    }

    public void setCubePoint(boolean cubePoint) {
        isCubePoint = cubePoint;
        refreshLayout();
    }

    public void setRulerYSpace(int rulerValue) {
        // Values of zero or less fall back to the default interval.
        this.rulerValue = rulerValue <= 0 ? rulerValueDefault : rulerValue;
        refreshLayout();
    }

    public void setStepSpace(int stepSpace) {
        // Values below 10 dp are raised to 10.
        stepSpaceDP = stepSpace < stepSpaceDefault ? stepSpaceDefault : stepSpace;
        refreshLayout();
    }

    public void setPointWidth(float width) {
        pointWidthDP = width <= 0 ? pointWidthDefault : width;
        // The paint is updated at once so the new size shows even before the refresh finishes.
        pointPaint.setStrokeWidth(dip2px(pointWidthDP));
        refreshLayout();
    }

    /**
     * 播放动画
     */
    public void playAnim() {
        // The flag is set first, so a call made while an animation runs changes nothing else.
        isPlayAnim = true;
        if (isAnimating) {
            return;
        }
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }


    // 设置刻度距离左侧的间距
    public void setTablePadding(int tablePaddingDP) {
        // Only the dp value is stored, so it takes effect at the next refreshLayout.
        this.tablePaddingDP = tablePaddingDP;
    }

    // 设置刻度起始步长
    public void setStartStep(int stepStart) {
        // Drawing uses this at once, but stepEnd and the measured width pick it up only at the
        // next refreshLayout.
        this.stepStart = stepStart;
    }

    // 设置最大线条渐变色
    public void setMaxLineGradientColor(String startColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the colors
        // are applied at the next draw.
        lineMaxGradientStart = Color.parseColor(startColor);
        lineMaxGradientEnd = Color.parseColor(endColor);
    }

    // 设置最小线条渐变色
    public void setMinLineGradientColor(String startColor, String endColor) {
        lineMinGradientStart = Color.parseColor(startColor);
        lineMinGradientEnd = Color.parseColor(endColor);
    }

    // 设置点色点大小
    public void setPointColor(String color, int width) {
        // The width is in dp and, unlike in setPointWidth, is not replaced when it is zero or
        // less.
        this.pointColor = Color.parseColor(color);
        this.pointWidthDP = width;
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(dip2px(pointWidthDP));
        postInvalidate();
    }

    /**
     * 展示的数据
     */
    public static class Data {
        // 每组数据的最大值和最小值
        int maxValue;
        int minValue;

        /**
         * One x position per entry: maxValue feeds the upper line and its label, minValue the
         * lower line, and both are stored as given.
         */
        public Data(int maxValue, int minValue) {
            this.maxValue = maxValue;
            this.minValue = minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }
    }
}
