/*
 * Marks types, methods and constructors; recorded in class files but not readable by reflection at
 * run time.
 */
package com.meizu.common.renderer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD,ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface GLRendererNotProguard{
    
}
