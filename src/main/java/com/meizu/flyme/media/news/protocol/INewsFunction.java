/*
 * Maps one value to another; NewsCollectionUtils.toArrayList applies it to each item.
 */
package com.meizu.flyme.media.news.protocol;

public interface INewsFunction<T, R> {
    R apply(T t);
}
