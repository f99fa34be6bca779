/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class m {
    public Store b = new Store();
    public Scheduler c = new Scheduler();

    public static class Store {
        public Iterable<com.google.android.datatransport.runtime.q> I() {
            return java.util.Collections.emptyList();
        }
    }

    public static class Scheduler {
        public void a(com.google.android.datatransport.runtime.q context, int attempt) {
        }
    }
}
