/*
 * Lets a list item store and report an integer item type.
 */
package com.meizu.flyme.base.ui.recyclerView;

public interface IRecyclerItem {
    void setItemType(int type);
    int getItemType();
}
