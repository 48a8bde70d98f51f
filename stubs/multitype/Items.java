// Stand-in for the maker's renamed MultiType fork: the item list. Hands on to MultiType 3.4.4's.
package multitype;

import java.util.Collection;

public class Items extends me.drakeet.multitype.Items {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
