package com.meizu.advertise.admediation.base;

public final class R {
  private R() {
  }

}
