/*
 * Room access for forecast_alert_status: one method inserts a status through
 * ForecastAlertStatusInsertionAdapter and another purges expired statuses with a shared delete
 * statement. Each call wraps its work in a transaction on the given database and must not be made
 * from a suspending transaction.
 */
package com.belmerix.weather.lib.data;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.weather.lib.model.ForecastAlertStatus;

public final class ForecastAlertStatusDaoImpl implements ForecastAlertStatusDao {
  public final RoomDatabase database;

  public final ForecastAlertStatusInsertionAdapter insertionAdapter;

  public final DeleteExpiredStatusesStatement deleteExpiredStatement;

  public ForecastAlertStatusDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new ForecastAlertStatusInsertionAdapter(database);
    this.deleteExpiredStatement = new DeleteExpiredStatusesStatement(database);
    // Built but never stored or used
    new DeleteStatusesByLocationStatement(database);
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skips a status whose key already exists; if an
   * exception rolls the transaction back, nothing is written.
   */
  @Override
  public long insertStatus(ForecastAlertStatus status) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(status);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many statuses had a date_expires at or before the given time; the shared statement
   * is released only after the transaction ends.
   */
  @Override
  public int deleteExpiredStatuses(long currentTimeMillis) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteExpiredStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTimeMillis);
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteExpiredStatement.release(_stmt);
    }
  }

}
