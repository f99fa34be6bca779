/*
 * Runnable that deletes one location's forecast alerts on whatever thread runs it, logs the count,
 * then hands that count to the callback on the repository's main-thread executor.
 */
package com.belmerix.weather.lib.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

public final class DeleteAlertsTask implements Runnable {

    public final ForecastAlertRepository repository;
    public final long locationId;
    public final Function1<Integer, Unit> callback;

    public DeleteAlertsTask(ForecastAlertRepository repository, long locationId, Function1<Integer, Unit> callback) {
        this.repository = repository;
        this.locationId = locationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        int rowsDeleted = repository.alertDao.deleteAlertsForLocation(locationId);
        Timber.d("deleteAll: deleted " + rowsDeleted + " forecast alerts for location " + locationId);
        // The callback is posted rather than invoked here so that it runs on the main thread, and
        // IntCallbackTask tolerates a null callback.
        repository.appExecutors.mainThread.execute(new IntCallbackTask(callback, rowsDeleted));
    }

}
