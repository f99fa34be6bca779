/*
 * Stand-in for an older, obfuscated FirebaseMessaging (its topic store field), which the served
 * firebase-messaging lacks; it lives in a package of its own so the served class is not shadowed,
 * and the app's shared callback class imports it from here.
 */
package com.google.firebase.messaging.legacy;

public class FirebaseMessaging {
    public static com.google.firebase.messaging.d0 o;
}
