/*
 * Holds the heading text shown as a category row in a list.
 */
package com.meizu.flyme.weather.modules.other.category.bean;

import android.support.annotation.NonNull;

public class Category {
    @NonNull
    public String title;

    public Category(@NonNull String title) {
        this.title = title;
    }
}
