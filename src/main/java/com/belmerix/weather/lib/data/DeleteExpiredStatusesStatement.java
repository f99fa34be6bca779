/*
 * Supplies Room's reusable delete statement for alert statuses whose date_expires is at or before
 * the bound time, so a status expiring exactly then is removed.
 */
package com.belmerix.weather.lib.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteExpiredStatusesStatement extends SharedSQLiteStatement {
  public DeleteExpiredStatusesStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM forecast_alert_status WHERE date_expires <= ?";
  }
}
