/*
 * Describes one offer as a single model used three ways: Gson fills it from the API response by
 * the serialized names, Room stores it in the cpaOffer table keyed by appId, and a hand-written
 * Parcelable lets it pass through Android bundles and intents. The parcel is written and read
 * field by field in one fixed order.
 */
package com.belmerix.apps.cpa.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Keep
@Entity(
    tableName = "cpaOffer",
    indices = [Index("order", unique = true)]
)
/**
 * Every field has a default, so a no-argument constructor exists for Gson and Room; a missing JSON
 * key keeps its default, for example ratingAverage stays 0f. Only rating_average differs from its
 * property name.
 */
data class CpaOffer(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("appName") var appName: String = "",
    @SerializedName("appId") @PrimaryKey var appId: String = "",
    @SerializedName("appCategory") var appCategory: String = "",
    @SerializedName("subCategory") var subCategory: String = "",
    @SerializedName("appDescription") var appDescription: String = "",
    @SerializedName("link") var link: String = "",
    @SerializedName("icon") var icon: String = "",
    @SerializedName("pixel") var pixel: String = "",
    @SerializedName("rating_average") var ratingAverage: Float = 0f,
    @SerializedName("order") var order: Int = 0,
    @SerializedName("rpm") var rpm: Float = 0f,
    @SerializedName("target") var target: String = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly; a new field must be added to both at
     * the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(appName)
        out.writeString(appId)
        out.writeString(appCategory)
        out.writeString(subCategory)
        out.writeString(appDescription)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(pixel)
        out.writeFloat(ratingAverage)
        out.writeInt(order)
        out.writeFloat(rpm)
        out.writeString(target)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CpaOffer> = object : Parcelable.Creator<CpaOffer> {

            // readString()!! throws if a null string was written; writeToParcel writes only
            // non-null Kotlin Strings, so a parcel it produced reads back in full.
            override fun createFromParcel(parcel: Parcel): CpaOffer {
                return CpaOffer(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CpaOffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
