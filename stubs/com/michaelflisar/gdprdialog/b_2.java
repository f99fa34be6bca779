/*
 * Stand-in for the GDPR dialog library's consent state (com.michaelflisar.gdprdialog, not served).
 * a_4 is the consent: 1 UNKNOWN, 2 NO_CONSENT, 3 NON_PERSONAL_CONSENT_ONLY, 4 PERSONAL_CONSENT,
 * 5 AUTOMATIC_PERSONAL_CONSENT; b the location (1 UNDEFINED, 2 IN_EAA_OR_UNKNOWN, 3 NOT_IN_EAA);
 * c when it was given (epoch millis).
 */
package com.michaelflisar.gdprdialog;

public class b_2 {
    private static final String[] CONSENT_NAMES = {"UNKNOWN", "NO_CONSENT", "NON_PERSONAL_CONSENT_ONLY",
            "PERSONAL_CONSENT", "AUTOMATIC_PERSONAL_CONSENT"};
    private static final String[] LOCATION_NAMES = {"UNDEFINED", "IN_EAA_OR_UNKNOWN", "NOT_IN_EAA"};

    public int a_4;
    public int b;
    public long c;

    public b_2(int consent, int location, long date) {
        this.a_4 = consent;
        this.b = location;
        this.c = date;
    }

    /** A readable form for logs. */
    public String a() {
        return "{consent=" + name(CONSENT_NAMES, a_4) + ", location=" + name(LOCATION_NAMES, b) + ", date=" + c + "}";
    }

    private static String name(String[] names, int value) {
        return value >= 1 && value <= names.length ? names[value - 1] : "null";
    }

    @Override
    public String toString() {
        return a();
    }
}
