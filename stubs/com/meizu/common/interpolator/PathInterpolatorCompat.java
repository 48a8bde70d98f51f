// Stand-in for the maker's UI library PathInterpolatorCompat: hands on to the support library's
// cubic Bezier interpolator.
package com.meizu.common.interpolator;

import android.view.animation.Interpolator;

public class PathInterpolatorCompat implements Interpolator {

    private final Interpolator mInterpolator;

    public PathInterpolatorCompat(float controlX1, float controlY1, float controlX2, float controlY2) {
        mInterpolator = android.support.v4.view.animation.PathInterpolatorCompat.create(
                controlX1, controlY1, controlX2, controlY2);
    }

    @Override
    public float getInterpolation(float input) {
        return mInterpolator.getInterpolation(input);
    }
}
