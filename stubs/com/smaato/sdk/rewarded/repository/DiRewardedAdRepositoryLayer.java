/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.rewarded.repository;

public class DiRewardedAdRepositoryLayer {
    public static Object registerRewardedAdRepository(Object p0) {
        return null;
    }
}
