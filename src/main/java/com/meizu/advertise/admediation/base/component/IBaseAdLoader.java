/*
 * Empty marker type that the banner and feed loader interfaces both extend.
 */
package com.meizu.advertise.admediation.base.component;

public interface IBaseAdLoader {

}
