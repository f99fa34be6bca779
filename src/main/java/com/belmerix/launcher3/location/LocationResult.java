/*
 * Location record that Gson fills from the JSON keys given by @SerializedName, that can travel
 * between components as a Parcelable, and that converts to an android.location.Address. The Parcel
 * constructor and writeToParcel must handle the twelve fields in the same order, and toAddress
 * copies a subset into the Address and its extras.
 */
package com.belmerix.launcher3.location;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class LocationResult implements Parcelable {

    @SerializedName("id")
    public long geonameId;

    @SerializedName("name")
    public String name;

    @SerializedName("asciiName")
    public String asciiName;

    @SerializedName("area1Code")
    public String area1Code;

    @SerializedName("area1Name")
    public String area1Name;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("countryName")
    public String countryName;

    @SerializedName("postCode")
    public String postCode;

    @SerializedName("popSize")
    public long popSize;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("timeZone")
    public String timeZone;

    /**
     * name becomes the locality and area1Name the admin area, while asciiName and area1Code are
     * not carried over; the Address uses the device's default locale.
     */
    public final Address toAddress() {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPostalCode(postCode);
        address.setCountryCode(countryCode);
        address.setCountryName(countryName);
        address.setLocality(name);
        address.setAdminArea(area1Name);
        // The id, popSize and timezone extras go into the Bundle read from extras.a_4. id and
        // popSize are stored as floats, which hold whole numbers exactly only up to 16777216.
        com.facebook.internal.gatekeeper.b_2 extras = new com.facebook.internal.gatekeeper.b_2(1, null);
        ((Bundle) extras.a_4).putFloat("id", (float) geonameId);
        ((Bundle) extras.a_4).putFloat("popSize", (float) popSize);
        ((Bundle) extras.a_4).putString("timezone", timeZone);
        address.setExtras((Bundle) extras.a_4);
        return address;
    }

    /**
     * Leaves every field at its default: 0 for numbers and null for strings.
     */
    public LocationResult() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout: a field added here must be read at the same
        // position in the Parcel constructor, or every later field is read from the wrong place.
        dest.writeLong(geonameId);
        dest.writeString(name);
        dest.writeString(asciiName);
        dest.writeString(area1Code);
        dest.writeString(area1Name);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(postCode);
        dest.writeLong(popSize);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(timeZone);
    }

    public LocationResult(Parcel in) {
        geonameId = in.readLong();
        name = in.readString();
        asciiName = in.readString();
        area1Code = in.readString();
        area1Name = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        postCode = in.readString();
        popSize = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        timeZone = in.readString();
    }

    /**
     * Lets Parcel rebuild instances through the Parcel constructor and create typed arrays.
     */
    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            return new LocationResult(in);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
