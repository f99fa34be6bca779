/*
 * A runnable that, when posted, plays the activity's currently set MotionLayout transition to its
 * end.
 */
package com.belmerix.weather.activity

class TransitionToEndRunnable(private val activity: SplashActivity) : Runnable {

    override fun run() {
        activity.motionLayout.transitionToEnd()
    }

}
