/*
 * Stand-in for the GDPR dialog library's network entry (com.michaelflisar.gdprdialog.GDPRNetwork,
 * not served): a service named in the consent dialog with its privacy link and what it is used
 * for. d marks an intermediator, g is the link to its partners' policies.
 */
package com.michaelflisar.gdprdialog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class GDPRNetwork implements Parcelable {
    public String a;
    public String b;
    public String c;
    public boolean d;
    public boolean e;
    public String g;

    public GDPRNetwork(Context context, String name, String link, int typeRes, boolean isAdNetwork) {
        this.a = name;
        this.b = link;
        this.c = context.getString(typeRes);
        this.e = isAdNetwork;
    }

    protected GDPRNetwork(Parcel in) {
        a = in.readString();
        b = in.readString();
        c = in.readString();
        d = in.readInt() != 0;
        e = in.readInt() != 0;
        g = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeInt(d ? 1 : 0);
        dest.writeInt(e ? 1 : 0);
        dest.writeString(g);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GDPRNetwork> CREATOR = new Creator<GDPRNetwork>() {
        @Override
        public GDPRNetwork createFromParcel(Parcel in) {
            return new GDPRNetwork(in);
        }

        @Override
        public GDPRNetwork[] newArray(int size) {
            return new GDPRNetwork[size];
        }
    };
}
