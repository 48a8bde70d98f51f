/*
 * An empty interface with no methods, for view types to implement.
 */
package com.meizu.flyme.base;

public interface BaseView {
}
