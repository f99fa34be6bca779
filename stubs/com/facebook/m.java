/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook;

public class m {
    public static m a_4 = new m();

    public static boolean c() {
        return false;
    }
}
