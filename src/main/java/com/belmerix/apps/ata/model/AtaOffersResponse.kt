/*
 * Describes one page of offers together with its paging counters. Gson reads it from JSON through
 * the SerializedName keys, and the class parcels itself by hand. writeToParcel writes the string
 * id, then five ints in declaration order, then a count, then each offer through
 * AtaOffer.writeToParcel. AtaOffersResponseCreator reads the same sequence back, so the field
 * order in both must stay aligned.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtaOffersResponse(
    @SerializedName("resultId")
    val resultId: String,
    @SerializedName("validFor")
    val validFor: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("pageNumber")
    val pageNumber: Int,
    @SerializedName("totalPages")
    val totalPages: Int,
    @SerializedName("totalElements")
    val totalElements: Int,
    @SerializedName("content")
    val content: List<AtaOffer>
) : Parcelable {

    class AtaOffersResponseCreator : Parcelable.Creator<AtaOffersResponse> {
        override fun createFromParcel(parcel: Parcel): AtaOffersResponse {
            val resultId = parcel.readString()!!
            val validFor = parcel.readInt()
            val pageSize = parcel.readInt()
            val pageNumber = parcel.readInt()
            val totalPages = parcel.readInt()
            val totalElements = parcel.readInt()
            // This is the offer count written just before the offers. For an empty page it is 0,
            // the loop does not run, and content comes back as an empty list.
            val size = parcel.readInt()
            val content = ArrayList<AtaOffer>(size)
            for (i in 0 until size) {
                content.add(AtaOffer.CREATOR.createFromParcel(parcel))
            }
            return AtaOffersResponse(
                resultId,
                validFor,
                pageSize,
                pageNumber,
                totalPages,
                totalElements,
                content
            )
        }

        override fun newArray(size: Int): Array<AtaOffersResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultId)
        out.writeInt(validFor)
        out.writeInt(pageSize)
        out.writeInt(pageNumber)
        out.writeInt(totalPages)
        out.writeInt(totalElements)
        // No null flag is written because content is a non-null list. The count alone tells the
        // reader how many AtaOffer records follow, so a count of 3 gives three records back to
        // back.
        out.writeInt(content.size)
        for (offer in content) {
            offer.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtaOffersResponse> = AtaOffersResponseCreator()
    }
}
