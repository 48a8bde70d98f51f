// Stand-in for the maker's UI library GradientDrawableFactory: round corners and pressed colours.
package com.meizu.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class GradientDrawableFactory {

    public static void makeRoundRect(GradientDrawable drawable, float radius) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
    }

    /** The colour darkened by a fifth, as a pressed state shows it. */
    public static int getPressedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
