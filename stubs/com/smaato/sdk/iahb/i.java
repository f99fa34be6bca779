/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class i {
    public com.smaato.sdk.iahb.e_2 a() {
        return null;
    }

    public String b() {
        return null;
    }
}
