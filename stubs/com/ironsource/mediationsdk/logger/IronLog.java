/*
 * Stand-in for the ironSource SDK's logger (not served).
 */
package com.ironsource.mediationsdk.logger;

public class IronLog {
    public void verbose(String message) {
        android.util.Log.v("IronSource", message);
    }
}
