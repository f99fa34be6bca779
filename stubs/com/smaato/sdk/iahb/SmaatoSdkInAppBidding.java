/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class SmaatoSdkInAppBidding {
    public static Object storeException(Object p0, Object p1) {
        return null;
    }

    public static Object storeInReference(Object p0, Object p1) {
        return null;
    }
}
