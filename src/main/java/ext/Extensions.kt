package ext

import android.content.Context
import app.network.AppContextHolder
import app.sync.NetworkInfo2

object Extensions {
    /** The application context, whatever the caller. */
    @JvmStatic
    fun getContext(any: Any?): Context = AppContextHolder.get()

    /** The given MAC, or NetworkInfo2's fallback MAC when it is empty. */
    @JvmStatic
    fun ensureMac(info: NetworkInfo2, mac: String?): String = if (mac.isNullOrEmpty()) info.defaultMac else mac
}
