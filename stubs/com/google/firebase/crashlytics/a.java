/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics;

public class a {
    public com.google.firebase.crashlytics.internal.analytics.c_2 a;
    public com.google.firebase.crashlytics.internal.breadcrumbs.b_2 b;
    public final java.util.List<com.google.firebase.crashlytics.internal.breadcrumbs.a> c = new java.util.ArrayList<>();
}
