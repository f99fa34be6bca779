/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.rewarded;

public class RewardedAdImpl {
    public static Object a(Object p0, Object p1, Object p2) {
        return null;
    }
}
