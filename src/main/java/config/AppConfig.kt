package config

import app.network.AppContextHolder
import app.sync.AppVersionInfo

/** The running app's version name, as the About screen shows it. */
object AppConfig {
    @JvmStatic
    fun getVersionName(): String? = AppVersionInfo.getVersionName(AppContextHolder.get())
}
