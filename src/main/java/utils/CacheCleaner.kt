package utils

import java.io.File

/** Empties a cache folder: everything below it goes, the folder itself stays. A null or missing folder is skipped. */
object CacheCleaner {
    @JvmStatic
    fun clear(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
