/*
 * Carries one typed piece of offer content, with an optional string and an optional string list,
 * and parcels it as type, then content, then listContent.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Entity(
    @SerializedName("type")
val type: String,
    @SerializedName("content")
    val content: String?,
    @SerializedName("listContent")
    val listContent: List<String>?
) : Parcelable {

    class EntityCreator : Parcelable.Creator<Entity> {
        override fun createFromParcel(`in`: Parcel): Entity {
            // createStringArrayList returns null when writeStringList was given null, so a missing
            // listContent stays null rather than becoming empty.
            return Entity(
                `in`.readString()!!,
                `in`.readString(),
                `in`.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the three reads in EntityCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        out.writeString(this.content)
        out.writeStringList(this.listContent)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Entity> = EntityCreator()
    }
}
