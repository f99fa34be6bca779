/*
 * Passes the icon cache to the base-class constructor after creating a Volley request queue for
 * the application and stopping it.
 */
package com.belmerix.apps.cpa.util

import android.app.Application
import com.android.volley.toolbox.h_2
import com.android.volley.toolbox.Volley

class CpaOffersImageLoader(application: Application, cpaOffersIconCache: CpaOffersIconCache): h_2(
    run {
        Volley.newRequestQueue(application).stop()
        cpaOffersIconCache
    }
)
