/*
 * Holds two executors. diskIO is backed by one worker thread, so its tasks run one at a time in
 * submission order. mainThread posts work to the main looper.
 */
package com.belmerix.launcher3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public final Executor diskIO;
    public final Executor mainThread;

    public AppExecutors() {
        ExecutorService diskIOService = Executors.newSingleThreadExecutor();
        // This pool is created but not kept.
        Executors.newFixedThreadPool(3);
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        this.diskIO = diskIOService;
        this.mainThread = mainThreadExecutor;
    }

    public static final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper at construction, so posted tasks run on the main thread
         * whichever thread created this executor.
         */
        public Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Always posts, even when called on the main thread, so the command runs later rather
            // than inline.
            mainThreadHandler.post(command);
        }
    }
}
