package com.meizu.flyme.base.network.response;

/**
 * T is the type of the result value returned by getValue.
 */
public interface IResponse<T> {

    /**
     * @return Whether Response is success without error.
     */
    boolean isSuccessful();

    /**
     * @return The server setted code.
     */
    int getCode();

    /**
     * @return The server setted error message.
     */
    String getMsg();

    /**
     * @return The result value.
     */
    T getValue();

}
