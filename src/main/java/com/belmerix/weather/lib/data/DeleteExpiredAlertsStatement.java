/*
 * Supplies Room's reusable delete statement for alerts whose date_end is at or before the bound
 * time; rows with a NULL date_end never match.
 */
package com.belmerix.weather.lib.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteExpiredAlertsStatement extends SharedSQLiteStatement {
    public DeleteExpiredAlertsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM forecast_alert WHERE date_end <= ?";
    }

}
