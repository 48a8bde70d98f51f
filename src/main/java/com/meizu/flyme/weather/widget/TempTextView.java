/*
 * Temperature text that paints a vertical gradient in day mode and plain white in night mode.
 * setTempTextColor picks the mode and the colours, and onLayout applies the day gradient.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.meizu.flyme.weather.R;

/**
 * @Description: 当前温度TextView ->定制color
 */

public class TempTextView extends AppCompatTextView{

    int gradientStartColor = Color.BLACK;
    int gradientEndColor = Color.BLACK;
    int gradientStartY = 0;
    boolean nightMode = false;
    boolean colorSet = false;

    public TempTextView(Context context) {
        super(context);
    }

    public TempTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Until colours are set, the gradient start offset is re-read from the font_start_y
        // dimension on each layout; after that it keeps its last value.
        if (!colorSet) {
            gradientStartY = (int) getContext().getResources().getDimension(R.dimen.font_start_y);
        }

        //日间模式下设置渐变色
        if (!nightMode && colorSet) {
            TextPaint paint = getPaint();
            // Vertical gradient (both x values are 0) from gradientStartY down to the current
            // height, rebuilt on every layout so it follows size changes; CLAMP extends the end
            // colours beyond that band.
            LinearGradient gradient = new LinearGradient(0, gradientStartY, 0, getHeight(),
                    gradientStartColor,gradientEndColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    /**
     * In day mode this only stores the colours, and the gradient shows after the next layout pass.
     * Night mode drops the shadow layer and the gradient and uses plain white.
     */
    public void setTempTextColor(int startColor,int endColor, boolean nightMode) {
        this.nightMode = nightMode;
        this.colorSet = true;
        if (nightMode) {
            getPaint().clearShadowLayer();
            getPaint().setShader(null);
            super.setTextColor(Color.WHITE);
        } else {
            gradientStartColor = startColor;
            gradientEndColor = endColor;
        }
    }
}
