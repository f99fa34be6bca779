/*
 * An empty ViewModel that accepts a Context but neither stores nor uses it.
 */
package com.belmerix.launcher3.ads.inhouse

import android.content.Context
import androidx.lifecycle.ViewModel

class InHouseAdsViewModel(context: Context)
    : ViewModel()
