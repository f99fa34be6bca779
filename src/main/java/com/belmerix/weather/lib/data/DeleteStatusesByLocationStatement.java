/*
 * Supplies Room's reusable delete statement that removes every forecast_alert_status row whose
 * forecast_location_id equals the one bound value.
 */
package com.belmerix.weather.lib.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatusesByLocationStatement extends SharedSQLiteStatement {
  public DeleteStatusesByLocationStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM forecast_alert_status WHERE forecast_location_id = ?";
  }
}
