/*
 * Component contract the share sheet calls once when attached.
 */
package com.belmerix.weather.lib.activity.share;

public interface ShareInjector {
    void inject();
}
