/*
 * Keeps ForecastLocation rows in SQLite through Room. The constructor builds each write statement
 * once: insert turns the geocode, forecast and airPollution objects into Gson JSON and runs INSERT
 * OR REPLACE, delete removes by id, and updateUpdatedAt rewrites one column. Every read runs
 * SELECT * on forecast_location and maps each row by column name into a ForecastLocation, handing
 * the three JSON columns to the one shared Converters. One-shot reads release their pooled
 * RoomSQLiteQuery in finally, while the LiveData reads keep theirs until the callable is
 * finalized.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.weather.api.model.AirPollutionResponse;
import com.belmerix.weather.api.model.GeocodeResult;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-style DAO for the forecast_location table. The write methods and the two "now"/"all" reads
 * block the calling thread; observeLocation and observeAllLocations re-run on Room's query executor
 * whenever forecast_location changes, and getLocation suspends.
 */
public final class ForecastLocationDaoImpl implements ForecastLocationDao {
    /**
     * Shared by every statement and adapter here; its invalidation tracker also drives the
     * LiveData reads, which re-run after writes to forecast_location on this database.
     */
    public final RoomDatabase database;

    /**
     * Used only by insert; it binds one ForecastLocation to the nine placeholders of its INSERT OR
     * REPLACE statement.
     */
    public final EntityInsertionAdapter<ForecastLocation> insertionAdapter;

    /**
     * Turns the stored JSON columns (geocode, forecast, airPollution) back into objects when rows
     * are read. Converters has only these read directions; the JSON is written with Gson below.
     */
    public final Converters converters = new Converters();

    /**
     * Used only by delete; its statement binds nothing but the id.
     */
    public final EntityDeletionOrUpdateAdapter<ForecastLocation> deletionAdapter;

    /**
     * Used only by updateUpdatedAt, which binds its two parameters on each call.
     */
    public final SharedSQLiteStatement updateUpdatedAtStatement;

