/*
 * Implements the app's Room database over three tables. It builds the SQLite open helper, whose
 * delegate creates, drops, validates and opens the schema, and it creates one DAO of each kind on
 * first request. It can also empty every table in a single call. Room calls createOpenHelper and
 * createInvalidationTracker while it initializes. The open helper then calls back into the
 * delegate when the file is created, migrated or opened, and onOpen stores the live database for
 * the rest of this class. Each DAO receives this instance, so all DAOs share its open helper and
 * transaction state.
 */
package com.belmerix.weather.lib.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with three tables at version 5: forecast_location, forecast_alert and
 * forecast_alert_status.
 */
public final class ForecastLocationDatabase_Impl extends ForecastLocationDatabase {

    /**
     * Null until forecastLocationDao() first runs. Volatile, so a thread that reads it outside the
     * lock sees a fully built object or null.
     */
    public volatile ForecastLocationDaoImpl forecastLocationDao;

    /**
     * Cached by forecastAlertDao(), under the same locking pattern as the other two DAO fields.
     */
    public volatile ForecastAlertDaoImpl forecastAlertDao;

    /**
     * Cached by forecastAlertStatusDao(). It stays null if that getter is never called.
     */
    public volatile ForecastAlertStatusDaoImpl forecastAlertStatusDao;

    /**
     * Each DAO getter uses double-checked locking on its volatile field, so there is one DAO of
     * each kind per database instance.
     */
    @Override
    public ForecastLocationDao forecastLocationDao() {
        // Fast path without taking the lock once the DAO exists.
        if(forecastLocationDao != null) {
            return forecastLocationDao;
        }
        synchronized(this) {
            // Checked again inside the lock, so two threads that both passed the first check still
            // create only one instance.
            if(forecastLocationDao == null) {
                forecastLocationDao = new ForecastLocationDaoImpl(this);
            }
            return forecastLocationDao;
        }
    }

    @Override
    public ForecastAlertDao forecastAlertDao() {
        if(forecastAlertDao != null) {
            return forecastAlertDao;
        }
        synchronized(this) {
            if(forecastAlertDao == null) {
                forecastAlertDao = new ForecastAlertDaoImpl(this);
            }
            return forecastAlertDao;
        }
    }

