/*
 * Wraps a single article together with its resultId and validFor values. It writes them to a
 * Parcel as a string, an int, then the article's own fields inline.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebContentResponse(
    @field:SerializedName("resultId") val resultId: String,
    @field:SerializedName("validFor") val validFor: Int,
    @field:SerializedName("content") val content: MobileWebArticle
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultId)
        out.writeInt(validFor)
        // The article is non-null, so no presence flag is written. The reader passes the rest of
        // the stream straight to MobileWebArticle.CREATOR.
        content.writeToParcel(out, flags)
    }

    class ParcelCreator : Parcelable.Creator<MobileWebContentResponse> {
        override fun createFromParcel(parcel: Parcel): MobileWebContentResponse? {
            // resultId is read with !!, so a null string in the parcel throws.
            return MobileWebContentResponse(
                resultId = parcel.readString()!!,
                validFor = parcel.readInt(),
                content = MobileWebArticle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MobileWebContentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebContentResponse> = ParcelCreator()
    }
}
