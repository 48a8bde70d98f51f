package com.meizu.common.renderer;

public final class R {
    private R() { }
}
