/*
 * Enumerates device kinds, each tied to a fixed integer code that toString returns as decimal
 * text, so FLYME_TV prints as "2".
 */
package com.meizu.statsapp.v3.lib.plugin.constant;

public enum DeviceType {
    PHONE(1),
    FLYME_TV(2),
    PAD(3),
    WEARABLE(4);

    private DeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return String.valueOf(this.type);
    }

    private final int type;
}
