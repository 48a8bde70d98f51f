/*
 * Adds no methods; its Proxy forwards everything exactly as ImageConfig.Proxy does.
 */
package com.meizu.advertise.config;

public interface IconConfig extends ImageConfig {
    class Proxy extends ImageConfig.Proxy implements IconConfig {
        public Proxy(Object delegate) {
            super(delegate);
        }
    }
}
