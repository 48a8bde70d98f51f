package com.meizu.flyme.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A piece of work run off the main thread; executeInSerial runs the tasks one after another in
 * the order they were given.
 */
public abstract class SimpleTask {

    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    protected abstract void run();

    public void executeInSerial() {
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SimpleTask.this.run();
            }
        });
    }
}
