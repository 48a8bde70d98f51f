// Stand-in for the maker's renamed MultiType fork: the item binder. The served MultiType 3.5.0 is
// built on AndroidX, so it cannot bind the support library's RecyclerView; this is the same
// binder, calling the fork's one-letter callbacks.
package multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    /** Makes the holder; binders give it either here or in {@link #b(LayoutInflater, ViewGroup)}. */
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return b(inflater, parent);
    }

    @NonNull
    protected VH b(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    /** Binds the item; binders do it either here or in {@link #a(RecyclerView.ViewHolder, Object)}. */
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        a(holder, item);
    }

    protected void a(@NonNull VH holder, @NonNull T item) {
        throw new IllegalStateException(getClass().getName() + " binds no item");
    }

    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /** The adapter position of the holder. */
    protected final int e(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /** The adapter this binder is registered with. */
    @NonNull
    protected final MultiTypeAdapter b() {
        if (adapter == null) {
            throw new IllegalStateException(getClass().getName() + " is not registered with an adapter");
        }
        return adapter;
    }

    /** The stable id of the item. */
    protected long a(@NonNull T item) {
        return RecyclerView.NO_ID;
    }

    /** The holder was recycled. */
    protected void a(@NonNull VH holder) {
    }

    /** The holder could not be recycled because of its transient state; true recycles it anyway. */
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return c(holder);
    }

    protected boolean c(@NonNull VH holder) {
        return false;
    }

    /** The holder's view was attached to the window. */
    protected void b(@NonNull VH holder) {
    }

    /** The holder's view was detached from the window. */
    protected void d(@NonNull VH holder) {
    }
}
