package com.belmerix.launcher3.settings.ui

import android.content.Context

class PreferenceController {
    companion object {
        fun createController(context: Context, className: String?): PreferenceController? {
            // names starting with "." are relative to the controllers package
            return if (className?.startsWith(".") == true) {
                // A relative name gets the controllers package prefixed, so ".Foo" loads
                // com.belmerix.launcher3.settings.ui.controllers.Foo.
                createController(context, "com.belmerix.launcher3.settings.ui.controllers$className")
            } else {
                try {
                    // Every Throwable is caught, so a null or unknown name, a class without a
                    // Context constructor, or one that isn't a PreferenceController yields null.
                    Class.forName(className!!).getConstructor(Context::class.java).newInstance(context) as PreferenceController
                } catch (e: Throwable) {
                    null
                }
            }
        }
    }
}
