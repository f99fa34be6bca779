/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.remoteconfig.internal;

public class b_2 {
    public com.google.android.gms.tasks.Task<com.google.firebase.remoteconfig.internal.c_2> c;
    public com.google.firebase.remoteconfig.internal.h_2 b;

    public com.google.android.gms.tasks.Task<com.google.firebase.remoteconfig.internal.c_2> b() {
        return c != null ? c : com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
