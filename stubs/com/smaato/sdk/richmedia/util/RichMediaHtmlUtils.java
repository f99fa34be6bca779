/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.util;

public class RichMediaHtmlUtils {
    public static Object appendToBuilder(Object p0, Object p1) {
        return null;
    }
}
