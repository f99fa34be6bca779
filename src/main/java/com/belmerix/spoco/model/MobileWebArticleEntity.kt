/*
 * Holds one typed content piece of an article with its string list, and sends it through a Parcel
 * in type, content, list order.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticleEntity(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("content") val content: String,
    @field:SerializedName("listContent") val listContent: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This is written inline inside MobileWebArticle's parcel with no length or presence prefix of
     * its own. The reader must therefore read exactly these three values back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(content)
        out.writeStringList(listContent)
    }

    class ParcelCreator : Parcelable.Creator<MobileWebArticleEntity> {
        /**
         * All three reads use !!, so a null string or list in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): MobileWebArticleEntity? {
            return MobileWebArticleEntity(
                type = parcel.readString()!!,
                content = parcel.readString()!!,
                listContent = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MobileWebArticleEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticleEntity> = ParcelCreator()
    }
}
