/*
 * An IExtension backed by a Bundle. putSdkSource stores a source name under the key "source", and
 * getStringExtension reads any key, returning the default when the key is absent.
 */
package com.meizu.advertise.admediation.base.component.config;

import android.os.Bundle;

import com.meizu.advertise.admediation.base.component.IExtension;

public class ExtensionImpl implements IExtension {
    public static final String SOURCE_MEIZU = "Meizu";
    public static final String SOURCE_BYTE_DANCE = "Bytedance";
    public static final String SOURCE_IMAGINE = "Imagine";

    private Bundle bundle;

    public ExtensionImpl() {
        bundle = new Bundle();
    }

    @Override
    public String getStringExtension(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    /**
     * Overwrites any earlier source, since a Bundle keeps one value per key.
     */
    public void putSdkSource(String source) {
        bundle.putString("source", source);
    }
}
