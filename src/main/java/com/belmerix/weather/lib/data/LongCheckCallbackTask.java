/*
 * Runnable that turns a stored long into a yes-or-no answer for a callback: only positive values
 * report true, so 0 and -1 report false, and a null callback does nothing.
 */
package com.belmerix.weather.lib.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongCheckCallbackTask implements Runnable {

    public final Function1<Boolean, Unit> callback;
    public final long value;

    public LongCheckCallbackTask(Function1<Boolean, Unit> callback, long value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.invoke(value > 0L);
        }
    }

}
