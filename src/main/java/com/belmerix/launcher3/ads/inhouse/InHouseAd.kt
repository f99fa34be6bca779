/*
 * Gson-mapped ad record with a size, asset, click and optional impression URL, made Parcelable by
 * hand. writeToParcel and createFromParcel must keep the same field order: adSize, assetUrl,
 * clickUrl, impressionUrl.
 */
package com.belmerix.launcher3.ads.inhouse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InHouseAd(
        @SerializedName("adSize") var adSize: String,
        @SerializedName("assetUrl") var assetUrl: String,
        @SerializedName("clickUrl") var clickUrl: String,
        @SerializedName("impressionUrl") var impressionUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adSize)
        out.writeString(assetUrl)
        out.writeString(clickUrl)
        out.writeString(impressionUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InHouseAd> {
            override fun createFromParcel(parcel: Parcel): InHouseAd {
                // The first three reads are asserted non-null to match the non-null properties, so
                // a parcel holding null in any of them throws NullPointerException. Only
                // impressionUrl may come back null.
                return InHouseAd(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<InHouseAd?> {
                return arrayOfNulls(size)
            }
        }
    }
}
