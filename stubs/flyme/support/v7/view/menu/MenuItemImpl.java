// Stand-in for the maker's menu item type, whose title colour can be set. The support library's
// menu items are not of this type.
package flyme.support.v7.view.menu;

import android.content.res.ColorStateList;
import android.view.MenuItem;

public interface MenuItemImpl extends MenuItem {

    MenuItem setTitleColor(ColorStateList color);
}
