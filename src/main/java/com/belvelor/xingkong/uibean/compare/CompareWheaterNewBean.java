/*
 * Declares a type with no fields that serves as the row data for CompareWheaterNewtemView.
 */
package com.belvelor.xingkong.uibean.compare;

public class CompareWheaterNewBean {
}
