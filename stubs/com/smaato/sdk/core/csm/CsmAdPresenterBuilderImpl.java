/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.csm;

public class CsmAdPresenterBuilderImpl {
    public static Object collectEntry(Object p0, Object p1) {
        return null;
    }

    public static Object requestPassbackUrl(Object p0, Object p1) {
        return null;
    }
}
