/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.remoteconfig.internal;

public class c_2 {
    public org.json.JSONArray d = new org.json.JSONArray();
}
