/*
 * Creates a ClearPreferenceWorker from only the context and parameters WorkManager supplies; the
 * factory holds no state.
 */
package com.belmerix.weather;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.belmerix.weather.lib.worker.ClearPreferenceWorker;

/**
 * Assisted injection factory for ClearPreferenceWorker.
 */
public final class ClearPreferenceWorkerFactory implements WorkerAssistedFactory {
    public ClearPreferenceWorkerFactory() {
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        // A new worker is created on each call.
        return new ClearPreferenceWorker(
                context,
                params);
    }
}
