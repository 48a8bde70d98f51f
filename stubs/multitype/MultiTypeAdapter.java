// Stand-in for the maker's renamed MultiType fork: the adapter that finds each item's binder by the
// item's class, over the support library's RecyclerView.
package multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OneToManyFlow<T> {
        @NonNull
        OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?>... binders);
    }

    public interface OneToManyEndpoint<T> {
        void withClassLinker(@NonNull ClassLinker<T> classLinker);
    }

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    /** For each registered binder, the linker that picks among the binders of its class, or null. */
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
    }

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i).equals(clazz)) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
        add(clazz, binder, null);
    }

    @NonNull
    public <T> OneToManyFlow<T> register(@NonNull final Class<? extends T> clazz) {
        return new OneToManyFlow<T>() {
            @NonNull
            @Override
            public OneToManyEndpoint<T> to(@NonNull final ItemViewBinder<T, ?>... many) {
                return new OneToManyEndpoint<T>() {
                    @Override
                    public void withClassLinker(@NonNull ClassLinker<T> classLinker) {
                        for (ItemViewBinder<T, ?> binder : many) {
                            add(clazz, binder, classLinker);
                        }
                    }
                };
            }
        };
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
        binder.adapter = this;
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        int index = classes.indexOf(item.getClass());
        if (index == -1) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isAssignableFrom(item.getClass())) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        ClassLinker linker = linkers.get(index);
        if (linker == null) {
            return index;
        }
        Class<?> binderClass = linker.index(item);
        for (int i = index; i < classes.size(); i++) {
            if (classes.get(i).equals(classes.get(index)) && binders.get(i).getClass().equals(binderClass)) {
                return i;
            }
        }
        throw new IllegalStateException(binderClass + " is not registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return binders.get(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position), payloads);
    }

    /** Whether the item at the position takes clicks in an MzRecyclerView. */
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final long getItemId(int position) {
        ItemViewBinder binder = binders.get(getItemViewType(position));
        return binder.a((Object) items.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        binder(holder).a(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return binder(holder).onFailedToRecycleView(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        binder(holder).b(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        binder(holder).d(holder);
    }

    private ItemViewBinder binder(RecyclerView.ViewHolder holder) {
        return binders.get(holder.getItemViewType());
    }
}
