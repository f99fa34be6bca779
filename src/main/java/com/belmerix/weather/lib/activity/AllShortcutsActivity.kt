/*
 * Declares an activity that adds nothing to ViewPumpActivity.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.launcher3.ads.ViewPumpActivity

class AllShortcutsActivity : ViewPumpActivity()
