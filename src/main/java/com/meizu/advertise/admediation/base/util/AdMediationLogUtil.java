/*
 * Static logging facade that forwards every call to one swappable ILogger. That logger starts as
 * an AndroidLogger, created when the class is first loaded.
 */
package com.meizu.advertise.admediation.base.util;

public class AdMediationLogUtil {

  private static ILogger logger;

  static {
    logger = new AndroidLogger();
  }

  /**
   * Replaces the logger for all later calls process-wide. If null is passed, the next log call
   * throws a NullPointerException.
   */
  public static void setLogger(ILogger lg) {
    logger = lg;
  }

  public static void d(String content) {
    logger.d(content);
  }

  public static void e(String content) {
    logger.e(content);
  }

  public static void e(String content, Throwable tr) {
    logger.e(content, tr);
  }

  public static void w(String content) {
    logger.w(content);
  }

}
