/*
 * Creates a MobileWebPushWorker from only the context and parameters WorkManager supplies; the
 * factory holds no state.
 */
package com.belmerix.weather;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.belmerix.spoco.push.MobileWebPushWorker;

/**
 * Assisted injection factory for MobileWebPushWorker.
 */
public final class MobileWebPushWorkerFactory implements WorkerAssistedFactory {
    public MobileWebPushWorkerFactory() {
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        // A new worker is created on each call.
        return new MobileWebPushWorker(
                context,
                params);
    }
}
