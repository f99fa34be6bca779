/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.appevents.restrictivedatafilter;

public class a {
    public static a a_4 = new a();
    public static boolean b_5;

    public void b() {
    }
}
