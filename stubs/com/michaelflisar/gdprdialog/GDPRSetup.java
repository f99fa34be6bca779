/*
 * Stand-in for the GDPR dialog library's setup (com.michaelflisar.gdprdialog.GDPRSetup, not
 * served). a: privacy policy link; b: the networks listed; c: "no consent" may be chosen;
 * d: non-personalised ads are allowed outside the EEA without asking; i: location checks to run
 * before asking; k: a choice must be made (the dialog can't be cancelled); l: dialog theme;
 * m: show the paid-or-free text; n: publisher ids whose ad networks are loaded first;
 * o: short question text.
 */
package com.michaelflisar.gdprdialog;

import android.os.Parcel;
import android.os.Parcelable;

public class GDPRSetup implements Parcelable {
    public String a;
    public GDPRNetwork[] b;
    public boolean c;
    public boolean d;
    public f_2[] i = new f_2[0];
    public boolean k;
    public int l;
    public boolean m;
    public String[] n = new String[0];
    public boolean o;

    public GDPRSetup(GDPRNetwork... networks) {
        this.b = networks;
    }

    protected GDPRSetup(Parcel in) {
        a = in.readString();
        b = in.createTypedArray(GDPRNetwork.CREATOR);
        c = in.readInt() != 0;
        d = in.readInt() != 0;
        int[] checks = in.createIntArray();
        i = new f_2[checks.length];
        for (int index = 0; index < checks.length; index++) {
            i[index] = checks[index] < 0 ? null : f_2.values()[checks[index]];
        }
        k = in.readInt() != 0;
        l = in.readInt();
        m = in.readInt() != 0;
        n = in.createStringArray();
        o = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeTypedArray(b, flags);
        dest.writeInt(c ? 1 : 0);
        dest.writeInt(d ? 1 : 0);
        int[] checks = new int[i.length];
        for (int index = 0; index < i.length; index++) {
            checks[index] = i[index] == null ? -1 : i[index].ordinal();
        }
        dest.writeIntArray(checks);
        dest.writeInt(k ? 1 : 0);
        dest.writeInt(l);
        dest.writeInt(m ? 1 : 0);
        dest.writeStringArray(n);
        dest.writeInt(o ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GDPRSetup> CREATOR = new Creator<GDPRSetup>() {
        @Override
        public GDPRSetup createFromParcel(Parcel in) {
            return new GDPRSetup(in);
        }

        @Override
        public GDPRSetup[] newArray(int size) {
            return new GDPRSetup[size];
        }
    };
}
