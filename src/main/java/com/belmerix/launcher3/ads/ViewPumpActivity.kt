/*
 * Base activity that wraps its base context first with ViewPump and then with
 * ResourcesWrapperContext, and swaps the AppCompat delegate for AdViewInflaterDelegate. Both
 * overrides are final, so subclasses cannot skip either step.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.belmerix.launcher3.util.ReportingActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class ViewPumpActivity : ReportingActivity() {
    final override fun attachBaseContext(newBase: Context) {
        val origBaseContext = ViewPumpContextWrapper.wrap(newBase)
        val wrapperContext =
            if (origBaseContext !is ResourcesWrapperContext) {
                ResourcesWrapperContext(origBaseContext)
            } else {
                origBaseContext
            }
        super.attachBaseContext(wrapperContext)
    }

    /**
     * Every call builds a new wrapper around the delegate returned by the superclass.
     */
    final override fun getDelegate(): AppCompatDelegate {
        val base = super.getDelegate()
        return AdViewInflaterDelegate(
            baseContext = this,
            delegate = base,
        )
    }
}
