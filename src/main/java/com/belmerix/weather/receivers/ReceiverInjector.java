package com.belmerix.weather.receivers;

/**
 * Implemented by the application-wide component; BaseToolbarReceiver casts the component it gets
 * from the application to this type to inject the receiver's members.
 */
public interface ReceiverInjector {
    void injectToolbarBroadcastReceiver(ToolbarBroadcastReceiver toolbarBroadcastReceiver);
}
