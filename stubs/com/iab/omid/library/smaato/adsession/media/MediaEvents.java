/*
 * Stand-in for a class of the Open Measurement SDK as bundled with Smaato (not served); only the
 * members the app's carried Smaato callback classes use.
 */
package com.iab.omid.library.smaato.adsession.media;

public class MediaEvents {
}
