/*
 * Default ILogger that writes each message to Android's Log under one fixed tag. Its d, e and w
 * methods map to the matching log levels.
 */
package com.meizu.advertise.admediation.base.util;

import android.util.Log;

final class AndroidLogger implements ILogger {

  private static final String TAG = "AD_MEDIATION";

  public final void d(String content) {
    Log.d(TAG, content);
  }

  public final void e(String content) {
    Log.e(TAG, content);
  }

  public final void e(String content, Throwable tr) {
    Log.e(TAG, content, tr);
  }

  public final void w(String content) {
    Log.w(TAG, content);
  }
}
