package com.meizu.flyme.weather.common;

/**
 * One life index (e.g. dressing, UV): its type, name, level and icon url.
 */
public class IndexesData {
    private int indexType;
    private String name = "";
    private String level = "";
    private String url = "";

    public int getIndexType() {
        return indexType;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }
}
