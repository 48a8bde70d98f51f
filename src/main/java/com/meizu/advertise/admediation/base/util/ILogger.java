/*
 * Logging sink with debug, error (optionally with a throwable) and warning levels.
 */
package com.meizu.advertise.admediation.base.util;

public interface ILogger {

  void d(String content);

  void e(String content);

  void e(String content, Throwable tr);

  void w(String content);
}
