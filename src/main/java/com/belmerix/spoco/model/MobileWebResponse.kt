/*
 * Holds one page of articles with its paging counters and writes it to a Parcel. writeToParcel
 * writes resultId and five ints in a fixed order, then a count and each article. ParcelCreator
 * reads them back in the same order, so adding or reordering a field means changing both methods.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebResponse(
    @field:SerializedName("resultId") val resultId: String,
    @field:SerializedName("validFor") val validFor: Int,
    @field:SerializedName("pageSize") val pageSize: Int,
    @field:SerializedName("pageNumber") val pageNumber: Int,
    @field:SerializedName("totalPages") val totalPages: Int,
    @field:SerializedName("totalElements") val totalElements: Int,
    @field:SerializedName("content") val content: List<MobileWebArticle>
) : Parcelable {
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
        // The list is non-null, so only its size is written, with no presence flag. An empty page
        // writes 0 and reads back as an empty list.
        out.writeInt(content.size)
        for (c in content) {
            c.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<MobileWebResponse> {
        override fun createFromParcel(parcel: Parcel): MobileWebResponse? {
            return MobileWebResponse(
                resultId = parcel.readString()!!,
                validFor = parcel.readInt(),
                pageSize = parcel.readInt(),
                pageNumber = parcel.readInt(),
                totalPages = parcel.readInt(),
                totalElements = parcel.readInt(),
                content = parcel.readInt().let { size ->
                    (0 until size).map {
                        MobileWebArticle.CREATOR.createFromParcel(parcel)
                    }.toList()
                }
            )
        }

        override fun newArray(size: Int): Array<MobileWebResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebResponse> = ParcelCreator()
    }
}
