/*
 * Builds one tile of an air-quality panel and fills it with a pollutant label, its reading and a
 * color-coded grade. The constructor inflates and sizes the view right away, so setViewData can
 * run any number of times afterwards on the same tile, looking up the child views in mView on each
 * call. The grade color comes from per-pollutant value ranges and is applied as the stroke of the
 * grade view's background.
 */
package com.belvelor.xingkong.widget.xmlToView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.ScreenUtil;

public class AirParaView {

    private Context mContext;
    /**
     * Inflated root of the tile, created once in the constructor and searched by setViewData for
     * every child lookup.
     */
    public View mView;
    private int mLayoutId;
    private boolean mIsFirst = false;

    public AirParaView(Context context, boolean isFirst) {
        mContext = context;
        // Assigned before createView runs so that the sizing branch sees the caller's value.
        mIsFirst = isFirst;
        mView = createView();
    }

    public View getView() {
        return mView;
    }

    /**
     * Inflates the tile and gives it LinearLayout params, so it expects a LinearLayout parent.
     * Inflating with a null parent drops the root's XML layout params, which is why they are set
     * explicitly. Height is the width times 60/114 for the first tile or 70/114 for later tiles,
     * plus 27 times the density. The scaling runs in int arithmetic: with a width of 297 px and
     * density 3.0, the first tile gets 297*60/114 = 156 plus 81, giving 237 px. Later tiles get
     * 182 plus 81, giving 263 px.
     */
    public View createView() {
        int viewWidth = 99;
        View view = LayoutInflater.from(mContext).inflate(R.layout.hfsdk_view_air_para, null);
        if (mIsFirst) {
            int width = ScreenUtil.dip2px(mContext, viewWidth);
            int height = (int) (width * 60 / 114 + ScreenUtil.getScreenDensity(mContext) * 27);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
        } else {
            int width = ScreenUtil.dip2px(mContext, viewWidth);
            int height = (int) (width * 70 / 114 + ScreenUtil.getScreenDensity(mContext) * 27);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Later tiles get a 20 px left margin in raw pixels, not scaled by density.
            params.setMargins(20, 0, 0, 0);
            view.setLayoutParams(params);
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    public void setViewData(String paraName, double paraValue, boolean isStart) {
        TextView vFirstLine = mView.findViewById(R.id.tv_first);
        if (isStart) {
            vFirstLine.setVisibility(View.VISIBLE);
        } else {
            vFirstLine.setVisibility(View.INVISIBLE);
        }
        TextView tv_para_key = mView.findViewById(R.id.tv_para_key);
        TextView tv_special_1 = mView.findViewById(R.id.tv_special_one);
        TextView tv_special_2 = mView.findViewById(R.id.tv_special_two);
        LinearLayout ll_special_key = mView.findViewById(R.id.ll_special_key);
        TextView tv_para_value = mView.findViewById(R.id.tv_para_value);
        tv_para_value.setText(paraValue + "");

        // Only the exact, case-sensitive keys so2, no2, o3 and CO get a Chinese label. Any other
        // name, including PM2.5 and PM10, is shown as passed. Every branch shows tv_para_key and
        // hides ll_special_key.
        if (paraName.equals("so2")) {
            tv_para_key.setVisibility(View.VISIBLE);
            ll_special_key.setVisibility(View.GONE);
            tv_para_key.setText("二氧化硫");
        } else if (paraName.equals("no2")) {
            tv_para_key.setVisibility(View.VISIBLE);
            ll_special_key.setVisibility(View.GONE);
            tv_para_key.setText("二氧化氮");
        } else if (paraName.equals("o3")) {
            tv_para_key.setVisibility(View.VISIBLE);
            ll_special_key.setVisibility(View.GONE);
            tv_para_key.setText("臭氧");
        } else if (paraName.equals("CO")) {
            tv_para_key.setVisibility(View.VISIBLE);
            ll_special_key.setVisibility(View.GONE);
            tv_para_key.setText("一氧化碳");
        } else {
            tv_para_key.setVisibility(View.VISIBLE);
            ll_special_key.setVisibility(View.GONE);
            tv_para_key.setText(paraName);
        }

        View viewGrade = mView.findViewById(R.id.v_para_grade);
        // The grade defaults to grade_a. Each table below uses half-open ranges, with the lower
        // bound included and the upper bound excluded, checked in order; a PM2.5 reading of 80
        // falls in 75 to 115 and gets grade_c. A negative reading, NaN, a reading at or above a
        // table's last bound, or a name with no table keeps the default.
        int color = R.color.hfsdk_color_air_grade_a;
        if ("PM2.5".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 35) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 35 && paraValue < 75) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 75 && paraValue < 115) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 115 && paraValue < 150) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 150 && paraValue < 250) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 250 && paraValue < 500) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        } else if ("PM10".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 50) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 50 && paraValue < 150) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 150 && paraValue < 250) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 250 && paraValue < 350) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 350 && paraValue < 420) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 420 && paraValue < 600) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        } else if ("so2".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 150) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 150 && paraValue < 500) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 500 && paraValue < 650) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 650 && paraValue < 800) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 800 && paraValue < 1600) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 1600 && paraValue < 2100) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        } else if ("no2".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 100) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 100 && paraValue < 200) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 200 && paraValue < 700) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 700 && paraValue < 1200) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 1200 && paraValue < 2340) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 2340 && paraValue < 38400) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        } else if ("o3".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 160) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 160 && paraValue < 200) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 200 && paraValue < 300) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 300 && paraValue < 400) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 400 && paraValue < 800) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 800 && paraValue < 1200) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        } else if ("CO".equals(paraName)) {
            if (paraValue >= 0 && paraValue < 5) {
                color = R.color.hfsdk_color_air_grade_a;
            } else if (paraValue >= 5 && paraValue < 10) {
                color = R.color.hfsdk_color_air_grade_b;
            } else if (paraValue >= 10 && paraValue < 35) {
                color = R.color.hfsdk_color_air_grade_c;
            } else if (paraValue >= 35 && paraValue < 60) {
                color = R.color.hfsdk_color_air_grade_d;
            } else if (paraValue >= 60 && paraValue < 90) {
                color = R.color.hfsdk_color_air_grade_e;
            } else if (paraValue >= 90 && paraValue < 150) {
                color = R.color.hfsdk_color_air_grade_f;
            }
        }
        // Stroke width is twice the density, truncated: 6 px at density 3.0, or 5 px at 2.625.
        setBGColor(viewGrade, (int) (2 * ScreenUtil.getScreenDensity(mContext)), color);
    }

    /**
     * Recolors only the stroke of the existing background. The cast needs that background to be a
     * GradientDrawable, otherwise it throws ClassCastException. color is a color resource id,
     * resolved through the context's resources.
     */
    private void setBGColor(View v, int width, int color) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(width, mContext.getResources().getColor(color));
        v.setBackground(drawable);
    }
}
