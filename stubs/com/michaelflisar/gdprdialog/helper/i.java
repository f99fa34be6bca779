/*
 * Stand-in for a callback type of the GDPR dialog library (com.michaelflisar.gdprdialog, not
 * served) that a shared callback object of the app implements; the app calls none of its members.
 */
package com.michaelflisar.gdprdialog.helper;

public class i {
    public interface a {
    }
}
