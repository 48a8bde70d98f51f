package com.meizu.advertise.admediation.base.component;

/**
 * 用来描述和不同sdk相关的能力属性
 */
public interface IExtension {

    /**
     * 获取String类型参数
     * @param key
     * @param defaultValue
     * @return
     */
    String getStringExtension(String key, String defaultValue);
}
