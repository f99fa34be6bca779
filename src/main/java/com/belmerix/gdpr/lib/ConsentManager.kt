/*
 * Contract for checking stored consent and for showing a d_2 built from a request.
 */
package com.belmerix.gdpr.lib

import com.michaelflisar.gdprdialog.d_2

interface ConsentManager {
    fun checkConsent()
    fun showConsentDialog(r: com.michaelflisar.gdprdialog.helper.a?): d_2
}
