package com.belmerix.weather.lib.data;

/**
 * Stamps a location's updatedAt without touching its stored forecast, so a failed sync is not
 * retried at once.
 */
public final class UpdatedAtRunnable implements Runnable {
    public final ForecastLocationRepository repository;
    public final long locationId;
    public final long updatedAt;

    public UpdatedAtRunnable(ForecastLocationRepository repository, long locationId, long updatedAt) {
        this.repository = repository;
        this.locationId = locationId;
        this.updatedAt = updatedAt;
    }

    @Override
    public void run() {
        repository.getLocationDao().updateUpdatedAt(updatedAt, locationId);
    }
}
