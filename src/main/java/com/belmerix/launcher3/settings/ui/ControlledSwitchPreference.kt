/*
 * A switch preference that also exposes a PreferenceController built from its XML attributes,
 * through delegation.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet

import androidx.preference.SwitchPreference

class ControlledSwitchPreference
constructor(context: Context, attrs: AttributeSet?) : SwitchPreference(context, attrs), ControllerHolder by ControllerHolder.ControllerDelegate(context, attrs)
