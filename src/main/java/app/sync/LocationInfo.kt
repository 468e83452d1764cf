package app.sync

import android.content.Context
import app.controller.LocationManager

/** City, IP and province of the location LocationManager has cached; null until one is known. */
object LocationInfo {
    @JvmStatic
    fun getCity(context: Context): String? = LocationManager.getInstance(context).locationInfo?.city

    @JvmStatic
    fun getIp(context: Context): String? = LocationManager.getInstance(context).locationInfo?.ip

    @JvmStatic
    fun getProvince(context: Context): String? = LocationManager.getInstance(context).locationInfo?.province
}
