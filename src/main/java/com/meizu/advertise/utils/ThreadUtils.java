/*
 * Creates fixed-size thread pools whose threads are named from a base name plus a counter, with an
 * unbounded work queue and core threads that may time out when idle.
 */
package com.meizu.advertise.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static final String DEFAULT_THREAD_BASE_NAME = "AdSdk";

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * The counter is per factory instance. Each pool from newExecutor gets a new factory, so
         * each pool's numbering starts again at AdSdk-0.
         */
        private final AtomicInteger mThreadNum = new AtomicInteger(0);
        private final String mBaseName;

        public NamedThreadFactory(String baseName) {
            mBaseName = baseName;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            // Keeps the default factory's thread settings and only replaces the generated name,
            // for example AdSdk-0, then AdSdk-1.
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            thread.setName(mBaseName + "-" + mThreadNum.getAndIncrement());
            return thread;
        }
    }

    public static ThreadPoolExecutor newExecutor(int threadsCount, long keepAliveSeconds) {
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        NamedThreadFactory threadFactory = new NamedThreadFactory(DEFAULT_THREAD_BASE_NAME);
        // Core and maximum sizes are equal, and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads. The constructor throws if threadsCount is not positive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threadsCount, threadsCount,
                keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
        // Lets even core threads exit after keepAliveSeconds idle. This throws
        // IllegalArgumentException when keepAliveSeconds is zero or negative.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

}
