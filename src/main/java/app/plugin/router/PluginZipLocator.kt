package app.plugin.router

import app.network.AppContextHolder
import java.io.File

/** Finds a plugin's zip by part key: `<files dir>/plugins/<partKey>.zip`, or null when it is not there. */
object PluginZipLocator {
    fun locate(partKey: String): String? =
        File(AppContextHolder.get().filesDir, "plugins/$partKey.zip").takeIf { it.isFile }?.absolutePath
}
