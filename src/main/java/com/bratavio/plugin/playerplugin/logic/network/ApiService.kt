/*
 * Builds the app's network identity in one place: a Retrofit IApi for the OTT base URL, and the
 * Developer, Device and User records sent with requests. Each is made on first access and then
 * cached. Developer and Device stay fixed once built. User is shared and has its location fields
 * re-read until all of them are known.
 */
package com.bratavio.plugin.playerplugin.logic.network

import app.sync.AppInfo
import app.sync.AppVersionInfo
import app.sync.LocationInfo
import app.sync.NetworkInfo2
import com.lorvirel.common.network.RetrofitClient
import config.ImageConfig
import ext.Extensions

/**
 * 接口服务生成器
 */
object ApiService {
    private const val BASE_OTT_HTTP_URL_ONLINE = "https://ott-api.example/"
    private const val BASE_OTT_HTTP_URL = "http://192.168.2.180:8081/"
    /**
     * Read once, when ApiService is first used; the test flag chooses the local base URL over the
     * online one.
     */
    val OTT_HTTP_URL = if (ImageConfig.isTest()) BASE_OTT_HTTP_URL else BASE_OTT_HTTP_URL_ONLINE
    const val IP_SERVICE_URL = "https://ott-ipservice.huan.tv/ip/service/v2"

    /**
     * The synchronized lazy builds one client on first use, with Gson parsing, no body logging and
     * no trust-all TLS.
     */
    val iApi: IApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val client = RetrofitClient()
        client.setBaseUrl(OTT_HTTP_URL)
        client.setLogBody(false)
        client.setUseGson(true)
        client.setTrustAll(false)
        client.createService(IApi::class.java) as IApi
    }

    private val developerLazy = lazy {
        val packageName = Extensions.getContext(this).packageName
        val versionName = AppVersionInfo.getVersionName(Extensions.getContext(this))
        val versionCode = AppVersionInfo.getVersionCode(Extensions.getContext(this))
        // The !! throws when the package or version name is null; a lazy that throws keeps no
        // value, so the next getDeveloper runs this again.
        Developer(packageName!!, versionCode, versionName!!)
    }

    fun getDeveloper(): Developer = developerLazy.value

    private val deviceLazy = lazy {
        val device = Device()
        // A failure part-way leaves the later fields unset, yet the lazy still caches this partly
        // filled Device and never rebuilds it.
        try {
            val appInfo = AppInfo
            device.dnum = appInfo.getDnum()
            val networkInfo = NetworkInfo2
            device.mac = Extensions.ensureMac(networkInfo, networkInfo.getWlanMac(Extensions.getContext(device)))
            device.ethMac = Extensions.ensureMac(networkInfo, networkInfo.ethMac)
            device.brand = appInfo.getBrand()
            device.model = appInfo.getModel()
            device.clientType = appInfo.getModel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        device
    }

    fun getDevice(): Device = deviceLazy.value

    private val userLazy = lazy {
        val user = User()
        user.city = LocationInfo.getCity(Extensions.getContext(user))
        user.ip = LocationInfo.getIp(Extensions.getContext(user))
        user.province = LocationInfo.getProvince(Extensions.getContext(user))
        user
    }

    fun getUser(): User {
        val user = userLazy.value
        // If any field is missing, all three are re-read into the same cached User that every
        // caller holds.
        if (user.city == null || user.ip == null || user.province == null) {
            user.city = LocationInfo.getCity(Extensions.getContext(user))
            user.ip = LocationInfo.getIp(Extensions.getContext(user))
            user.province = LocationInfo.getProvince(Extensions.getContext(user))
        }
        return user
    }
}
