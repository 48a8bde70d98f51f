/*
 * Maps each item's class to a registered MultiItemView and uses that view's index in the
 * registration lists as the RecyclerView view type. register fills two parallel lists and setItems
 * swaps in the data; inflation, binding and clicks all look up the item view by that index, so
 * every class must be registered before its items are shown.
 */
package com.belvelor.xingkong.utils.adapter.multitypeadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are bound by the MultiItemView registered for the item's class.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Parallel to mItemViews: the class at index i is bound by the item view at index i, and i is
     * the view type.
     */
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<MultiItemView> mItemViews = new ArrayList<>();
    private List<?> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull MultiItemView<T> itemView) {
        // Registering the same class again replaces its item view in place, so its view type index
        // stays the same.
        int index = mClasses.indexOf(clazz);
        if (index >= 0) {
            mItemViews.set(index, itemView);
        } else {
            mClasses.add(clazz);
            mItemViews.add(itemView);
        }
    }

    public void setItems(@NonNull List<?> items) {
        // The list is kept by reference, not copied, and this method doesn't notify RecyclerView
        // of the change.
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = mItems.get(position).getClass();
        // An exact class match wins; otherwise the first registered supertype is used, so a
        // subclass of a registered bean takes that bean's index, and an item with no match throws.
        int index = mClasses.indexOf(clazz);
        if (index < 0) {
            for (int i = 0; i < mClasses.size(); i++) {
                if (mClasses.get(i).isAssignableFrom(clazz)) {
                    return i;
                }
            }
            throw new IllegalStateException("No item view registered for " + clazz.getName());
        }
        return index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemViews.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Object item = mItems.get(position);
        // holder.getItemViewType is the index chosen in getItemViewType, so the item view that
        // picked the layout also binds the row.
        mItemViews.get(holder.getItemViewType()).onBindViewHolder(holder, item, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the position passed to
                    // onBindViewHolder can be stale after inserts or removals.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, holder, mItems.get(pos), pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    return pos != RecyclerView.NO_POSITION
                            && mOnItemClickListener.onItemLongClick(v, holder, mItems.get(pos), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
