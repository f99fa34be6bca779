/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.log;

public enum LogDomain {
    CORE, INAPP_BIDDING, BROWSER, AD, API, NETWORK, WIDGET, FRAMEWORK;
}
