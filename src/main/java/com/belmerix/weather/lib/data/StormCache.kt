/*
 * Caches a hurricane list as JSON in one file under the external cache directory. It reads the
 * list back only while the file's modification time is within an age the caller gives.
 */
package com.belmerix.weather.lib.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.weather.api.model.HurricaneResponse
import timber.log.Timber
import java.io.File
import java.io.FileReader
import java.io.FileWriter

/**
 * The storms file cache, externalCacheDir/hurricane_cache.
 */
object StormCache {
@JvmStatic
fun writeStormsToCache(context: Context, hurricaneList: List<HurricaneResponse.Hurricane>): Boolean {
    try {
        // An empty list leaves any existing cache file untouched and returns false.
        if (hurricaneList.isEmpty()) {
            return false
        }
        // FileWriter truncates the file, and use closes it even when writing fails.
        FileWriter(File(context.externalCacheDir, "hurricane_cache")).use {
            it.write(Gson().toJson(hurricaneList))
        }
        return true
    } catch (e: Exception) {
        Timber.e("writeStormsToCache: error, ${e.message}")
        return false
    }
}

@JvmStatic
fun readStormsFromCache(context: Context, cacheExpiration: Long): List<HurricaneResponse.Hurricane>? {
    try {
        val cacheFile = File(context.externalCacheDir, "hurricane_cache")
        if (cacheFile.exists()) {
            val currentTime = System.currentTimeMillis()
            val cacheModifiedTime = cacheFile.lastModified()
            // Age is measured from lastModified. For example, a file written 600000 ms ago passes
            // a 900000 expiration but fails a 300000 one. A modification time in the future gives
            // a negative age, which always passes.
            if (currentTime - cacheModifiedTime <= cacheExpiration) {
                FileReader(cacheFile).use {
                    return Gson().fromJson<List<HurricaneResponse.Hurricane>>(it, object : TypeToken<List<HurricaneResponse.Hurricane>>() {}.type)
                }
            }
        }
        // A missing file, a stale file and any read or parse error all return null, so callers
        // cannot tell these cases apart.
        return null
    } catch (e: Exception) {
        Timber.e("readStormsFromCache: error, ${e.message}")
        return null
    }
}
}
