/*
 * Interpolates between two integers stored as decimal strings for a ValueAnimator; fraction 0.25
 * from "10" to "30" gives "15", and fractional results truncate toward zero.
 */
package com.belvelor.xingkong.widget.animationView;

import android.animation.TypeEvaluator;

public class IntEvaluator implements TypeEvaluator<String> {

    @Override
    public String evaluate(float fraction, String startValue, String endValue) {
        int start = Integer.parseInt(startValue);
        int end = Integer.parseInt(endValue);
        int result = (int) (start + fraction * (end - start));
        return result + "";//把结果再转一下字符型
    }
}
