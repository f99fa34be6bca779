/*
 * Declares the no-argument injection hook that CustomContentContextListener calls once per
 * activity.
 */
package com.belmerix.weather.lib.activity;

public interface CustomContentInjector {
    void injectCustomContentActivity();
}
