/*
 * Stand-in for the OneSignal SDK's obfuscated device state (OSDeviceState): the push user id and
 * the subscription values it was built from.
 */
package com.onesignal;

public class q0 {
    /** The push subscription's user id, or null. */
    public final String a;
    public final Boolean notificationsEnabled;
    public final String emailUserId;
    public final String smsUserId;

    public q0(String userId, Boolean notificationsEnabled, String emailUserId, String smsUserId) {
        this.a = userId;
        this.notificationsEnabled = notificationsEnabled;
        this.emailUserId = emailUserId;
        this.smsUserId = smsUserId;
    }
}
