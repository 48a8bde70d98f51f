/*
 * Base for request callbacks: it takes raw and decoded data from the HTTP layer and reduces them
 * to one call of handleResult or handleError.
 */
package com.meizu.advertise.admediation.request;

import com.meizu.advertise.admediation.exception.AdResponseException;

/**
 * adapts {@link com.meizu.advertise.admediation.request2.ResponseCallback} to typed results and errors
 */
public abstract class ResponseCallback<T> implements com.meizu.advertise.admediation.request2.ResponseCallback {
    protected abstract void handleResult(T result, boolean fromCache);
    protected abstract void handleError(Throwable e, boolean fromCache);

    @Override
    public void onError(Throwable e) {
        // Transport errors carry no cache flag, so they are reported as not from cache.
        this.handleError(e, false);
    }

    @Override
    public void onSuccess(byte[] rawData, Object decodedData, boolean fromCache) {
        Exception exception;

        // A null decoded payload becomes an AdResponseException, passed to handleError with the
        // original fromCache flag. rawData is never read.
        if (decodedData == null) {
            try {
                throw new AdResponseException("http response is null");
            } catch (Exception e) {
                exception = e;
            }
        } else if (decodedData != null) {
            // The cast is unchecked, so a wrong type surfaces only where the subclass uses the
            // value.
            this.handleResult((T) decodedData, fromCache);
            return;
        } else {
            try {
                throw new AdResponseException("rsp is null");
            } catch (Exception e) {
                exception = e;
            }
        }

        this.handleError(exception, fromCache);
    }
}
