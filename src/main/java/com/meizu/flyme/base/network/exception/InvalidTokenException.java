/*
 * Represents a server rejection of the token, always with code 401 and a fixed message.
 */
package com.meizu.flyme.base.network.exception;

public class InvalidTokenException extends ServerException {
    public InvalidTokenException() {
        super(401, "Invalid Token");
    }
}
