/*
 * Sends the GDPR library's log calls to Timber with a "GDPR Dialog:" prefix: errors with their
 * throwable, debug lines as plain messages.
 */
package com.belmerix.gdpr.lib

class ConsentLogger : com.michaelflisar.gdprdialog.a.c_2 {
    override fun a(tag: String?, reason: String?, t: Throwable?) {
        timber.log.Timber.e(t, "GDPR Dialog: $tag $reason")
    }

    override fun debug(tag: String?, info: String) {
        timber.log.Timber.d("GDPR Dialog: $tag $info")
    }
}
