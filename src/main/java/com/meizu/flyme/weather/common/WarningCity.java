/*
 * Plain city record with a warning flag; toString returns only the name, possibly null.
 */
package com.meizu.flyme.weather.common;

public class WarningCity {
    public String id;
    public String name;
    public boolean mWarningFlag;

    @Override
    public String toString() {
        return name;
    }
}
