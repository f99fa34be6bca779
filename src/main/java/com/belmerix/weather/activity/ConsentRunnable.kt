/*
 * A runnable that, when posted, makes the splash activity show its consent form.
 */
package com.belmerix.weather.activity

class ConsentRunnable(private val activity: SplashActivity) : Runnable {

    override fun run() {
        activity.showConsentForm()
    }

}
