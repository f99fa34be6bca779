/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.parser;

public class MediaFileParser {
    public static Object a(Object p0) {
        return null;
    }
}
