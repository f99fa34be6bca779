/*
 * Runnable that carries an int to a callback so the call can be posted to another executor; a null
 * callback makes run do nothing.
 */
package com.belmerix.weather.lib.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntCallbackTask implements Runnable {

    public final Function1<Integer, Unit> callback;
    public final int value;

    public IntCallbackTask(Function1<Integer, Unit> callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.invoke(value);
        }
    }

}
