// Stand-in for the maker's UI library PreferenceCategory: the platform PreferenceCategory.
package com.meizu.common.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends android.preference.PreferenceCategory {

    public PreferenceCategory(Context context) {
        super(context);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
