package com.meizu.advertise.api;

/**
 * 可展示/关闭的广告接口
 */
public interface ClosableAdListener extends AdListener, OnCloseListener {
}
