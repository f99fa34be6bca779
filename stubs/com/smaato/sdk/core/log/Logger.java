/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.log;

public class Logger {
    public void error(LogDomain domain, String message, Object... args) {
        android.util.Log.e("Smaato." + domain, args.length == 0 ? message : String.format(message, args));
    }
}
