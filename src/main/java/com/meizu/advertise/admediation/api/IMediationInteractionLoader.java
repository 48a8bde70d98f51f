/*
 * Contract for an interaction ad loader: request an ad with parameters and a listener, then
 * release the loader's resources.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdListener;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionPara;

public interface IMediationInteractionLoader {
    void loadInteractionAd(IInteractionPara interactionPara, IInteractionAdListener adListener);
    void release();
}
