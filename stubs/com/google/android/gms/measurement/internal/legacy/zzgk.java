/*
 * Stand-in for an obfuscated class of an older Google measurement SDK (its logger holder). The
 * served measurement library has a class of the same name with other members, so this one lives
 * in a package of its own and the grab-bags that call it import it from here.
 */
package com.google.android.gms.measurement.internal.legacy;

import android.util.Log;

public class zzgk {
    public zzgk zzay() {
        return this;
    }

    public zzgk zzj() {
        return this;
    }

    public zzgk zzk() {
        return this;
    }

    public void zza(String message) {
        Log.w("Measurement", message);
    }
}
