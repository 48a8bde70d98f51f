package com.meizu.flyme.base.network.exception;

/**
 * An error the server answered with: its code and message.
 */
public class ServerException extends Exception {

    private final int mCode;

    public ServerException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
