// Stand-in for the maker's UI library Switch: the platform Switch.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;

public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The tap feedback a switch gives when it is toggled. */
    public boolean performHapticFeedback() {
        return performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
