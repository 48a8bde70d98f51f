/*
 * Source-retained annotation holding two int constants; it is discarded at compile time.
 */
package com.meizu.flyme.media.news.lite;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NewsFullAdType {
    int MEIZU = 1;
    int CHUANSHANJIA = 2;
}
