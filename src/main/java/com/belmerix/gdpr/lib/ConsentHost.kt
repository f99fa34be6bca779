/*
 * Contract for a host activity that runs its own consent flow, which ConsentManagerImpl calls
 * instead of its default handling.
 */
package com.belmerix.gdpr.lib

interface ConsentHost : com.michaelflisar.gdprdialog.a.b_2 {
    fun runConsentFlow()
}
