/*
 * Bundles device, user class, screen and app identity with resultId and startFrom into a value
 * that Gson serializes under the given names and that can be sent as a Parcelable. The companion
 * object acts as CREATOR and must read fields in the order writeToParcel writes them.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentRequest(
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("userClass") val userClass: String,
        @SerializedName("screenName") val screenName: String,
        @SerializedName("packageName") val packageName: String,
        @SerializedName("versionCode") val versionCode: Int,
        @SerializedName("resultId") val resultId: String = "",
        @SerializedName("startFrom") val startFrom: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeString(userClass)
        out.writeString(screenName)
        out.writeString(packageName)
        out.writeInt(versionCode)
        out.writeString(resultId)
        out.writeInt(startFrom)
    }

    companion object CREATOR : Parcelable.Creator<SponsoredContentRequest> {

        /**
         * Every String property is non-null, so writeToParcel never writes a null string and the
         * !! assertions hold for parcels it produced; a null read would throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SponsoredContentRequest {
            return SponsoredContentRequest(
                    deviceId = parcel.readString()!!,
                    userClass = parcel.readString()!!,
                    screenName = parcel.readString()!!,
                    packageName = parcel.readString()!!,
                    versionCode = parcel.readInt(),
                    resultId = parcel.readString()!!,
                    startFrom = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SponsoredContentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
