// Stand-in for the maker's renamed MultiType fork: the item binder. Hands on to MultiType 3.4.4's
// binder, passing its callbacks to the fork's one-letter ones.
package multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder>
        extends me.drakeet.multitype.ItemViewBinder<T, VH> {

    /** Makes the holder; binders give it either here or in {@link #b(LayoutInflater, ViewGroup)}. */
    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return b(inflater, parent);
    }

    @NonNull
    protected VH b(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    /** Binds the item; binders do it either here or in {@link #a(RecyclerView.ViewHolder, Object)}. */
    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        a(holder, item);
    }

    protected void a(@NonNull VH holder, @NonNull T item) {
        throw new IllegalStateException(getClass().getName() + " binds no item");
    }

    /** The adapter position of the holder. */
    protected final int e(@NonNull RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

    /** The adapter this binder is registered with. */
    @NonNull
    protected final MultiTypeAdapter b() {
        return (MultiTypeAdapter) getAdapter();
    }

    @Override
    protected long getItemId(@NonNull T item) {
        return a(item);
    }

    /** The stable id of the item. */
    protected long a(@NonNull T item) {
        return RecyclerView.NO_ID;
    }

    @Override
    protected void onViewRecycled(@NonNull VH holder) {
        a(holder);
    }

    /** The holder was recycled. */
    protected void a(@NonNull VH holder) {
    }

    /** The holder could not be recycled because of its transient state; true recycles it anyway. */
    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return c(holder);
    }

    protected boolean c(@NonNull VH holder) {
        return false;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull VH holder) {
        b(holder);
    }

    /** The holder's view was attached to the window. */
    protected void b(@NonNull VH holder) {
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull VH holder) {
        d(holder);
    }

    /** The holder's view was detached from the window. */
    protected void d(@NonNull VH holder) {
    }
}
