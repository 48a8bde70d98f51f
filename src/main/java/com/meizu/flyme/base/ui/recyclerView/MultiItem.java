/*
 * Plain IRecyclerItem that holds an int type and an arbitrary payload object; the type stays 0 and
 * the payload null until their setters are called.
 */
package com.meizu.flyme.base.ui.recyclerView;

public class MultiItem implements IRecyclerItem {

    private int mItemType;
    private Object specHolderItem;
    @Override
    public void setItemType(int type) {
        this.mItemType=type;

    }
    @Override
    public int getItemType(){
        return mItemType;
    }

    public Object getSpecHolderItem() {
        return specHolderItem;
    }

    public void setSpecHolderItem(Object specHolderItem) {
        this.specHolderItem = specHolderItem;
    }
}
