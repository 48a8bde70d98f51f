/*
 * A Category subclass that adds a public canShow flag, which stays false until a caller sets it.
 */
package com.meizu.flyme.weather.modules.warn.detail.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.other.category.bean.Category;

public class CategoryForNewsFlow extends Category {

    public boolean canShow;
    public CategoryForNewsFlow(@NonNull String name) {
        super(name);
    }
}
