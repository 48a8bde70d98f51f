package com.meizu.flyme.weather.common;

/**
 * One news item of the old home list.
 */
public class NewsData {
}
