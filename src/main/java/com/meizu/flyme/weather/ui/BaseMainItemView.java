/*
 * Abstract FrameLayout base for item views such as AqiView; each subclass must implement
 * setNightMode to restyle itself for night or day.
 */
package com.meizu.flyme.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseMainItemView extends FrameLayout{
    public BaseMainItemView(Context context) {
        super(context);
    }

    public BaseMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setNightMode(boolean isNight);
}
