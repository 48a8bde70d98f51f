/*
 * Alias of ICommonRequestCallback, used as ApiRequest's result and error callback.
 */
package com.meizu.advertise.admediation.request2;

import com.meizu.advertise.api.ICommonRequestCallback;

public interface ResponseCallback extends ICommonRequestCallback {
}
