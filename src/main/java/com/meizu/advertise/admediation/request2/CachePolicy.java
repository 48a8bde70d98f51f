/*
 * Read-cache modes for ApiRequest; each carries the integer code passed to setReadCacheCtrl.
 */
package com.meizu.advertise.admediation.request2;

public enum CachePolicy {
    HTTP_ONLY(2),// 仅使用http请求
    CACHE_ONLY(1),// 仅使用缓存获取数据
    CACHE_FIRST(3),// 优先使用缓存，缓存取不到时从http获取数据
    HTTP_FIRST(4);// 优先使用http请求获取数据

    int value;

    CachePolicy(int value) {
        this.value = value;
    }
}
