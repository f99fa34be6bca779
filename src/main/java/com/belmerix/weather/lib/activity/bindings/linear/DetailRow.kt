/*
 * Holds one detail tile's icon resource, optional label and value text.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.annotation.DrawableRes

class DetailRow(@DrawableRes val iconRes: Int, val label: String?, val value: String)
