package com.meizu.flyme.media.news.protocol;

/**
 * Image loader handed to a news block when it binds its view.
 */
public interface INewsImageLoader {
}
