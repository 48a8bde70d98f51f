// Stand-in for the maker's UI library GradientLayout: a frame layout for its child views.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GradientLayout extends FrameLayout {

    public GradientLayout(Context context) {
        super(context);
    }

    public GradientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
