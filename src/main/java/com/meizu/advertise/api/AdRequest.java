/*
 * Handle returned by callback-style loads, offering only cancel().
 */
package com.meizu.advertise.api;

public interface AdRequest {
    public void cancel();
}
