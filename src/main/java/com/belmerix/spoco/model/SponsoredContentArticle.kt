/*
 * Represents one sponsored content item that Gson fills from JSON by the serialized names, that
 * Android passes between components as a Parcelable, and that a RecyclerView adapter diffs through
 * DIFF_CALLBACK. Parcel data carries no field names, so writeToParcel and createFromParcel must
 * handle the fields in the same order and types. LIST_TYPE supplies the generic type Gson needs to
 * parse a JSON array of these items.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving absent JSON fields at these defaults.
 */
@Keep
data class SponsoredContentArticle(
        @SerializedName("affiliate") var affiliate: String? = null,
        @SerializedName("headline") var headline: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("image_scaled") var imageScaled: String? = null,
        @SerializedName("link") var link: String? = null,
        @SerializedName("icon") var icon: String? = null,
        @SerializedName("uid") var uid: String? = null,
        @SerializedName("slot") var slot: Long = 0,
        @SerializedName("tags") var tags: MutableList<String> = mutableListOf(),
        @SerializedName("target") var target: String? = null,
        @SerializedName("sponsoredText") var sponsoredText: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(affiliate)
        out.writeString(headline)
        out.writeString(description)
        out.writeString(image)
        out.writeString(imageScaled)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(uid)
        out.writeLong(slot)
        // Written as a count followed by the strings; createFromParcel asserts non-null on the
        // list it reads back, so tags must be non-null here.
        out.writeStringList(tags)
        out.writeString(target)
        out.writeString(sponsoredText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SponsoredContentArticle> = object : Parcelable.Creator<SponsoredContentArticle> {
            // Reads values in exactly the order writeToParcel wrote them; a field added to only
            // one side shifts every later read.
            override fun createFromParcel(parcel: Parcel): SponsoredContentArticle {
                return SponsoredContentArticle(
                        affiliate = parcel.readString(),
                        headline = parcel.readString(),
                        description = parcel.readString(),
                        image = parcel.readString(),
                        imageScaled = parcel.readString(),
                        link = parcel.readString(),
                        icon = parcel.readString(),
                        uid = parcel.readString(),
                        slot = parcel.readLong(),
                        tags = parcel.createStringArrayList()!!,
                        target = parcel.readString(),
                        sponsoredText = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SponsoredContentArticle?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SponsoredContentArticle>() {
            override fun areItemsTheSame(oldArticle: SponsoredContentArticle,
                                         newArticle: SponsoredContentArticle): Boolean {
                // Items count as the same when affiliate and headline both match, so a change to
                // either one diffs as a removal plus an insertion rather than an update.
                return oldArticle.affiliate == newArticle.affiliate && oldArticle.headline == newArticle.headline
            }

            override fun areContentsTheSame(oldArticle: SponsoredContentArticle,
                                            newArticle: SponsoredContentArticle): Boolean {
                // Data class equality compares all twelve constructor properties, and compares
                // tags element by element.
                return oldArticle == newArticle
            }
        }

        /**
         * The anonymous TypeToken subclass keeps List<SponsoredContentArticle> as a generic
         * supertype that erasure would otherwise lose, so it can be passed to Gson.
         */
        @JvmField
        val LIST_TYPE: Type = object : TypeToken<List<SponsoredContentArticle>>() {}.type
    }
}
