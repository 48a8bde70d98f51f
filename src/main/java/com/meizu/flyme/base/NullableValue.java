/*
 * Holds one mutable value that may be null, so a holder can be passed even when there is no value;
 * empty() gives a holder of null.
 */
package com.meizu.flyme.base;

public class NullableValue<T> {
    private T value;

    public NullableValue(T value) {
        this.value = value;
    }

    public static <T> NullableValue<T> of(T value) {
        return new NullableValue<>(value);
    }

    public static <T> NullableValue<T> empty() {
        return new NullableValue<>(null);
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
