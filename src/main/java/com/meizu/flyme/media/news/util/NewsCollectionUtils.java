package com.meizu.flyme.media.news.util;

import com.meizu.flyme.media.news.protocol.INewsFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: a null collection counts as empty.
 */
public class NewsCollectionUtils {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> T last(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    public static <T, R> ArrayList<R> toArrayList(Collection<? extends T> collection, INewsFunction<T, R> function) {
        ArrayList<R> result = new ArrayList<>(size(collection));
        if (collection != null) {
            for (T t : collection) {
                result.add(function.apply(t));
            }
        }
        return result;
    }

    /**
     * The items from start to the end, as a new list.
     */
    public static <T> ArrayList<T> subList(List<T> list, int start) {
        return subList(list, start, size(list));
    }

    /**
     * The items from start (inclusive) to end (exclusive), both clamped to the list, as a new list.
     */
    public static <T> ArrayList<T> subList(List<T> list, int start, int end) {
        int size = size(list);
        int to = Math.min(end, size);
        int from = Math.max(0, Math.min(start, to));
        return from >= to ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, to));
    }
}
