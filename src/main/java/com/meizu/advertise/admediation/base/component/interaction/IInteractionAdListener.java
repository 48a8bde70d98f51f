/*
 * Receives the result of an interaction ad load: either the loaded ad, or an error code with a
 * message.
 */
package com.meizu.advertise.admediation.base.component.interaction;

import com.meizu.advertise.admediation.base.component.IInteraction;

public interface IInteractionAdListener {

  void onAdLoaded(IInteraction ad);

  void onError(int code, String message);
}
