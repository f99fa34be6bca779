/*
 * Defines the Room database forecast.db, which holds locations, alerts and alert statuses. It also
 * holds the migrations that carry older schemas to version 5 and an open callback that seeds a
 * current-location row. On every open, the callback checks the current_forecast_location value in
 * the store returned by e_2.d0. If that value is not positive, the callback inserts a placeholder
 * row in the background, records its id, and then tries to fill the row from the device location
 * and start a forecast sync. Upgrade paths not covered by the three migrations fall back to
 * destructive recreation.
 */
package com.belmerix.weather.lib.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.app.weather.radar.R
import com.facebook.appevents.internal.e_2
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastAlertStatus
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Raising the version needs a matching Migration, or existing installs lose all data through the
 * destructive fallback in create.
 */
@Database(entities = [ForecastLocation::class, ForecastAlert::class, ForecastAlertStatus::class], version = 5)
@TypeConverters(Converters::class)
abstract class ForecastLocationDatabase : RoomDatabase() {
    abstract fun forecastLocationDao(): ForecastLocationDao
    abstract fun forecastAlertDao(): ForecastAlertDao
    abstract fun forecastAlertStatusDao(): ForecastAlertStatusDao

    companion object {
        /**
         * Volatile field for a shared instance; create neither reads nor sets it.
         */
        @Volatile
        var _instance: ForecastLocationDatabase? = null

        /**
         * Adds removable with default 1, so every location that existed before version 3 counts as
         * removable. It also rebuilds the name index.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `forecast_location` ADD COLUMN `removable` INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("DROP INDEX `index_forecast_location_name`")
                database.execSQL("CREATE INDEX `index_forecast_location_name` ON `forecast_location` (`name`)")
            }
        }
        /**
         * Creates the two alert tables. Both are keyed on location plus alert, so the same alert
         * can be stored once per location.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `forecast_alert` (`forecast_location_id` INTEGER NOT NULL, " +
                        "`alert_id` TEXT NOT NULL, `area_description` TEXT, `date_sent` INTEGER NOT NULL, `date_effective` INTEGER NOT NULL, " +
                        "`date_onset` INTEGER NOT NULL, `date_expires` INTEGER NOT NULL, `severity` TEXT, `certainty` TEXT, `urgency` TEXT, `sender_name` TEXT, " +
                        "`description` TEXT, `instruction` TEXT, `response` TEXT, `event` TEXT, `headline` TEXT, `nws_headline` TEXT, " +
                        "PRIMARY KEY(`forecast_location_id`, `alert_id`))")
                database.execSQL("CREATE TABLE `forecast_alert_status` (`forecast_location_id` INTEGER NOT NULL, `alert_id` " +
                        "TEXT NOT NULL, `date_expires` INTEGER NOT NULL, PRIMARY KEY(`forecast_location_id`, `alert_id`))")
            }
        }
        /**
         * Rebuilds forecast_location by copying it through forecast_location_temp. Ids are
         * preserved, so the ids stored under current_forecast_location and
         * selected_forecast_location still point at the same rows. The alert and status tables are
         * dropped and recreated with integer ids, so their rows are lost.
         */
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // move existing data into temp table
                database.execSQL("CREATE TABLE `forecast_location_temp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`name` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `removable` INTEGER NOT NULL)")
                database.execSQL("INSERT INTO `forecast_location_temp` (`id`, `name`, `lat`, `lon`, `removable`) " +
                        "SELECT `id`, `name`, `lat`, `lon`, `removable` FROM `forecast_location`")
                database.execSQL("DROP TABLE `forecast_location`")
                // recreate tables with the new schema
                database.execSQL("CREATE TABLE `forecast_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, " +
                        "`lat` REAL NOT NULL, `lon` REAL NOT NULL, `geocode` TEXT, `forecast` TEXT, `airPollution` TEXT, `updatedAt` INTEGER NOT NULL, `removable` INTEGER NOT NULL)")
                // Dropping the old table also dropped its index, so the index is created again
                // here.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_forecast_location_name` ON `forecast_location` (`name`)")
                // Copied rows get updatedAt 0 and null geocode, forecast and airPollution, so each
                // row reads as never updated.
                database.execSQL("INSERT INTO `forecast_location` (`id`, `name`, `lat`, `lon`, `updatedAt`, `removable`) " +
                        "SELECT `id`, `name`, `lat`, `lon`, 0, `removable` FROM `forecast_location_temp`")
                database.execSQL("DROP TABLE `forecast_location_temp`")
                database.execSQL("DROP TABLE `forecast_alert`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert` (`forecast_location_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `date_start` INTEGER, " +
                        "`date_end` INTEGER, `event` TEXT, `description` TEXT, `sender_name` TEXT, `tags` TEXT, PRIMARY KEY(`forecast_location_id`, `id`))")
                database.execSQL("DROP TABLE `forecast_alert_status`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert_status` (`forecast_location_id` INTEGER NOT NULL, `alert_id` INTEGER NOT NULL, " +
                        "`date_expires` INTEGER NOT NULL, PRIMARY KEY(`forecast_location_id`, `alert_id`))")
            }
        }

        fun create(context: Context): ForecastLocationDatabase {
            // Using applicationContext keeps the database from holding on to an Activity.
            return Room.databaseBuilder(context.applicationContext,
                ForecastLocationDatabase::class.java, "forecast.db")
                .addMigrations(migration2To3, migration3To4, migration4To5)
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs on every open, not only on creation, so seeding is retried whenever the
                    // stored id is missing or 0.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        // getLong defaults to 0, so an absent key counts as not yet seeded.
                        if (e_2.d0(context.applicationContext).getLong("current_forecast_location", 0L) <= 0L) {
                            initializeCurrentLocationEntity(db, context.applicationContext)
                        }
                    }
                })
                .fallbackToDestructiveMigration().build()
        }

        private fun initializeCurrentLocationEntity(db: SupportSQLiteDatabase, applicationContext: Context) {
            // Launched in a new scope on Dispatchers.Default, so onOpen returns at once. The
            // insert runs after the open, and nothing waits for it or cancels it.
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    val contentValues = ContentValues()
                    contentValues.put("name", applicationContext.getString(R.string.current_location))
                    contentValues.put("lat", 0.0)
                    contentValues.put("lon", 0.0)
                    contentValues.put("updatedAt", 0)
                    contentValues.put("removable", false)
                    // No id is given, so AUTOINCREMENT assigns a new one. The row holds 0.0, 0.0
                    // until the update below succeeds.
                    val rowId = db.insert("forecast_location", SQLiteDatabase.CONFLICT_REPLACE, contentValues)
                    // commit writes synchronously. After it returns, later opens see a positive id
                    // and skip seeding, even if the location lookup below fails and leaves the
                    // 0.0, 0.0 row in place.
                    e_2.d0(applicationContext).edit().putLong("current_forecast_location", rowId).commit()
                    e_2.d0(applicationContext).edit().putLong("selected_forecast_location", rowId).commit()
                    val appLocationManager = AppLocationManager.getInstance(applicationContext, GeolocationService.getInstance(applicationContext))
                    // A null location leaves the placeholder row unchanged and starts no sync.
                    appLocationManager.getCurrentLocation(104)?.let {
                        val forecastLocation = ForecastLocation.addressFactory.fromAddress(it.toAddress())
                        contentValues.clear()
                        contentValues.put("name", forecastLocation.name)
                        contentValues.put("lat", forecastLocation.lat)
                        contentValues.put("lon", forecastLocation.lon)
                        // Only name, lat and lon change; updatedAt and removable keep the values
                        // inserted above.
                        val count = db.update("forecast_location", SQLiteDatabase.CONFLICT_REPLACE, contentValues, "id = ?", arrayOf(rowId))
                        if (count > 0) {
                            // A sync is scheduled only when at least one row was actually updated.
                            ForecastSyncWorker.syncForecast(applicationContext, rowId)
                        } else {
                            Timber.d("initializeCurrentLocationEntity: no row updated")
                        }
                    }
                } catch (t: Throwable) {
                    // Every failure is logged and swallowed. If the failure happens before the two
                    // commits, the next open tries seeding again.
                    Timber.e("initializeCurrentLocationEntity: error. %s", t.message)
                }
            }
        }
    }
}
