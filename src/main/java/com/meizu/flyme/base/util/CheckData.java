/*
 * Tells whether a collection is non-null and holds at least one element.
 */
package com.meizu.flyme.base.util;

import java.util.Collection;

public class CheckData {

    public static boolean hasData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
