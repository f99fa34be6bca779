/*
 * Stand-in for the CrashReporter library's uncaught-exception handler: it records the crash, then
 * hands it to the handler that was the default before it.
 */
package com.balsikandar.crashreporter.utils;

import com.balsikandar.crashreporter.CrashReporter;

public class CrashReporterExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashReporterExceptionHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashReporter.save(throwable, "crash");
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
