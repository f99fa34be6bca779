/*
 * Sealed base giving every shortcut color resource 0, a null badge and no-op lifecycle hooks;
 * ShortcutButtonBase makes onStart and onStop final, and onRefresh is final here.
 */
package com.belmerix.weather.lib.activity.shortcut

import androidx.annotation.ColorRes

sealed class ShortcutButtonImpl : ShortcutButton {
    @get:ColorRes
    override val colorRes: Int = 0

    abstract class ShortcutButtonBase : ShortcutButtonImpl() {
        final override fun onStart() {

        }

        final override fun onStop() {

        }
    }

    final override fun onRefresh() {

    }

    override fun getBadgeCount(): Int? = null

    /**
     * Equal only for the same concrete class with the same icon and label; subclasses that keep
     * this ignore their location. hashCode uses the class alone, which stays consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ShortcutButtonImpl
        if (iconRes != other.iconRes) return false
        if (labelRes != other.labelRes) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

}
