/*
 * Room database implementation with one table, cpaOffer, that hands out a single lazily created
 * DAO. createOpenHelper supplies a delegate that Room's open helper calls to create, drop, open
 * and validate the schema. onValidateSchema must describe exactly the table that createAllTables
 * makes, or opening fails validation. clearAllTables empties the table off the main thread and
 * then compacts the file. No type converters or auto-migrations are declared.
 */
package com.belmerix.apps.cpa.data;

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

public final class CpaOfferDatabase_Impl extends CpaOfferDatabase {

    /**
     * Volatile so the unlocked read in dao() sees a fully built DAO published by another thread.
     */
    public volatile CpaOfferDaoImpl cpaOfferDao;

    public static final int schemaVersion = 0;

    @Override
    public CpaOfferDao dao(){
        // Double-checked locking: the unlocked check skips the lock after first use, and the
        // second check inside the lock stops two threads from both creating a DAO.
        if(cpaOfferDao != null){
            return cpaOfferDao;
        }
        synchronized(this) {
            if(cpaOfferDao == null) {
                cpaOfferDao = new CpaOfferDaoImpl(this);
            }
            return cpaOfferDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Room asserts a worker thread, so calling this on the main thread throws.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally rolls the delete back if execSQL throws before
            // setTransactionSuccessful.
            super.beginTransaction();
            database.execSQL("DELETE FROM `cpaOffer`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages to the main
            // file and VACUUM shrinks it; VACUUM is skipped while an outer transaction is open
            // because SQLite refuses it inside one.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if(!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Only cpaOffer is watched; the empty maps mean no FTS shadow tables or views feed into
        // it.
        return new InvalidationTracker(this, shadowTables, viewTables, "cpaOffer");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version Room compares with the stored database version to decide whether
        // a migration is needed.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,new RoomOpenHelper.Delegate(2){
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // appId, not id, is the primary key, so two offers may share an id but not an
                // appId.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cpaOffer` (`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`))");
                // Unique index: a second row with an order value already present violates the
                // constraint.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that Room checks on later opens; it must equal the
                // first hash passed to RoomOpenHelper below.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0f8559094bbc3b081a7e5fe49def48f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `cpaOffer`");
                // After a destructive drop, every registered callback is told so it can react to
                // the lost data.
                List<? extends RoomDatabase.Callback> mCallbacks = CpaOfferDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        CpaOfferDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                List<? extends RoomDatabase.Callback> mCallbacks = CpaOfferDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        CpaOfferDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase and the invalidation tracker are set before callbacks run, so an
                // onOpen callback can already use the database.
                CpaOfferDatabase_Impl.this.mDatabase = database;
                CpaOfferDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> mCallbacks = CpaOfferDatabase_Impl.this.mCallbacks;
                if(mCallbacks != null) {
                    int callbacksSize = CpaOfferDatabase_Impl.this.mCallbacks.size();
                    for(int i = 0; i < callbacksSize; i++) {
                        CpaOfferDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Room's FTS sync triggers are removed before migrating; onPostMigrate has nothing
                // to restore.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {}

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(13);
                // Column arguments are name, type, NOT NULL flag, primary-key position, default
                // value and origin; only appId has position 1, matching PRIMARY KEY(appId).
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                columns.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
                columns.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, 1));
                columns.put("appCategory", new TableInfo.Column("appCategory", "TEXT", true, 0, null, 1));
                columns.put("subCategory", new TableInfo.Column("subCategory", "TEXT", true, 0, null, 1));
                columns.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, 1));
                columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                columns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                columns.put("pixel", new TableInfo.Column("pixel", "TEXT", true, 0, null, 1));
                columns.put("ratingAverage", new TableInfo.Column("ratingAverage", "REAL", true, 0, null, 1));
                columns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                columns.put("rpm", new TableInfo.Column("rpm", "REAL", true, 0, null, 1));
                columns.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(1);
                // Must match the unique ascending index made in createAllTables.
                indices.add(new TableInfo.Index("index_cpaOffer_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
                TableInfo expectedTableInfo = new TableInfo("cpaOffer", columns, foreignKeys, indices);
                TableInfo foundTableInfo = TableInfo.read(database, "cpaOffer");
                // Any difference in columns, keys or indices between this expected shape and the
                // table on disk gives a failing result whose message prints both.
                if(!expectedTableInfo.equals(foundTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "cpaOffer(com.belmerix.apps.cpa.model.CpaOffer).\n"+" Expected:\n"+expectedTableInfo+"\n"+" Found:\n"+foundTableInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },"c0f8559094bbc3b081a7e5fe49def48f","e9c7e540c62765d0173a0cdb247b8eb3");
        SupportSQLiteOpenHelper.Configuration.Builder sqliteOpenHelperConfigurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        sqliteOpenHelperConfigurationBuilder.name(configuration.name);
        sqliteOpenHelperConfigurationBuilder.callback(callback);
        // The factory from the Room configuration builds the real SQLite helper under
        // configuration.name, with the callback above driving schema work.
        return configuration.sqliteOpenHelperFactory.create(sqliteOpenHelperConfigurationBuilder.build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        typeConvertersMap.put(CpaOfferDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, and no specs for them are required.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

}
