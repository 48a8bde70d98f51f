// Stand-in for the maker's renamed MultiType fork: picks the binder class of an item registered
// with several binders.
package multitype;

import android.support.annotation.NonNull;

public interface ClassLinker<T> {

    @NonNull
    Class<? extends ItemViewBinder<T, ?>> index(@NonNull T t);
}
