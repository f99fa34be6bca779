/*
 * Holds one offer as Gson reads it from JSON through the SerializedName keys, and lets it travel
 * between Android components as a Parcelable. writeToParcel lays the fields down in a fixed order,
 * and AtaOfferCreator reads them back in that same order, so the two must change together. Each
 * nullable nested value is preceded by an int flag, and entities and metaData delegate their own
 * bytes to the Entity and MetaData writers and creators.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtaOffer(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("entities")
    val entities: List<Entity>?,
    @SerializedName("featuredImage")
    val featuredImage: String?,
    @SerializedName("metaData")
    val metaData: MetaData?
) : Parcelable {
    class AtaOfferCreator : Parcelable.Creator<AtaOffer> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, because a mismatch shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): AtaOffer {
            val id: Int = parcel.readInt()
            val name: String = parcel.readString()!!
            val title: String = parcel.readString()!!
            val description: String? = parcel.readString()
            val entities: ArrayList<Entity>?
            entities = if (parcel.readInt() == 0) {
                null
            } else {
                val size: Int = parcel.readInt()
                ArrayList<Entity>(size).apply {
                    for (i in 0 until size) {
                        add(Entity.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val featuredImage: String? = parcel.readString()
            val metaData = if (parcel.readInt() != 0) MetaData.CREATOR.createFromParcel(parcel) else null
            return AtaOffer(id, name, title, description, entities, featuredImage, metaData)
        }

        override fun newArray(size: Int): Array<AtaOffer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeString(this.title)
        out.writeString(this.description)
        // With two entities the parcel gets the ints 1 and 2, then each entity's own fields in
        // list order.
        if (entities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entities.size)
            for (entity in entities) {
                entity.writeToParcel(out, flags)
            }
        }
        out.writeString(this.featuredImage)
        if (metaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metaData.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AtaOffer> = AtaOfferCreator()
    }
}
