/*
 * Reads the active network type from ConnectivityManager and caches it, mapping "no active
 * network" to -1001 so callers get a connected or not-connected answer.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    val instance: NetworkHelper get() = this

    private var lastNetworkType = -1

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        var networkClass = -1
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info != null) {
                networkClass = info.type
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // If the lookup itself throws, the device is treated as being on Wi-Fi, so
            // isNetworkConnected reports true.
            networkClass = ConnectivityManager.TYPE_WIFI
        }
        // 无可用网络时返回 -1001
        return if (networkClass == -1) -1001 else networkClass
    }

    fun refreshNetworkState(context: Context): Boolean {
        val applicationContext: Context = context.applicationContext
        // Every call queries the system again and overwrites the cached type; only -1001 counts as
        // disconnected.
        lastNetworkType = getNetworkType(applicationContext)
        return lastNetworkType != -1001
    }

    fun isNetworkConnected(context: Context): Boolean = refreshNetworkState(context)
}
