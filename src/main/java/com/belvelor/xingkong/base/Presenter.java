/*
 * Contract for a presenter bound to a view of type V: attachView links it and detachView releases
 * it.
 */
package com.belvelor.xingkong.base;

/**
 * 类说明：MVP的Presenter
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
