/*
 * Wraps a single offer with a result id and a validFor count, and parcels them as resultId, then
 * validFor, then the offer's own bytes.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtaOfferResponse(
    @SerializedName("resultId")
    val resultId: String,
    @SerializedName("validFor")
    val validFor: Int,
    @SerializedName("content")
    val content: AtaOffer,
) : Parcelable {

    class AtaOfferResponseCreator : Parcelable.Creator<AtaOfferResponse> {
        override fun createFromParcel(parcel: Parcel): AtaOfferResponse {
            // content is non-null, so no presence flag precedes it, and AtaOffer.CREATOR reads
            // directly after validFor, matching writeToParcel.
            return AtaOfferResponse(
                parcel.readString()!!,
                parcel.readInt(),
                AtaOffer.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AtaOfferResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultId)
        out.writeInt(validFor)
        // Delegates to AtaOffer, so that offer's nested flags and lists are written inline into
        // this same parcel.
        content.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtaOfferResponse> = AtaOfferResponseCreator()
    }
}
