// Stand-in for the maker's GL renderer: only its resources are used, which are the system's.
package com.meizu.common.renderer.effect;

import android.content.res.Resources;

public class GLRenderer {

    public static Resources getResources() {
        return Resources.getSystem();
    }
}
