/*
 * Deletes one forecast location through the view model repository's location DAO, on whichever
 * thread calls delete().
 */
package com.belmerix.weather.lib.activity

import com.belmerix.weather.lib.model.ForecastLocation

class DeleteLocationAction(private val viewModel: ManageLocationsViewModel,
                           private val location: ForecastLocation) {

    fun delete() {
        viewModel.repository.locationDao.delete(location)
    }
}
