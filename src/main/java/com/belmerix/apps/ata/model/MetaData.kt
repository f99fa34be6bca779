/*
 * Holds store details for an offer. The JSON key googleAppId fills packageName, while stars and
 * votes fill the rating fields, and all five values are parcelled in declaration order.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MetaData(
    @SerializedName("googleAppId")
val packageName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("stars")
    val ratingStars: Double,
    @SerializedName("votes")
    val ratingVotes: Int,
    @SerializedName("price")
    val price: String,
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write pairs with one read in MetaDataCreator, in the order string, string, double, int,
     * string. Changing a type here without changing it there misaligns every later value in the
     * enclosing AtaOffer parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeString(description)
        out.writeDouble(ratingStars)
        out.writeInt(ratingVotes)
        out.writeString(price)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = MetaDataCreator()
    }

    class MetaDataCreator : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            // The !! on the three strings throws if the parcel holds a null string in any of those
            // slots.
            return MetaData(
                packageName = parcel.readString()!!,
                description = parcel.readString()!!,
                ratingStars = parcel.readDouble(),
                ratingVotes = parcel.readInt(),
                price = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }

}
