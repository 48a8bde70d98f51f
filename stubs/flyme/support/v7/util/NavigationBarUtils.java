// Stand-in for the maker's AppCompat NavigationBarUtils: sets the navigation bar colour and icon shade.
package flyme.support.v7.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class NavigationBarUtils {

    public static void setNavigationBarColor(Window window, int color) {
        window.setNavigationBarColor(color);
    }

    public static void setDarkIconColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
