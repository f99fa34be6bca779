/*
 * Supplies Room's reusable compiled statement that removes every forecast_alert row of one
 * location, its single placeholder taking the location id.
 */
package com.belmerix.weather.lib.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAlertsByLocationStatement extends SharedSQLiteStatement {
    public DeleteAlertsByLocationStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM forecast_alert WHERE forecast_location_id = ?";
    }

}
