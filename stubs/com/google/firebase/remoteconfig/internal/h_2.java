/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.remoteconfig.internal;

public class h_2 {
    public android.content.Context a;
    public String b;
}
