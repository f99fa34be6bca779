/*
 * Creates a ServerValuesWorker from only the context and parameters WorkManager supplies; the
 * factory holds no state.
 */
package com.belmerix.weather;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.belmerix.launcher3.config.ServerValuesWorker;

/**
 * Assisted injection factory for ServerValuesWorker.
 */
public final class ServerValuesWorkerFactory implements WorkerAssistedFactory {
    public ServerValuesWorkerFactory() {
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        // A new worker is created on each call.
        return new ServerValuesWorker(
                context,
                params);
    }
}
