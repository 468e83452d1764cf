/*
 * Keeps one LocationInfo per calendar day, in memory and as JSON in shared preferences under the
 * name LocationManager and key info. getLocation answers from the cache when its writeTime falls
 * on today's date; otherwise it queues the callback and lets only the first pending caller start a
 * fetch. fetchLocation queries HomePageRepository on an IO coroutine, stores the first result
 * stamped with the current time, then runs and clears the queued callbacks on the main thread.
 */
package app.controller

import app.log.Logger
import android.content.Context
import app.network.SharedPrefsHelper
import app.network.SingletonHolder
import app.sync.DateFormatter
import util.JsonUtil
import com.bratavio.plugin.playerplugin.logic.model.LocationInfo
import com.bratavio.plugin.playerplugin.logic.network.HomePageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 位置管理器
 * 负责获取和缓存用户位置信息
 */
class LocationManager private constructor(private val context: Context) {


    var locationInfo: LocationInfo? = null
    private val cacheName = "LocationManager"
    private val cacheKey = "info"
    /**
     * Runs after cacheName and cacheKey, which it reads, because property initializers and init
     * blocks run in declaration order.
     */
    init {
        // 初始化时加载缓存的位置信息
        locationInfo =  SharedPrefsHelper.get(context, cacheName, cacheKey, null)?.let {
            JsonUtil.fromJson(it, LocationInfo::class.java)
        }
    }
    private val callbacks = CopyOnWriteArrayList<(LocationInfo) -> Unit>()

    fun getLocation(callback: ((LocationInfo) -> Unit)? = null) {
        // Compares the formatted date of writeTime with today; for example, info written yesterday
        // at 23:59 gives a different string and forces a new fetch, and no info at all also forces
        // one.
        val needRequestAgain = locationInfo?.let { info ->
            DateFormatter.format(Date(info.writeTime)) != DateFormatter.today()
        } ?: true

        if (!needRequestAgain && locationInfo != null) {
            callback?.invoke(locationInfo!!)
        } else {
            callback?.let { callbacks.add(it) }
            // 只有当回调列表长度为1或者callback为null且回调列表为空时才执行fetchLocation
            if (callbacks.size == 1 || (callback == null && callbacks.isEmpty())) {
                fetchLocation()
            }
        }
    }

    private fun fetchLocation() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val ipUrl = "https://ott-ipservice.example/ip/service/v2"
                val ipApiResponse =  HomePageRepository.getLocationInfo(ipUrl)
                Logger.info(this, "LocationManager", "ipInfo:$ipApiResponse")
                // An empty response leaves locationInfo unchanged and discards the queued callbacks, as a failure does.
                ipApiResponse?.rs?.firstOrNull()?.let { info ->
                    info.writeTime = System.currentTimeMillis()
                    locationInfo = info
                    SharedPrefsHelper.put(context, cacheName, cacheKey, JsonUtil.toJson(locationInfo))
                    Logger.info(this, "LocationManager", "缓存城市、IP信息: ${locationInfo!!.city}, ${locationInfo!!.ip}")
                    
                    // 在主线程执行所有回调
                    launch(Dispatchers.Main) {
                        // CopyOnWriteArrayList iterates over a snapshot, so clear runs only after
                        // every queued callback has been called.
                        callbacks.forEach { it(locationInfo!!) }
                        callbacks.clear()
                    }
                } ?: launch(Dispatchers.Main) { callbacks.clear() }
            } catch (e: Exception) {
                Logger.error(this, "LocationManager", "定位获取失败: ${e.message}")
                
                // 即使失败也要清空回调列表
                launch(Dispatchers.Main) {
                    // Emptying the list lets the next getLocation start a new fetch.
                    callbacks.clear()
                }
            }
        }
    }


    // 伴生对象
    companion object : SingletonHolder<LocationManager, Context>(::LocationManager)
}
