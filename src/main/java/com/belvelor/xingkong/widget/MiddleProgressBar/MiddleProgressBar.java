/*
 * Sizes a vertical bar made of a narrow background track and a full-width column split into top,
 * middle and bottom segments, all inflated from one layout. setData only stores the total height,
 * total width and track width in dp, so it must be called before initPB for them to take effect.
 * initPB turns a value range into segment heights and converts every size to pixels with
 * ScreenUtil.dip2px. The column and track get RelativeLayout parameters, so their parent in the
 * layout must be a RelativeLayout.
 */
package com.belvelor.xingkong.widget.MiddleProgressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.ScreenUtil;

public class MiddleProgressBar  extends LinearLayout {
    /**
     * Sizes in dp, used until setData replaces them.
     */
    private int sumH = 100;//总高度
    private int sumW = 15;//总宽度

    private int bgW = 5;//背景宽度
    View bgView;
    View pbTop;
    View pbBody;
    View pbBottom;
    LinearLayout pbLayout;

    public MiddleProgressBar(Context context) {
        this(context, null);
    }

    public MiddleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.hfsdk_view_layout_middleprogressbar, this, true);

        bgView = findViewById(R.id.bg_view);
        pbTop = findViewById(R.id.pb_top);
        pbBody = findViewById(R.id.pb_body);
        pbBottom = findViewById(R.id.pb_bottom);
        pbLayout = findViewById(R.id.pb_layout);
    }

    /**
     * 设置长度 背景长度 和 宽度
     *
     * @param sumH 总高度
     * @param sumW 总宽度
     * @param bgW  背景宽度
     */
    public void setData(int sumH, int sumW, int bgW) {
        this.sumH = sumH;
        this.sumW = sumW;
        this.bgW = bgW;
    }

    public void initPB(Context context, int maxStandard, int minStandard, int current, int warring) {
        // Integer span of the range; when maxStandard equals minStandard the divisions below throw
        // ArithmeticException.
        int sumScale = maxStandard - minStandard;

        // Top segment is the share of the range above current, as a whole percentage of sumH; for
        // range 0 to 100, current 70, warring 20 and sumH 100 this gives top 30, bottom 20 and
        // body 50.
        int maxLevelScale = (maxStandard - current) * 100 / sumScale;
        int maxLevelH = maxLevelScale * sumH / 100;

        // Bottom segment is the share between minStandard and warring; each integer division
        // truncates.
        int minLevelScale = (warring - minStandard) * 100 / sumScale;
        int minLevelH = minLevelScale * sumH / 100;

        int topH = maxLevelH;
        int bottomH = minLevelH;
        // Body takes the remainder, so the three heights add up to sumH in dp before pixel
        // conversion.
        int bodyH = sumH - topH - bottomH;

        LogUtil.i("顶部：" + topH + "--中间：" + bodyH + "--底部：" + bottomH);

        int phsumh;

        phsumh = ScreenUtil.dip2px(context, sumH);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, sumW), phsumh);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pbLayout.setLayoutParams(layoutParams);

        // The track uses the narrower bgW width but the same height and centring as the column.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, bgW), phsumh);
        rl.setMargins(0, 0, 0, 0);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgView.setLayoutParams(rl);


        int phtop = ScreenUtil.dip2px(context, topH);
        // Each segment spans the full sumW width; only the heights differ.
        LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, sumW), phtop);
        lpTop.setMargins(0, 0, 0, 0);
        pbTop.setLayoutParams(lpTop);

        int phBody = ScreenUtil.dip2px(context, bodyH);
        LinearLayout.LayoutParams lpbody = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, sumW), phBody);
        lpbody.setMargins(0, 0, 0, 0);
        pbBody.setLayoutParams(lpbody);

        int phBottom = ScreenUtil.dip2px(context, bottomH);
        LinearLayout.LayoutParams lpbottom = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, sumW), phBottom);
        lpbottom.setMargins(0, 0, 0, 0);
        pbBottom.setLayoutParams(lpbottom);
    }
}
