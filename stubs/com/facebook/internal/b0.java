/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal;

public class b0 {
    public static final java.io.FilenameFilter d = (dir, name) -> name.startsWith("error_log_");
}
