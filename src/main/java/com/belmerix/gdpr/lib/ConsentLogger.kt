package com.belmerix.gdpr.lib

/**
 * Forwards dialog library messages to timber, prefixed with "GDPR Dialog:".
 */
class ConsentLogger : com.michaelflisar.gdprdialog.a.c_2 {
    override fun a(tag: String?, reason: String?, t: Throwable?) {
        // Errors keep their throwable.
        timber.log.a.a_4.d(t, "GDPR Dialog: $tag $reason")
    }

    override fun debug(tag: String?, info: String) {
        timber.log.a.a_4.a("GDPR Dialog: $tag $info")
    }
}