    @Override
    public ForecastAlertStatusDao forecastAlertStatusDao() {
        if(forecastAlertStatusDao != null) {
            return forecastAlertStatusDao;
        }
        synchronized(this) {
            if(forecastAlertStatusDao == null) {
                forecastAlertStatusDao = new ForecastAlertStatusDaoImpl(this);
            }
            return forecastAlertStatusDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread.
        super.assertNotMainThread();
        // Asking for the writable database opens the file if needed, which can run the delegate's
        // create or migration callbacks first.
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the deletes back, so
            // the tables are never left partly cleared.
            super.beginTransaction();
            // The order of the deletes does not matter, because the schema declares no foreign
            // keys between these tables.
            database.execSQL("DELETE FROM `forecast_location`");
            database.execSQL("DELETE FROM `forecast_alert`");
            database.execSQL("DELETE FROM `forecast_alert_status`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed, even when a delete throws.
            super.endTransaction();
            // The WAL checkpoint and VACUUM run after the transaction ends, because SQLite refuses
            // VACUUM inside a transaction.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller is still inside an outer transaction on this connection, VACUUM is
            // skipped rather than allowed to fail.
            if(!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, sized 0, and passed only because the tracker constructor requires
        // them.
        HashMap<String, String> shadowTables = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // All three tables are tracked; there are no views or shadow tables.
        return new InvalidationTracker(this, shadowTables, viewTables, "forecast_location","forecast_alert","forecast_alert_status");
    }

    /**
     * The returned helper does not open the file here. That happens when a readable or writable
     * database is first requested.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 5. The first hash passed below must equal the one written to
        // room_master_table, or Room rejects the database at open; the second is the legacy hash
        // Room also accepts.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,new RoomOpenHelper.Delegate(5){
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // The same statements migration4To5 ends with, so a fresh database and a migrated
                // one have the same schema.
                database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `geocode` TEXT, `forecast` TEXT, `airPollution` TEXT, `updatedAt` INTEGER NOT NULL, `removable` INTEGER NOT NULL)");
                // A non-unique index on name. onValidateSchema expects exactly this name, column
                // and uniqueness.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_forecast_location_name` ON `forecast_location` (`name`)");
                // The key is the pair (forecast_location_id, id), so an alert id need only be
                // unique within one location. Neither column autoincrements, so the caller
                // supplies both values.
                database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert` (`forecast_location_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `date_start` INTEGER, `date_end` INTEGER, `event` TEXT, `description` TEXT, `sender_name` TEXT, `tags` TEXT, PRIMARY KEY(`forecast_location_id`, `id`))");
                // Keyed by the same location and alert pair as forecast_alert. date_expires is the
                // only column here that is not part of the key, and it must not be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert_status` (`forecast_location_id` INTEGER NOT NULL, `alert_id` INTEGER NOT NULL, `date_expires` INTEGER NOT NULL, PRIMARY KEY(`forecast_location_id`, `alert_id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the single row with id 42 instead of failing on its
                // primary key if the statement runs again.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbb6308c1af10a3574ab625ab4253539')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Used when Room discards the data instead of migrating it. Room then calls
                // createAllTables to rebuild empty tables.
                database.execSQL("DROP TABLE IF EXISTS `forecast_location`");
                database.execSQL("DROP TABLE IF EXISTS `forecast_alert`");
                database.execSQL("DROP TABLE IF EXISTS `forecast_alert_status`");
                // The list is read once into a local for the null check and size. Each iteration
                // still fetches the callback through the field.
                List<? extends RoomDatabase.Callback> mCallbacks = ForecastLocationDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        ForecastLocationDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                // Runs only when the file was just created, after createAllTables, so callbacks
                // see the full empty schema.
                List<? extends RoomDatabase.Callback> mCallbacks = ForecastLocationDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        ForecastLocationDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database is stored before the invalidation tracker starts so the tracker can
                // use it. The app's own onOpen callback (current-location seeding) runs after.
                ForecastLocationDatabase_Impl.this.mDatabase = database;
                ForecastLocationDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> mCallbacks = ForecastLocationDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = ForecastLocationDatabase_Impl.this.mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        ForecastLocationDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            // Removes Room's FTS content-sync triggers before migrations run. No FTS table is
            // declared in this schema.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Nothing has to be restored after a migration here.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {}

            // Compares each live table with the columns, primary key positions and indices the
            // entities declare. The first difference fails the open (or the migration) with both
            // shapes in the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each Column gives the name, the SQLite type affinity, whether it is NOT NULL,
                // and its position in the primary key, where 0 means the column is not part of the
                // key. The default value is null, meaning no default is expected.
                HashMap<String, TableInfo.Column> columnsForecastLocation = new HashMap<String, TableInfo.Column>(9);
                // id is NOT NULL and the only key column, at position 1.
                columnsForecastLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columnsForecastLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columnsForecastLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                columnsForecastLocation.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                // The three JSON columns are nullable TEXT.
                columnsForecastLocation.put("geocode", new TableInfo.Column("geocode", "TEXT", false, 0, null, 1));
                columnsForecastLocation.put("forecast", new TableInfo.Column("forecast", "TEXT", false, 0, null, 1));
                columnsForecastLocation.put("airPollution", new TableInfo.Column("airPollution", "TEXT", false, 0, null, 1));
                columnsForecastLocation.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                columnsForecastLocation.put("removable", new TableInfo.Column("removable", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysForecastLocation = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> indicesForecastLocation = new HashSet<TableInfo.Index>(1);
                // The live index must have the same name, must be non-unique, and must cover name
                // in ascending order. A renamed or unique index fails validation.
                indicesForecastLocation.add(new TableInfo.Index("index_forecast_location_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
                TableInfo expectedForecastLocation = new TableInfo("forecast_location", columnsForecastLocation, foreignKeysForecastLocation, indicesForecastLocation);
                // Reads the table's real columns, keys and indices from the open file, to compare
                // them with the expected shape built above.
                TableInfo foundForecastLocation = TableInfo.read(database, "forecast_location");
                // The tables are checked in order: forecast_location, then forecast_alert, then
                // forecast_alert_status. The first mismatch returns at once, so later tables are
                // not checked.
                if(!expectedForecastLocation.equals(foundForecastLocation)) {
                    return new RoomOpenHelper.ValidationResult(false, "forecast_location(com.belmerix.weather.lib.model.ForecastLocation).\n"+" Expected:\n"+expectedForecastLocation+"\n"+" Found:\n"+foundForecastLocation);
                }
                HashMap<String, TableInfo.Column> columnsForecastAlert = new HashMap<String, TableInfo.Column>(8);
                // Primary key positions 1 and 2 follow the order of primaryKeys in the entity.
                columnsForecastAlert.put("forecast_location_id", new TableInfo.Column("forecast_location_id", "INTEGER", true, 1, null, 1));
                // id is the second key column. Together with forecast_location_id at position 1,
                // this matches PRIMARY KEY(`forecast_location_id`, `id`) in createAllTables.
                columnsForecastAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
                columnsForecastAlert.put("date_start", new TableInfo.Column("date_start", "INTEGER", false, 0, null, 1));
                columnsForecastAlert.put("date_end", new TableInfo.Column("date_end", "INTEGER", false, 0, null, 1));
                columnsForecastAlert.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, 1));
                columnsForecastAlert.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                columnsForecastAlert.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, 1));
                columnsForecastAlert.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysForecastAlert = new HashSet<TableInfo.ForeignKey>(0);
                // No index besides the implicit primary-key one, so an extra index in the file
                // fails validation.
                HashSet<TableInfo.Index> indicesForecastAlert = new HashSet<TableInfo.Index>(0);
                TableInfo expectedForecastAlert = new TableInfo("forecast_alert", columnsForecastAlert, foreignKeysForecastAlert, indicesForecastAlert);
                TableInfo foundForecastAlert = TableInfo.read(database, "forecast_alert");
                if(!expectedForecastAlert.equals(foundForecastAlert)) {
                    return new RoomOpenHelper.ValidationResult(false, "forecast_alert(com.belmerix.weather.lib.model.ForecastAlert).\n"+" Expected:\n"+expectedForecastAlert+"\n"+" Found:\n"+foundForecastAlert);
                }
                HashMap<String, TableInfo.Column> columnsForecastAlertStatus = new HashMap<String, TableInfo.Column>(3);
                // This pair mirrors forecast_alert's key, but the foreign-key set stays empty.
                // SQLite therefore does not remove a status row when its alert row is deleted.
                columnsForecastAlertStatus.put("forecast_location_id", new TableInfo.Column("forecast_location_id", "INTEGER", true, 1, null, 1));
                columnsForecastAlertStatus.put("alert_id", new TableInfo.Column("alert_id", "INTEGER", true, 2, null, 1));
                // date_expires is the only non-key column, and it is NOT NULL.
                columnsForecastAlertStatus.put("date_expires", new TableInfo.Column("date_expires", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysForecastAlertStatus = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> indicesForecastAlertStatus = new HashSet<TableInfo.Index>(0);
                TableInfo expectedForecastAlertStatus = new TableInfo("forecast_alert_status", columnsForecastAlertStatus, foreignKeysForecastAlertStatus, indicesForecastAlertStatus);
                TableInfo foundForecastAlertStatus = TableInfo.read(database, "forecast_alert_status");
                if(!expectedForecastAlertStatus.equals(foundForecastAlertStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "forecast_alert_status(com.belmerix.weather.lib.model.ForecastAlertStatus).\n"+" Expected:\n"+expectedForecastAlertStatus+"\n"+" Found:\n"+foundForecastAlertStatus);
                }
                // Reached only when all three tables match their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },"dbb6308c1af10a3574ab625ab4253539","c8671bdeeaf90c0916e8996fcd179f4e");
        // When configuration.name is null, the open helper creates an in-memory database instead
        // of a file.
        SupportSQLiteOpenHelper.Configuration.Builder sqliteOpenHelperConfigurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        sqliteOpenHelperConfigurationBuilder.name(configuration.name);
        sqliteOpenHelperConfigurationBuilder.callback(callback);
        // The factory comes from the builder configuration, so a custom SQLite implementation can
        // take the place of the framework one.
        return configuration.sqliteOpenHelperFactory.create(sqliteOpenHelperConfigurationBuilder.build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes that must be handed to the builder. An
        // empty list means that DAO needs none.
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Converters is not a @ProvidedTypeConverter: the DAOs create their own instance, so none
        // has to be supplied through the builder.
        typeConvertersMap.put(ForecastLocationDao.class, Collections.emptyList());
        typeConvertersMap.put(ForecastAlertDao.class, Collections.emptyList());
        typeConvertersMap.put(ForecastAlertStatusDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations. A version change must be covered by Migration objects given to
        // the builder, or by Room's destructive fallback, which calls dropAllTables above.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because no AutoMigrationSpec exists for the builder to supply.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

}
