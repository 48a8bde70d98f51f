package com.meizu.advertise.admediation.mzad;

public final class R {

  private R() {}

  public static final class layout {

    private layout() {}

    public static final int activity_incentive = 2131492898;
  }

  public static final class id {

    private id() {}

    public static final int incentiveAd = 2131296665;
  }

  public static final class style {

    private style() {}

    public static final int DarkMode = 2131886304;
  }
}
