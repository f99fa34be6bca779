/*
 * Wraps the single erpm string from an article's metaData JSON object and writes it to a Parcel as
 * one string.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticleMetaData(
    @field:SerializedName("erpm") val erpm: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(erpm)
    }

    class ParcelCreator : Parcelable.Creator<MobileWebArticleMetaData> {
        /**
         * Reads exactly one string, to match writeToParcel, and throws if it is null.
         * MobileWebArticle calls this only after it reads a nonzero presence flag.
         */
        override fun createFromParcel(parcel: Parcel): MobileWebArticleMetaData? {
            return MobileWebArticleMetaData(
                erpm = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MobileWebArticleMetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticleMetaData> = ParcelCreator()
    }
}
