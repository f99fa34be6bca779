/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.analytics;

public class w implements com.google.android.gms.tasks.Continuation {
    public final Object a;
    public final com.google.android.gms.tasks.Task<?> b;
    public final com.google.android.gms.tasks.Task<?> c;

    public w(Object remoteConfig, com.google.android.gms.tasks.Task<?> first, com.google.android.gms.tasks.Task<?> second) {
        this.a = remoteConfig;
        this.b = first;
        this.c = second;
    }

    public Object then(com.google.android.gms.tasks.Task task) {
        return b.isSuccessful() && c.isSuccessful() ? Boolean.TRUE : Boolean.FALSE;
    }
}
