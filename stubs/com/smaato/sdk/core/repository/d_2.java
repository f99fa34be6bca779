/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.repository;

public class d_2 {
    public com.smaato.sdk.core.log.Logger a = new com.smaato.sdk.core.log.Logger();
}
