/*
 * Checked exception for failed ad responses, with the four standard constructors: no arguments,
 * message, cause, or message and cause.
 */
package com.meizu.advertise.admediation.exception;

public class AdResponseException extends Exception {

    public AdResponseException() {
        super();
    }

    public AdResponseException(String message) {
        super(message);
    }

    public AdResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdResponseException(Throwable cause) {
        super(cause);
    }
}
