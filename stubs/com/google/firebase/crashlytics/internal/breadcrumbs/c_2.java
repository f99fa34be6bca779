/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal.breadcrumbs;

public class c_2 implements com.google.firebase.crashlytics.internal.breadcrumbs.b_2 {
    public void a(com.google.firebase.crashlytics.internal.breadcrumbs.a breadcrumb) {
    }
}
