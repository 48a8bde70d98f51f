// Stand-in for the maker's renamed MultiType fork: the item list.
package multitype;

import java.util.ArrayList;
import java.util.Collection;

public class Items extends ArrayList<Object> {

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
