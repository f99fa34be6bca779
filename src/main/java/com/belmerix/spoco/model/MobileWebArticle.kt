/*
 * Holds one article that Gson fills from JSON keys given by SerializedName, and turns it into an
 * Android Parcel and back. writeToParcel writes the fields in a fixed order, and ParcelCreator
 * reads them in that same order, so any change to one must be made in the other. The nullable list
 * and object fields each get a 0/1 presence int first. Entities and metadata are written and read
 * through their own writeToParcel and CREATOR.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticle(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("entities") val entities: List<MobileWebArticleEntity>?,
    @field:SerializedName("featuredImage") val featuredImage: String?,
    @field:SerializedName("featuredImageAttribution") var featuredImageAttribution: String?,
    @field:SerializedName("metaData") val metaData: MobileWebArticleMetaData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(title)
        out.writeString(description)
        // A 0 marks a null list. Otherwise the code writes 1, the size, then each entity, so two
        // entities write 1, 2, entity, entity, and an empty list writes 1, 0.
        if (entities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entities.size)
            for (e in entities) {
                e.writeToParcel(out, flags)
            }
        }
        out.writeString(featuredImage)
        out.writeString(featuredImageAttribution)
        if (metaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metaData.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<MobileWebArticle> {
        /**
         * Fields are read in write order, and readString()!! throws if name or title comes back
         * null. The presence int chooses between null and a list, and the size int sets how many
         * entity records are read from the stream.
         */
        override fun createFromParcel(parcel: Parcel) : MobileWebArticle {
            return MobileWebArticle(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString(),
                entities = parcel.readInt().let { hasEntities ->
                    when(hasEntities) {
                        0 -> null
                        else -> (0 until parcel.readInt()).map {
                            MobileWebArticleEntity.CREATOR.createFromParcel(parcel)
                        }.toList()
                    }
                },
                featuredImage = parcel.readString(),
                featuredImageAttribution = parcel.readString(),
                metaData = parcel.readInt().let { hasMetaData ->
                    when(hasMetaData) {
                        0 -> null
                        else -> MobileWebArticleMetaData.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MobileWebArticle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticle> = ParcelCreator()
    }
}
