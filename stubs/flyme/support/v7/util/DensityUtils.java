// Stand-in for the maker's AppCompat DensityUtils: dp to px with the system display density.
package flyme.support.v7.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
