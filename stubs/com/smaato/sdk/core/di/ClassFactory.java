/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(com.smaato.sdk.core.di.DiConstructor diConstructor);
}
