/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.lifecycle;

public class Lifecycle {

    public static class acceptObserver {
    }

    public static class processObserver {
    }

    public static class Observer {
    }

    public static class notifyObserver {
    }
}
