// Stand-in for the maker's renamed MultiType fork: the adapter that finds each item's binder by the
// item's class. Hands on to MultiType 3.4.4's (on the support library's RecyclerView).
package multitype;

import android.support.annotation.NonNull;

import java.util.List;

public class MultiTypeAdapter extends me.drakeet.multitype.MultiTypeAdapter {

    public MultiTypeAdapter() {
        super();
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        super(items);
    }

    /** Whether the item at the position takes clicks in an MzRecyclerView. */
    public boolean isEnabled(int position) {
        return true;
    }
}
