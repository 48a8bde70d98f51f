/*
 * A SurfaceView that, outside night mode, forces its height to sixteen ninths of its width, a
 * portrait 16:9 shape. In night mode it measures with the parent's constraints unchanged.
 */
package com.meizu.flyme.weather.modules.home.weatherVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.meizu.flyme.weather.util.Util;

public class WeatherBackGroundSurfaceView extends SurfaceView {
    public WeatherBackGroundSurfaceView(Context context) {
        super(context);
    }

    public WeatherBackGroundSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBackGroundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherBackGroundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (!Util.getNightMode(getContext())) {
            // Multiplying before dividing keeps precision in int math: a width of 1080 gives 17280
            // / 9 = 1920. EXACTLY makes the view take that height regardless of what the parent
            // allowed.
            height = 16 * MeasureSpec.getSize(widthMeasureSpec) / 9;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
