/*
 * Declares a single inject() call, which InjectionContextListener invokes on the component.
 */
package com.belmerix.weather.lib.activity.alert;

public interface Injectable {
    void inject();
}
