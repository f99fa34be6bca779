package com.belmerix.launcher3.ext

import android.view.View
import android.view.ViewTreeObserver

/**
 * [OneShotLayoutListener]
 */
class OneShotLayoutListener(
    private val view: View,
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    //region<Interface Methods/>

    //region<ViewTreeObserver.OnGlobalLayoutListener/>

    /**
     * removes listener from view  and invokes callback.
     */
    override fun onGlobalLayout() {
        // Removed before the callback, so a layout the callback triggers does not run it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        callback.invoke()
    }

    //endregion

    //endregion

}
