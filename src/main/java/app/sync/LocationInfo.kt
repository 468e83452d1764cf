package app.sync

import android.content.Context
import app.network.SharedPrefsHelper
import util.JsonUtil
import com.bratavio.plugin.playerplugin.logic.model.LocationInfo as Location

/** City, IP and province of the location LocationManager has cached (its prefs "LocationManager"/"info"); null until one is known. */
object LocationInfo {
    private fun cached(context: Context): Location? =
        SharedPrefsHelper.get(context, "LocationManager", "info", null)?.let { JsonUtil.fromJson(it, Location::class.java) }

    @JvmStatic
    fun getCity(context: Context): String? = cached(context)?.city

    @JvmStatic
    fun getIp(context: Context): String? = cached(context)?.ip

    @JvmStatic
    fun getProvince(context: Context): String? = cached(context)?.province
}
