/*
 * Stand-in for the GDPR dialog library's location checks (com.michaelflisar.gdprdialog, not
 * served); b is the default order of checks.
 */
package com.michaelflisar.gdprdialog;

public enum f_2 {
    INTERNET, TELEPHONY, TIMEZONE, LOCALE;

    public static final f_2[] b = {INTERNET, TELEPHONY, TIMEZONE, LOCALE};
}
