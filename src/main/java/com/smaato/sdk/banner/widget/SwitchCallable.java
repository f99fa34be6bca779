/*
 * Wraps one captured object as a Callable: kind 0 reads a Runnable out of an AtomicReference at
 * call time, and every other kind loads a resource from a DnsBasedResourceCache.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.dnsbasedresource.DnsBasedResourceCache;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Callable whose result is selected by {@code kind}, using one captured object. */
public final class SwitchCallable implements Callable {
    public final int kind;
    public final Object captured;

    public SwitchCallable(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The reference is read when call runs, so a later set is seen; a null there is
                // returned as null, and a non-Runnable throws ClassCastException.
                return (Runnable) ((AtomicReference) this.captured).get();
            default:
                return DnsBasedResourceCache.loadResource((DnsBasedResourceCache) this.captured);
        }
    }
}
