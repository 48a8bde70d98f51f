package com.meizu.flyme.weather.common;

/**
 * One entry of the real-time weather's rolling texts.
 */
public class Carousels {
}
