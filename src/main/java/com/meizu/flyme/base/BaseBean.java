/*
 * An empty base class with only a no-argument constructor, for beans to extend.
 */
package com.meizu.flyme.base;

public class BaseBean {
    public BaseBean() {
    }
}
