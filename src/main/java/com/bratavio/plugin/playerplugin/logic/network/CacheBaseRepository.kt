/*
 * Wraps a suspending API call with a database-backed cache keyed by a string. An unexpired entry
 * that parses as T is returned directly. Otherwise connectivity is checked and the call runs, a
 * null result is replaced by a reflectively built T, ApiResponse results get a dataStatus, and
 * successful ones are stored back. A database that cannot be opened only disables caching.
 */
package com.bratavio.plugin.playerplugin.logic.network

import android.util.Log
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken
import app.controller.ControllerManager
import app.dao.VideoApiCacheDao
import entity.CacheEntry
import app.log.Logger
import app.network.AppContextHolder
import app.network.NetworkHelper
import tv.huan.appstore.explore.logic.network.BaseRepository
import util.JsonUtil
import kotlin.coroutines.cancellation.CancellationException

open class CacheBaseRepository: BaseRepository() {

    /**
     * 基于数据库的缓存逻辑（有效期从 ControllerManager 读取）
     */
    suspend inline fun <reified T> apiCall4Cache(cacheKey: String, pediTest: String = "", call: suspend () -> T): T {
        // Zero or less skips cache reads; successful responses are still written below.
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        Logger.info(this, "apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $cacheKey")
        // Stays -1 if the call throws; becomes -2 with no network, 0 for ApiResponse code 1 or
        // 500, and 100 for other result types.
        var dataStatus = -1

        // 尝试获取 DAO，失败则降级为不走缓存
        val dao: VideoApiCacheDao? = try {
            Logger.getDatabase(this).videoApiCacheDao()
        } catch (e: Exception) {
            Logger.error(this, "apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }

        if (dao != null) {
            // 1) 先查缓存
            if (cacheTimeMs > 0) {
                try {
                    val cached = dao.findByApiKey(cacheKey)
                    // Age is inclusive: with cacheTimeMs 60000, an entry 60000 ms old is served
                    // and one 60001 ms old goes to the network.
                    if (cached != null && System.currentTimeMillis() - cached.timestamp <= cacheTimeMs) {
                        try {
                            val cacheType = object :
                                TypeToken<T>() {}.type
                            val cached1: T? = JsonUtil.fromJson(cached.json, cacheType)
                            if (cached1 != null) {
                                if (cached1 is ApiResponse<*>) {
                                    val data1 = cached1.data
                                    if (data1 is Map<*, *>) {
                                    }
                                }
                                return cached1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An unparseable entry is deleted so it is not retried; the network
                            // path then runs.
                            dao.deleteByApiKey(cacheKey)
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(this, "apiCall4Cache", "Read cache failed", e)
                }
            }
        }

        // 2) fetch from network
        var data: T? = null
        try {
            val networkHelper = NetworkHelper
            // Without connectivity the call is skipped, so data stays null and finally builds a
            // fallback.
            if (!networkHelper.refreshNetworkState(AppContextHolder.getApplication())) {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            } else {
                data = call.invoke()
                if (data is ApiResponse<*>) {
                    dataStatus = if (data.code == 1 || data.code == 500) 0 else -1
                } else {
                    dataStatus = 100
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine scope cancels normally; other failures
            // leave data null.
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            if (data == null) {
                // T needs a no-argument constructor, even a private one; an ApiResponse fallback
                // gets code -1 and a request-error message.
                data = T::class.java.getDeclaredConstructor().apply { isAccessible = true}.newInstance()
                if(data is ApiResponse<*>){
                    data.code = -1
                    data.msg = "请求异常"
                }
            }
        }
        if (data is ApiResponse<*>) {
            data.dataStatus = dataStatus
        }

        if (dao != null) {
            // Only code 1 is cached, so code 500, fallbacks and non-ApiResponse results are never
            // stored; the saved JSON includes the dataStatus set above.
            if (data is ApiResponse<*> && data.code == 1) {
                try {
                    val entry = CacheEntry().apply {
                        this.apiKey = cacheKey
                        this.json = JsonUtil.toJson(data) ?: ""
                        this.timestamp = System.currentTimeMillis()
                    }
                    dao.insert(entry)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return data!!
        }else{
            return data!!
        }
    }
}
