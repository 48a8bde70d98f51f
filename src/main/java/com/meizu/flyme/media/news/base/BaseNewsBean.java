package com.meizu.flyme.media.news.base;

/**
 * 一些基础的数据类型的 tag
 */
public abstract class BaseNewsBean {

}
