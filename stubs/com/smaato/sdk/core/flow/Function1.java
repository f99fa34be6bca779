/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.flow;

public interface Function1<T, R> {
    R apply(T t) throws java.io.IOException;
}
