/*
 * Lists the ad sources AdComponentManager can load, pairing the display name used as each source's
 * registry key with the component class it instantiates by reflection.
 */
package com.meizu.advertise.admediation.adcomponent;

/**
 * 广告SDK所支持的广告源：显示名与组件类名
 */

public enum AdComponentType {
    TTAD("Bytedance", "com.meizu.advertise.admediation.ttad.component.TtAdComponent"),
    IMAGINAd("Imagine", "com.meizu.advertise.admediation.imaginad.component.ImaginAdComponent"),
    MZAD("Meizu", "com.meizu.advertise.admediation.mzad.component.MzAdComponent");

    public final String displayName;
    public final String className;

    AdComponentType(String displayName, String className) {
        this.displayName = displayName;
        this.className = className;
    }
}
