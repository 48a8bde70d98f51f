/*
 * Inflates a caller-supplied layout once, at construction, and sizes it as one column of a row
 * spanning the screen width less 30 dp; getView returns that cached view.
 */
package com.belvelor.xingkong.widget.chartView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvelor.xingkong.utils.ScreenUtil;

public class FiftyDayTopView {

    private Context mContext;
    private int mLayoutId;
    private int mSize;
    public View mView;

    public FiftyDayTopView(Context context, int layoutId, int size) {
        mContext = context;
        mLayoutId = layoutId;
        mSize = size;
        // Inflation reads mContext, mLayoutId and mSize, so it must stay after those assignments.
        mView = createToptxt();
    }

    public View getView() {
        return mView != null ? mView : null;
    }

    public void setViewData(String name) {

    }

    public void setViewListener() {

    }

    public interface FiftyDayTopViewListener {

    }

    public View createToptxt() {
        View inflate = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        // 设置宽度
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        float totalLayoutWidth = 0;
        // Columns are capped at six: with a 1080 px screen and a 90 px margin, each view is 165 px
        // wide whether mSize is 6 or 10.
        if (mSize >= 6) {
            totalLayoutWidth = (float) ((screenWidth - ScreenUtil.dip2px(mContext, 30)) / 6.0);
        } else if (mSize != 0) {
            totalLayoutWidth = (screenWidth - ScreenUtil.dip2px(mContext, 30)) / mSize;
        }
        // Only the width is overridden and the height stays WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) totalLayoutWidth;
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }
}
