/*
 * Insertion adapter for forecast_alert_status that writes the location id, alert id and expiry
 * time in that column order with INSERT OR IGNORE, so a conflicting row is left as it was.
 */
package com.belmerix.weather.lib.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.weather.lib.model.ForecastAlertStatus;

public final class ForecastAlertStatusInsertionAdapter extends EntityInsertionAdapter<ForecastAlertStatus> {
  public ForecastAlertStatusInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `forecast_alert_status` (`forecast_location_id`,`alert_id`,`date_expires`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ForecastAlertStatus value) {
    // Indexes 1 to 3 match the column list in createQuery.
    stmt.bindLong(1, value.getForecastLocationId());
    stmt.bindLong(2, value.getAlertId());
    stmt.bindLong(3, value.getDateExpires());
  }
}
