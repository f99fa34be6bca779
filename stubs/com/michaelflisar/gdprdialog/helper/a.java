/*
 * Stand-in for the GDPR dialog library's consent request data (com.michaelflisar.gdprdialog, not
 * served): a is the user's location (0 none, 1 UNDEFINED, 2 IN_EAA_OR_UNKNOWN, 3 NOT_IN_EAA);
 * b() marks the request ready without a location check.
 */
package com.michaelflisar.gdprdialog.helper;

public class a {
    public int a;
    public boolean c;

    public void b() {
        c = true;
    }

    @Override
    public String toString() {
        return "{location=" + a + ", ready=" + c + "}";
    }
}
