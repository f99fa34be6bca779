/*
 * Room access methods for the cached offer table: replacing inserts and three delete forms keyed
 * on appId.
 */
package com.belmerix.apps.cpa.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmerix.apps.cpa.model.CpaOffer

@Dao
abstract class CpaOfferDao {

    /**
     * A row that clashes on the appId primary key or on the unique order index is removed before
     * the new one is written; the array holds the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOffers(offers: List<CpaOffer>): LongArray

    @Query("DELETE FROM cpaOffer WHERE appId NOT IN (:appIds)")
    abstract fun deleteNotIn(appIds: List<String>)

    @Query("DELETE FROM cpaOffer")
    abstract fun deleteAll()

    @Query("DELETE FROM cpaOffer WHERE appId = :packageName")
    abstract fun deleteByAppId(packageName: String)
}
