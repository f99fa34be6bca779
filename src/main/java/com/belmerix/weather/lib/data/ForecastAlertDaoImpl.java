/*
 * Room data access for the forecast_alert table: alerts are written through an insertion adapter,
 * deleted through two shared statements, and read back either as observable LiveData or once
 * through a coroutine. The constructor builds each adapter and statement from the same
 * RoomDatabase, so all calls share its connection and transaction state. Inserts and deletes wrap
 * their work in a transaction and must not be called from a suspending transaction. Reads map each
 * cursor row column by column into a ForecastAlert, with tags stored as one comma-joined string
 * and parsed back through Converters.
 */
package com.belmerix.weather.lib.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.weather.lib.model.ForecastAlert;

import org.jsoup.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ForecastAlertDaoImpl implements ForecastAlertDao {
    /**
     * Database that every statement here is compiled against and whose transactions wrap each
     * write.
     */
    public final RoomDatabase database;

    /**
     * Binds a ForecastAlert to an INSERT OR IGNORE, so an alert whose key already exists is
     * skipped rather than replaced.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Turns the stored tags text back into a list on every read; writing does the joining inline
     * in bind.
     */
    public final Converters tagConverter = new Converters();

    /**
     * Shared statement reused by deleteAlertsForLocation; each acquire must be paired with a
     * release.
     */
    public final DeleteAlertsByLocationStatement deleteByLocationStatement;

    /**
     * Shared statement reused by deleteExpiredAlerts, under the same acquire and release pairing.
     */
    public final DeleteExpiredAlertsStatement deleteExpiredStatement;

    /**
     * Only prepares adapters and statements; each compiles its SQL lazily on first acquire, so no
     * query reaches the database here.
     */
    public ForecastAlertDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ForecastAlert>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind indexes 1 to 8 used below; changing one
                // requires changing the other.
                return "INSERT OR IGNORE INTO `forecast_alert` (`forecast_location_id`,`id`,`date_start`,`date_end`,`event`,`description`,`sender_name`,`tags`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ForecastAlert value) {
                // Location id and alert id are primitives and are always bound; the other columns
                // are nullable and bind NULL when absent.
                stmt.bindLong(1, value.getForecastLocationId());
                stmt.bindLong(2, value.getId());
                if (value.getDateStart() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDateStart());
                }
                if (value.getDateEnd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getDateEnd());
                }
                if (value.getEvent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEvent());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getSenderName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSenderName());
                }
                // Tags are stored as a comma-separated string
                final List<String> tags = value.getTags();
                // Example: tags [flood, wind] are stored as flood,wind, and a null list stores SQL
                // NULL.
                final String _tmp;
                if (tags != null) {
                    _tmp = StringUtil.join(tags, ",");
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
            }
        };
        // The update adapter is built but never stored or used
        new EntityDeletionOrUpdateAdapter<ForecastAlert>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `forecast_alert` SET `forecast_location_id` = ?,`id` = ?,`date_start` = ?,`date_end` = ?,`event` = ?,`description` = ?,`sender_name` = ?,`tags` = ? WHERE `forecast_location_id` = ? AND `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ForecastAlert value) {
                stmt.bindLong(1, value.getForecastLocationId());
                stmt.bindLong(2, value.getId());
                if (value.getDateStart() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDateStart());
                }
                if (value.getDateEnd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getDateEnd());
                }
                if (value.getEvent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEvent());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getSenderName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSenderName());
                }
                final List<String> tags = value.getTags();
                final String _tmp;
                if (tags != null) {
                    _tmp = StringUtil.join(tags, ",");
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                stmt.bindLong(9, value.getForecastLocationId());
                stmt.bindLong(10, value.getId());
            }
        };
        // Built once here and reused by every delete call.
        this.deleteByLocationStatement = new DeleteAlertsByLocationStatement(__db);
        this.deleteExpiredStatement = new DeleteExpiredAlertsStatement(__db);
    }

    /**
     * Inserts the whole array in one transaction, so an exception leaves none of the rows written.
     * Returns one row id per input alert in the same order, and a row skipped by OR IGNORE gets
     * -1.
     */
    @Override
    public long[] insertAlerts(ForecastAlert[] alerts) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long[] _result = insertionAdapter.insertAndReturnIdsArray(alerts);
            // Marks the transaction to commit; endTransaction in finally commits only if this line
            // was reached and otherwise rolls back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes all alerts of one location and returns the number of rows removed, which is 0 if it
     * had none.
     */
    @Override
    public int deleteAlertsForLocation(long locationId) {
        database.assertNotSuspendingTransaction();
        // Acquire hands out the shared compiled statement, or a fresh one if it is busy elsewhere;
        // the statement is bound before the transaction starts.
        final SupportSQLiteStatement _stmt = deleteByLocationStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, locationId);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after the transaction ends so that the next call can reuse the same
            // compiled statement.
            deleteByLocationStatement.release(_stmt);
        }
    }

    /**
     * Removes alerts whose date_end is at or before the given time. Example: with
     * currentTimeMillis 1000, an alert ending at 1000 is deleted, one ending at 1001 stays, and a
     * NULL date_end never matches.
     */
    @Override
    public int deleteExpiredAlerts(long currentTimeMillis) {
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

    /**
     * Returns LiveData that re-runs the query on a background thread whenever forecast_alert
     * changes while observed and emits the full list each time; a location with no alerts yields
     * an empty list, not null.
     */
    @Override
    public LiveData<List<ForecastAlert>> getAlertsForLocation(long locationId) {
        final String _sql = "SELECT * FROM forecast_alert WHERE forecast_location_id = ?";
        // Takes a pooled query with one bound argument; the query stays bound for the life of the
        // LiveData because every refresh reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        // false means the query is not wrapped in a transaction, and only forecast_alert is
        // watched, so changes to other tables do not trigger a refresh.
        return database.getInvalidationTracker().createLiveData(new String[]{"forecast_alert"}, false, new Callable<List<ForecastAlert>>() {
            @Override
            public List<ForecastAlert> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop, and a missing
                    // column throws instead of reading the wrong one.
                    final int _cursorIndexOfForecastLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_location_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_start");
                    final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_end");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    // Presized to the row count, since every row becomes one element.
                    final List<ForecastAlert> _result = new ArrayList<ForecastAlert>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ForecastAlert _item;
                        final long _tmpForecastLocationId;
                        _tmpForecastLocationId = _cursor.getLong(_cursorIndexOfForecastLocationId);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpDateStart;
                        // Nullable columns are checked first because getLong on a NULL column
                        // would yield 0 instead of null.
                        if (_cursor.isNull(_cursorIndexOfDateStart)) {
                            _tmpDateStart = null;
                        } else {
                            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
                        }
                        final Long _tmpDateEnd;
                        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                            _tmpDateEnd = null;
                        } else {
                            _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
                        }
                        final String _tmpEvent;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmpEvent = null;
                        } else {
                            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        final List<String> _tmpTags;
                        // Converters decides how the comma-joined text, or NULL, becomes a list.
                        _tmpTags = tagConverter.toStringList(_tmp);
                        _item = new ForecastAlert(_tmpForecastLocationId,_tmpId,_tmpDateStart,_tmpDateEnd,_tmpEvent,_tmpDescription,_tmpSenderName,_tmpTags);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run while the query itself is kept for later
                    // refreshes.
                    _cursor.close();
                }
            }

            // The pooled query is returned only when this callable is garbage collected, since
            // releasing it after one run would break later refreshes.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Finds the newest alert of a location that has no status row yet, and returns null when
     * nothing matches. The subquery checks alert_id against the status rows of every location, not
     * only this one. Example: with alerts 5 (start 200) and 7 (start 300) and a status for 7,
     * alert 5 is returned.
     */
    @Override
    public Object getLatestActiveAlert(long locationId, Continuation<? super ForecastAlert> continuation) {
        // SQLite sorts NULL lowest, so under DESC an alert without a date_start is picked only
        // when no dated alert qualifies.
        final String _sql = "SELECT * FROM forecast_alert WHERE forecast_location_id = ? AND id NOT IN (SELECT forecast_alert_status.alert_id FROM forecast_alert_status) ORDER BY date_start DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        // Lets the query be cancelled when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs the callable off the caller's thread and suspends until it finishes; the Object
        // return type is how a Kotlin suspend function looks from Java, holding either the result
        // or a suspension marker.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ForecastAlert>() {
            @Override
            public ForecastAlert call() throws Exception {
                final ForecastAlert _result;
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfForecastLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_location_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_start");
                    final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_end");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    // Only the first row is read, and LIMIT 1 ensures there is at most one.
                    if(_cursor.moveToFirst()) {
                        final long _tmpForecastLocationId;
                        _tmpForecastLocationId = _cursor.getLong(_cursorIndexOfForecastLocationId);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpDateStart;
                        if (_cursor.isNull(_cursorIndexOfDateStart)) {
                            _tmpDateStart = null;
                        } else {
                            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
                        }
                        final Long _tmpDateEnd;
                        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                            _tmpDateEnd = null;
                        } else {
                            _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
                        }
                        final String _tmpEvent;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmpEvent = null;
                        } else {
                            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        final List<String> _tmpTags;
                        _tmpTags = tagConverter.toStringList(_tmp);
                        _result = new ForecastAlert(_tmpForecastLocationId,_tmpId,_tmpDateStart,_tmpDateEnd,_tmpEvent,_tmpDescription,_tmpSenderName,_tmpTags);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the LiveData query, this one runs once, so the pooled query is
                    // released right after the cursor closes.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
