// Stand-in for the maker's renamed MultiType fork: the adapter that finds each item's binder by the
// item's class. Hands on to MultiType 3.4.4's (on the support library's RecyclerView) and adds the
// fork's isEnabled, which MzRecyclerView asks before an item takes a click.
package multitype;

public class MultiTypeAdapter extends me.drakeet.multitype.MultiTypeAdapter {

    /** Whether the item at the position takes clicks in an MzRecyclerView. */
    public boolean isEnabled(int position) {
        return true;
    }
}
