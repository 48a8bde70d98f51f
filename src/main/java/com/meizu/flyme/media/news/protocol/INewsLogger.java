package com.meizu.flyme.media.news.protocol;

/**
 * Logger a host may hand to NewsFullManager.
 */
public interface INewsLogger {
}
