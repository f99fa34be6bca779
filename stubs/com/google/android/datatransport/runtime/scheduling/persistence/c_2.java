/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public class c_2 {
    public Object t() {
        return null;
    }
}
