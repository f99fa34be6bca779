/*
 * Holds an error code, message and provider that Gson fills from JSON and that Android passes
 * between components as a Parcelable.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentError(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("message") val message: String? = null,
        @SerializedName("provider") val provider: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        out.writeString(provider)
    }

    /**
     * The companion object itself serves as CREATOR and reads code, message and provider in the
     * same order that writeToParcel writes them.
     */
    companion object CREATOR : Parcelable.Creator<SponsoredContentError> {

        override fun createFromParcel(parcel: Parcel): SponsoredContentError {
            return SponsoredContentError(
                    code = parcel.readInt(),
                    message = parcel.readString(),
                    provider = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SponsoredContentError?> {
            return arrayOfNulls(size)
        }
    }
}
