/*
 * Defines the Room database that holds the single cpaOffer table, built through a factory that can
 * run a caller-supplied block each time a connection opens. Version 1 reaches version 2 through a
 * hand-written migration that rebuilds the table; a version step with no registered migration
 * wipes and recreates the database instead. The companion holds the shared instance slot, the
 * factory used as a lock when filling it, and the migration object.
 */
package com.belmerix.apps.cpa.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.belmerix.apps.cpa.model.CpaOffer

import timber.log.Timber

/**
 * The version must equal the end version of the newest migration; exportSchema false means no
 * schema file is written at build time.
 */
@Database(entities = [CpaOffer::class], version = 2, exportSchema = false)
abstract class CpaOfferDatabase : RoomDatabase() {

    abstract fun dao(): CpaOfferDao

    class Factory {

        /**
         * block may be null; when given, it runs on every open, after Room has created or migrated
         * the schema.
         */
        fun create(
            context: Context,
            block: ((SupportSQLiteDatabase) -> Any)?
        ): CpaOfferDatabase {
            // The application context keeps the database from holding on to a shorter-lived
            // context. Registered migrations are tried first, and fallbackToDestructiveMigration
            // drops all tables only when no migration path exists.
            return Room.databaseBuilder(
                context.applicationContext,
                CpaOfferDatabase::class.java,
                "cpa_offer.db"
            )
                .addCallback(OpenCallback(block))
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * The block's return value is ignored; the Any return type lets callers pass any
         * expression lambda.
         */
        private class OpenCallback(private val block: ((SupportSQLiteDatabase) -> Any)?) :
            RoomDatabase.Callback() {

            override fun onOpen(db: SupportSQLiteDatabase) {
                block?.invoke(db)
            }
        }
    }

    /**
     * Rebuilds the table by copying only the columns listed below into a new table, then swapping
     * it in under the old name.
     */
    private class CpaOfferMigration1To2 : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            Timber.d("migrate: 1 -> 2")
            Timber.d("migrate: dropping column, bitmap")

            // runCatching turns the first failing statement into a value and skips every statement
            // after it.
            val exception = kotlin.runCatching {
                Timber.d("migrate: create table, cpaOfferNew")
                // Column names, types, NOT NULL flags and the primary key must match the CpaOffer
                // entity exactly, or Room's schema check after migration throws.
                database.execSQL(
                    "CREATE TABLE cpaOfferNew(" +
                            "`id` INTEGER NOT NULL, " +
                            "`appName` TEXT NOT NULL, " +
                            "`appId` TEXT NOT NULL, " +
                            "`appCategory` TEXT NOT NULL, " +
                            "`subCategory` TEXT NOT NULL, " +
                            "`appDescription` TEXT NOT NULL, " +
                            "`link` TEXT NOT NULL, " +
                            "`icon` TEXT NOT NULL, " +
                            "`pixel` TEXT NOT NULL, " +
                            "`ratingAverage` REAL NOT NULL, " +
                            "`order` INTEGER NOT NULL, " +
                            "`rpm` REAL NOT NULL, " +
                            "`target` TEXT NOT NULL, " +
                            "PRIMARY KEY(`appId`)" +
                            ");"
                )

                Timber.d("migrate: copy table, cpaOffer -> cpaOfferNew")
                // Columns are selected by name, in the new table's declared order, so any other
                // column in the old table is left out.
                database.execSQL(
                    "INSERT INTO cpaOfferNew " +
                            "SELECT " +
                            "`id`, `appName`, `appId`, `appCategory`, " +
                            "`subCategory`, `appDescription`, `link`, " +
                            "`icon`, `pixel`, `ratingAverage`, " +
                            "`order`, `rpm`, `target` " +
                            "FROM cpaOffer; "
                )

                Timber.d("migrate: drop table, cpaOffer")
                database.execSQL("DROP TABLE cpaOffer;")

                Timber.d("migrate: rename table, cpaOfferNew -> cpaOffer")
                // After the rename, the rebuilt table carries the name Room expects for the
                // entity.
                database.execSQL("ALTER TABLE cpaOfferNew RENAME TO cpaOffer;")

                // Dropping the old table also dropped its indices, so the unique order index is
                // recreated with the name Room derives from Index("order", unique = true).
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
            }.exceptionOrNull()

            // On any failure the table is dropped and recreated empty rather than left half-built,
            // so every cached offer is lost.
            if (exception != null) {
                Timber.d(exception, "migrate: error, drop table, cpaOffer, ${exception.message}")
                database.execSQL("DROP TABLE IF EXISTS cpaOffer")
                database.execSQL(
                    "CREATE TABLE cpaOffer(" +
                            "`id` INTEGER NOT NULL, " +
                            "`appName` TEXT NOT NULL, " +
                            "`appId` TEXT NOT NULL, " +
                            "`appCategory` TEXT NOT NULL, " +
                            "`subCategory` TEXT NOT NULL, " +
                            "`appDescription` TEXT NOT NULL, " +
                            "`link` TEXT NOT NULL, " +
                            "`icon` TEXT NOT NULL, " +
                            "`pixel` TEXT NOT NULL, " +
                            "`ratingAverage` REAL NOT NULL, " +
                            "`order` INTEGER NOT NULL, " +
                            "`rpm` REAL NOT NULL, " +
                            "`target` TEXT NOT NULL, " +
                            "PRIMARY KEY(`appId`)" +
                            ");"
                )
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
            }

            Timber.d("migrate: migration complete")
        }
    }

    companion object {

        /**
         * Volatile makes a write done under the factory lock visible to threads that read the slot
         * without the lock.
         */
        @Volatile
        var instance: CpaOfferDatabase? = null

        /**
         * Shared single factory, which also serves as the lock object when the database instance
         * is created.
         */
        val factory: Factory = Factory()

        private val MIGRATION_1_2 = CpaOfferMigration1To2()
    }
}
