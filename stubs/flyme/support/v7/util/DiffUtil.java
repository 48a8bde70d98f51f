// Stand-in for the maker's AppCompat DiffUtil: its Callback is the support library's.
package flyme.support.v7.util;

public class DiffUtil {

    public abstract static class Callback extends android.support.v7.util.DiffUtil.Callback {
    }
}
