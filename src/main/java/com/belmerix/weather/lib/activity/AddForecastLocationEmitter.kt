/*
 * Inserts one forecast location through the view model's repository and emits the outcome into the
 * LiveData scope, either the returned Long or the caught failure.
 */
package com.belmerix.weather.lib.activity

import androidx.lifecycle.LiveDataScope
import com.belmerix.weather.lib.model.ForecastLocation

class AddForecastLocationEmitter(
    private val scope: LiveDataScope<Result<Long>>,
    private val model: LocationPreviewViewModel,
    private val location: ForecastLocation) {

    suspend fun emit() {
        scope.emit(runCatching {
            model.repository.insert(location) })
    }
}
