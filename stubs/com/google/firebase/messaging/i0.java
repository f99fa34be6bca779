/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.messaging;

public class i0 {
    public com.google.android.gms.tasks.Task<Void> d(com.google.firebase.messaging.f0 operation) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public void f() {
    }
}
