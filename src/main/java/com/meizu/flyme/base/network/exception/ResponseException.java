/*
 * Turns a failed IResponse into a ServerException by copying its code and message into the
 * superclass, and keeps the response so callers can read it back through getResponse.
 */
package com.meizu.flyme.base.network.exception;

import com.meizu.flyme.base.network.response.IResponse;

public class ResponseException extends ServerException {

    /** Response */
    private IResponse mResponse;

    public ResponseException(IResponse response) {
        super(response.getCode(), response.getMsg());

        mResponse = response;
    }

    public IResponse getResponse() {
        return mResponse;
    }
}