    /**
     * Only builds the statement objects; no SQL runs here, and each createQuery supplies the SQL
     * its statement uses.
     */
    public ForecastLocationDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // INSERT OR REPLACE deletes a row with the same id first. nullif(?, 0) turns the default id
        // 0 into NULL, so SQLite assigns a new AUTOINCREMENT id for a new location.
        this.insertionAdapter = new EntityInsertionAdapter<ForecastLocation>(__db) {
            @Override
            public String createQuery() {
                // Placeholders map to bind indexes 1 id, 2 name, 3 lat, 4 lon, 5 geocode, 6
                // forecast, 7 airPollution, 8 updatedAt, 9 removable, and bind must follow that
                // order. Because REPLACE deletes the clashing row, inserting a location whose id
                // already exists overwrites all nine columns of that row.
                return "INSERT OR REPLACE INTO `forecast_location` (`id`,`name`,`lat`,`lon`,`geocode`,`forecast`,`airPollution`,`updatedAt`,`removable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ForecastLocation value) {
                // Example: a new location with id 0 binds 0, nullif makes it NULL and SQLite picks
                // the next id; a location with id 5 keeps 5 and replaces row 5 if it exists.
                stmt.bindLong(1, value.getId());
                // A null name is stored as SQL NULL, which every read method turns back into null.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Primitive doubles, so lat and lon are never bound as NULL.
                stmt.bindDouble(3, value.getLat());
                stmt.bindDouble(4, value.getLon());
                // The three object columns are stored as JSON, the form Converters reads back. A
                // null object is stored as NULL (Gson alone would write the text "null").
                final ArrayList<GeocodeResult> geocode = value.getGeocode();
                final String _tmp;
                if (geocode != null) {
                    // Default Gson writes the models' @SerializedName keys and leaves out null
                    // fields, so for example a forecast with no alerts is stored without an
                    // "alerts" key.
                    _tmp = new Gson().toJson(geocode);
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // Same NULL-or-JSON rule as the geocode column, applied to the whole one-call
                // response.
                final OneCallForecast forecast = value.getForecast();
                final String _tmp_1;
                if (forecast != null) {
                    _tmp_1 = new Gson().toJson(forecast);
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                // And once more for the air pollution response in column 7.
                final AirPollutionResponse airPollution = value.getAirPollution();
                final String _tmp_2;
                if (airPollution != null) {
                    _tmp_2 = new Gson().toJson(airPollution);
                } else {
                    _tmp_2 = null;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                // Stored as the caller set it; updateUpdatedAt can later change this column alone.
                stmt.bindLong(8, value.getUpdatedAt());
                // Stored as 1/0.
                final int _tmp_3 = value.isRemovable() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
            }
        };
        // Deletes by primary key only; the other fields of the passed location are not compared.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ForecastLocation>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `forecast_location` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ForecastLocation value) {
                // With only the id bound, a location with id 0 matches no row that insert wrote,
                // since insert never stores id 0.
                stmt.bindLong(1, value.getId());
            }
        };
        // Compiled once and reused, so updateUpdatedAt must release it after acquiring it.
        this.updateUpdatedAtStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new updatedAt and parameter 2 the row id; updateUpdatedAt
                // binds them in that order.
                return "UPDATE forecast_location SET updatedAt = ? WHERE id = ?";
            }
        };
    }

    /**
     * Blocking; returns the id of the written row, which is the passed id for a replaced row and
     * the newly assigned one for id 0.
     */
    @Override
    public long insert(ForecastLocation locationEntity) {
        // Room throws here if the caller is inside a suspending transaction, because this method
        // opens its own blocking one.
        database.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back, so no partial row remains.
        database.beginTransaction();
        try {
            // The row id of the inserted row, which is the location's id.
            long _result = insertionAdapter.insertAndReturnId(locationEntity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateUpdatedAt(long updatedAt, long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateUpdatedAtStatement.acquire();
        // Parameters are bound before the transaction opens; binding runs no SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // The count of changed rows is ignored, so an unknown id changes nothing and raises no
            // error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released even when the update throws, so the next caller can reuse it.
            updateUpdatedAtStatement.release(_stmt);
        }
    }

    /**
     * Blocking; a location whose id has no row is a silent no-op.
     */
    @Override
    public void delete(ForecastLocation locationEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The delete commits only if handle returns normally; an exception skips
            // setTransactionSuccessful and endTransaction rolls back.
            deletionAdapter.handle(locationEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Blocking read of one row by id; Room refuses a query like this on the main thread unless the
     * database allows main-thread queries.
     */
    @Override
    public ForecastLocation getLocationNow(long id) {
        final String _sql = "SELECT * FROM forecast_location WHERE id = ?";
        // The second argument is the number of ? placeholders, one here for the id; the statement
        // comes from Room's pool, so it must be released.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false asks for the plain cursor rather than a copy, and null means this query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are located by name, not position, because SELECT * order follows the table
            // definition. A missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
            final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
            final int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfIsRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
            final ForecastLocation _result;
            // Only the first row is read; id is the table's key, so at most one row matches.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                // Each JSON column's text, or null for SQL NULL, goes to converters; what a null
                // string maps to is decided there.
                final ArrayList<GeocodeResult> _tmpGeocode;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGeocode)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGeocode);
                }
                _tmpGeocode = converters.toItemList(_tmp);
                final OneCallForecast _tmpForecast;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfForecast)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfForecast);
                }
                _tmpForecast = converters.toLocationModel(_tmp_1);
                final AirPollutionResponse _tmpAirPollution;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAirPollution);
                }
                _tmpAirPollution = converters.toApiModel(_tmp_2);
                final long _tmpUpdatedAt;
                // Read back as the long that insert or updateUpdatedAt last wrote.
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final boolean _tmpIsRemovable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemovable);
                // Any nonzero value reads as true: 1 gives true and 0 gives false, the values
                // insert writes.
                _tmpIsRemovable = _tmp_3 != 0;
                // Arguments follow ForecastLocation's constructor order; a new column has to be
                // added here, in the other three read methods and in the insert statement and its
                // bind.
                _result = new ForecastLocation(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpGeocode,_tmpForecast,_tmpAirPollution,_tmpUpdatedAt,_tmpIsRemovable);
            } else {
                // No row with this id gives null rather than throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // A one-shot query, so the statement goes back to the pool once the cursor is closed.
            _statement.release();
        }
    }

    @Override
    public LiveData<ForecastLocation> observeLocation(long id) {
        final String _sql = "SELECT * FROM forecast_location WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The callable re-runs whenever forecast_location is invalidated. For that reason the bound
        // statement is kept for the life of the LiveData instead of being released per run.
        return database.getInvalidationTracker().createLiveData(new String[]{"forecast_location"}, false, new Callable<ForecastLocation>() {
            @Override
            public ForecastLocation call() throws Exception {
                // Each run opens its own cursor on the kept statement, so every posted value
                // reflects the table at the time of that run.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
                    final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                    final int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfIsRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
                    final ForecastLocation _result;
                    // Same row mapping as getLocationNow, column for column.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final ArrayList<GeocodeResult> _tmpGeocode;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfGeocode)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfGeocode);
                        }
                        _tmpGeocode = converters.toItemList(_tmp);
                        final OneCallForecast _tmpForecast;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForecast)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfForecast);
                        }
                        _tmpForecast = converters.toLocationModel(_tmp_1);
                        final AirPollutionResponse _tmpAirPollution;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAirPollution);
                        }
                        _tmpAirPollution = converters.toApiModel(_tmp_2);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpIsRemovable;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemovable);
                        _tmpIsRemovable = _tmp_3 != 0;
                        _result = new ForecastLocation(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpGeocode,_tmpForecast,_tmpAirPollution,_tmpUpdatedAt,_tmpIsRemovable);
                    } else {
                        // A deleted or missing row is posted as null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // invalidation.
                    _cursor.close();
                }
            }

            // Released only when the callable is garbage collected, the last point at which no
            // further run can need the statement.
            @Override
            public final void finalize() {
                // Matching acquire and release keeps Room's statement pool from losing this entry.
                _statement.release();
            }
        });
    }

    @Override
    public Object getLocation(long id, Continuation<? super ForecastLocation> $completion) {
        final String _sql = "SELECT * FROM forecast_location WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Lets coroutine cancellation abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened around this read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ForecastLocation>() {
            @Override
            public ForecastLocation call() throws Exception {
                // Passing the signal lets a cancelled coroutine stop the query midway; the cursor
                // is still closed in finally.
                final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
                    final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                    final int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfIsRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
                    final ForecastLocation _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final ArrayList<GeocodeResult> _tmpGeocode;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfGeocode)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfGeocode);
                        }
                        _tmpGeocode = converters.toItemList(_tmp);
                        final OneCallForecast _tmpForecast;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForecast)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfForecast);
                        }
                        _tmpForecast = converters.toLocationModel(_tmp_1);
                        final AirPollutionResponse _tmpAirPollution;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAirPollution);
                        }
                        _tmpAirPollution = converters.toApiModel(_tmp_2);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpIsRemovable;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemovable);
                        _tmpIsRemovable = _tmp_3 != 0;
                        // Built inside the callable, so the whole row is read on Room's background
                        // thread, not the caller's.
                        _result = new ForecastLocation(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpGeocode,_tmpForecast,_tmpAirPollution,_tmpUpdatedAt,_tmpIsRemovable);
                    } else {
                        // No row resumes the caller with null rather than throwing.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released after the single run, since execute calls this callable once.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<ForecastLocation>> observeAllLocations() {
        final String _sql = "SELECT * FROM forecast_location ORDER BY name ASC";
        // Zero placeholders, since this query takes no arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"forecast_location"}, false, new Callable<List<ForecastLocation>>() {
            @Override
            public List<ForecastLocation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
                    final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                    final int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfIsRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
                    // An empty table gives an empty list, not null.
                    final List<ForecastLocation> _result = new ArrayList<ForecastLocation>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and an empty result skips the loop.
                    while (_cursor.moveToNext()) {
                        final ForecastLocation _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final ArrayList<GeocodeResult> _tmpGeocode;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfGeocode)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfGeocode);
                        }
                        // The one Converters instance serves every row; each call gets only that
                        // row's raw column text.
                        _tmpGeocode = converters.toItemList(_tmp);
                        final OneCallForecast _tmpForecast;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForecast)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfForecast);
                        }
                        _tmpForecast = converters.toLocationModel(_tmp_1);
                        final AirPollutionResponse _tmpAirPollution;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAirPollution);
                        }
                        _tmpAirPollution = converters.toApiModel(_tmp_2);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpIsRemovable;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemovable);
                        _tmpIsRemovable = _tmp_3 != 0;
                        _item = new ForecastLocation(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpGeocode,_tmpForecast,_tmpAirPollution,_tmpUpdatedAt,_tmpIsRemovable);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement is kept across runs; only the finalize below releases it.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // Releases the argument-free statement once the callable can no longer run.
                _statement.release();
            }
        });
    }

    @Override
    public List<ForecastLocation> getAllLocations() {
        final String _sql = "SELECT * FROM forecast_location ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
            final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
            final int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfIsRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
            // Sized to the row count up front, so adding rows never has to grow the list.
            final List<ForecastLocation> _result = new ArrayList<ForecastLocation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ForecastLocation _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final ArrayList<GeocodeResult> _tmpGeocode;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfGeocode)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfGeocode);
                }
                _tmpGeocode = converters.toItemList(_tmp);
                final OneCallForecast _tmpForecast;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfForecast)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfForecast);
                }
                _tmpForecast = converters.toLocationModel(_tmp_1);
                final AirPollutionResponse _tmpAirPollution;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAirPollution);
                }
                _tmpAirPollution = converters.toApiModel(_tmp_2);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final boolean _tmpIsRemovable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemovable);
                _tmpIsRemovable = _tmp_3 != 0;
                _item = new ForecastLocation(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpGeocode,_tmpForecast,_tmpAirPollution,_tmpUpdatedAt,_tmpIsRemovable);
                // Rows are added in cursor order, which is the ORDER BY name order.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor closes, since this statement serves a single query.
            _statement.release();
        }
    }
}
