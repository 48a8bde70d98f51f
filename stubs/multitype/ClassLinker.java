// Stand-in for the maker's renamed MultiType fork: picks the binder class of an item registered
// with several binders. Hands on to MultiType 3.4.4's ClassLinker; the fork's linker is not told
// the position.
package multitype;

import android.support.annotation.NonNull;

public interface ClassLinker<T> extends me.drakeet.multitype.ClassLinker<T> {

    @NonNull
    Class<? extends ItemViewBinder<T, ?>> index(@NonNull T t);

    @NonNull
    @Override
    default Class<? extends ItemViewBinder<T, ?>> index(int position, @NonNull T t) {
        return index(t);
    }
}
