package com.belmerix.apps.cpa.util

import android.app.Application
import com.android.volley.toolbox.h_2
import java.io.File
import java.io.FileOutputStream

class CpaOffersIconCache(application: Application) : h_2.a {

    val cacheDir = File(application.filesDir, "cpa_offers")

    // Deletes every cached icon whose app id is not in the given list.
    fun removeUnlisted(unlisted: List<String>) {
        if (cacheDir.exists()) {
            // listFiles returns null on an I/O error, and then nothing is deleted. File names
            // without the .png suffix are matched whole.
            cacheDir.listFiles()?.forEach { f ->
                if (!unlisted.contains(f.name.removeSuffix(".png"))) {
                    f.delete()
                }
            }
        }
    }

    // Stores the icon as <appId>.png; true if the file exists afterwards, false on any failure.
    fun writeIcon(appId: String, bytes: ByteArray): Boolean =
        runCatching {
            cacheDir.mkdir()
            val target = File(cacheDir, "$appId.png")
            // Overwrites any existing icon for the same appId.
            FileOutputStream(target).use { it.write(bytes) }
            target.exists()
        }.onFailure {
            timber.log.Timber.e("putBitmap: $appId, $it")
        }.fold(
            onSuccess = { it },
            onFailure = { false }
        )

    /**
     * True when there is nothing to delete. False if any file could not be removed.
     */
    fun clearAll() = if (cacheDir.exists()) cacheDir.deleteRecursively() else true
}
