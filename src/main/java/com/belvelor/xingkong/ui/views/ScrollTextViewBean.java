package com.belvelor.xingkong.ui.views;

/**
 * One line of ScrollTextView: its text and its icon's url.
 */
public class ScrollTextViewBean {
    public String text;
    public String icon;
}
