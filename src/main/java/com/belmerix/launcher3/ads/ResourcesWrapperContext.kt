/*
 * A ContextThemeWrapper with no theme resource whose getResources returns one AdBlockingResources,
 * built on first access, so string lookups through this context pass the ad-unit check.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper
import timber.log.Timber

class ResourcesWrapperContext(
    context: Context,
) : ContextThemeWrapper(context, 0) {

    private val resourcesLazy = lazy { AdBlockingResources(context) }

    override fun getResources(): Resources {
        Timber.d("getResources: ")
        return resourcesLazy.value
    }
}
