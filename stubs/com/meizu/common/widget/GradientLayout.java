// Stand-in for the maker's UI library GradientLayout: a frame layout for its child views, which
// take its enabled state.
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

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
