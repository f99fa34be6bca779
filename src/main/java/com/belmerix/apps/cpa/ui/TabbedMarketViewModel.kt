/*
 * Holds a CpaOffersApi obtained once, at construction, from the application context instead of the
 * passed context.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.facebook.internal.e_2
import com.belmerix.apps.cpa.api.CpaOffersApi

class TabbedMarketViewModel(context: Context) : ViewModel() {

    val repository: CpaOffersApi = context
        .applicationContext
        .let { e_2.b_5.k(it) }
}
