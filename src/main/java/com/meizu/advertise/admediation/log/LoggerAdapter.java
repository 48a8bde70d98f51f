/*
 * Routes ILogger calls to AdLogger's static methods, so messages go to logcat and the mediation
 * log file; the two-argument e keeps the throwable.
 */
package com.meizu.advertise.admediation.log;

import com.meizu.advertise.admediation.base.util.ILogger;

/**
 * 日志适配器
 */
public final class LoggerAdapter implements ILogger {

    @Override
    public final void d(String log) {
        AdLogger.debug(log);
    }

    @Override
    public final void e(String log) {
        AdLogger.error(log);
    }

    @Override
    public final void e(String log, Throwable tr) {
        AdLogger.logError(log, tr);
    }

    @Override
    public final void w(String log) {
        AdLogger.warn(log);
    }

}
