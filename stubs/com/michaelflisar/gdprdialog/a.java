/*
 * Stand-in for the GDPR dialog library's singleton (com.michaelflisar.gdprdialog, not served): it
 * keeps the app context, the preferences the consent is stored in, the logger and the running
 * location check, and reads and writes the stored consent state. b_2 is the library's callback
 * interface and c_2 its logger interface.
 */
package com.michaelflisar.gdprdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class a {
    static final String KEY_CONSENT = "GDPR_CONSENT";
    static final String KEY_LOCATION = "GDPR_LOCATION";
    static final String KEY_DATE = "GDPR_DATE";

    private static a instance;

    /** The application context, set once by the caller. */
    public Context a;
    /** Where the consent state is stored; null until the caller initialises the instance. */
    public SharedPreferences b;
    /** Library log output. */
    public c_2 c = new c_2() {
        @Override
        public void a(String tag, String reason, Throwable t) {
            Log.e(tag, reason, t);
        }

        @Override
        public void debug(String tag, String info) {
            Log.d(tag, info);
        }
    };
    /** The location check in progress, if any. */
    public com.michaelflisar.gdprdialog.helper.j e;

    public static synchronized a b() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The stored consent state; UNKNOWN (1) with an undefined location (1) when none is stored. */
    public com.michaelflisar.gdprdialog.b_2 a() {
        if (b == null) {
            return new com.michaelflisar.gdprdialog.b_2(1, 1, 0L);
        }
        return new com.michaelflisar.gdprdialog.b_2(b.getInt(KEY_CONSENT, 1), b.getInt(KEY_LOCATION, 1),
                b.getLong(KEY_DATE, 0L));
    }

    /** Stores a consent state; false when the instance was never initialised. */
    public boolean d(com.michaelflisar.gdprdialog.b_2 state) {
        if (b == null) {
            return false;
        }
        b.edit().putInt(KEY_CONSENT, state.a_4).putInt(KEY_LOCATION, state.b).putLong(KEY_DATE, state.c).apply();
        c.debug("GDPR", "consent saved: " + state.a());
        return true;
    }

    /**
     * The library's callback. o asks the host to request consent (by default it keeps the request
     * as the consent form to show), i reports the consent state (by default as the form closing).
     */
    public interface b_2 {
        default void i(com.michaelflisar.gdprdialog.b_2 consentState, boolean isNewState) {
            onConsentFormClosed(consentState, false);
        }

        default void o(com.michaelflisar.gdprdialog.helper.a data) {
            setConsentForm(data);
        }

        default void setConsentForm(com.michaelflisar.gdprdialog.helper.a form) {
        }

        default void onConsentFormClosed(com.michaelflisar.gdprdialog.b_2 consentState, boolean userPrefersAdFree) {
        }
    }

    /** The library's logger: a for errors, debug for the rest. */
    public interface c_2 {
        void a(String tag, String reason, Throwable t);

        void debug(String tag, String info);
    }
}
