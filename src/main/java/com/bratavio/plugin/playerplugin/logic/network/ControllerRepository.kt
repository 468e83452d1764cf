/*
 * Fetches the controller parameters for the current app package, first trying a cached JSON
 * response keyed by the package name and kept fresh for the time the controller manager reports,
 * then falling back to the network call. Each network result gets a data status: 0 when the server
 * code is 1 or 500, -1 for other codes or thrown errors, -2 when there is no network, and 100 if
 * the call returned null. Only responses with code 1 are written back to the cache. If the
 * database cannot be opened, the cache is skipped entirely.
 */
package com.bratavio.plugin.playerplugin.logic.network

import android.util.Log
import app.controller.ControllerManager
import entity.CacheEntry
import app.dao.VideoApiCacheDao
import app.log.Logger
import app.network.AppContextHolder
import app.network.NetworkHelper
import util.JsonUtil
import kotlin.coroutines.cancellation.CancellationException
import com.bratavio.plugin.playerplugin.logic.model.ControllerModel
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

object ControllerRepository : CacheBaseRepository() {
    /**
     * Requests the controller params, served from the local cache while it is still fresh.
     */
    suspend fun requestControllerData(): ApiResponse<ControllerModel> {
        // Fallback used whenever no response object exists: code -1 with a fixed error message,
        // later given the computed data status.
        fun newErrorResponse(): ApiResponse<ControllerModel> {
            return ApiResponse<ControllerModel>().apply {
                code = -1
                msg = "请求异常"
            }
        }

        val packageName = Logger.context(this).packageName
        val cacheKey = "/api/param/$packageName"
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        Logger.info(this, "apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $cacheKey")
        // Getting the DAO can throw, so the catch branch repeats the network request with no cache
        // read or write and returns from the function directly.
        val dao: VideoApiCacheDao = try {
            Logger.database(this).videoApiCacheDao()
        } catch (e: Exception) {
            Logger.error(this, "apiCall4Cache", "Database unavailable, skip cache", e)
            var response: ApiResponse<ControllerModel>? = null
            var apiStatus = 100
            try {
                if (NetworkHelper.instance.refreshNetworkState(AppContextHolder.getApplication())) {
                    response = ApiService.iApi.getParam(packageName)
                    apiStatus = 100
                    response?.let {
                        apiStatus = if (it.code == 1 || it.code == 500) {
                            0
                        } else {
                            -1
                        }
                    }
                } else {
                    Log.e("ERROR", "network is disconnect")
                    apiStatus = -2
                }
            } catch (e: Throwable) {
                // Rethrown so that coroutine cancellation is not turned into a -1 status.
                if (e is CancellationException) throw e
                e.printStackTrace()
                apiStatus = -1
            }
            return (response ?: newErrorResponse()).apply {
                setDataStatus(apiStatus)
            }
        }
        //检查缓存时间
        if (cacheTimeMs > 0) {
            try {
                val cacheEntry = dao.findByApiKey(cacheKey)
                if (cacheEntry != null) {
                    // Example: with cacheTimeMs 60000, an entry stored 59 seconds ago is served
                    // and one stored 61 seconds ago is fetched again.
                    val isFresh = System.currentTimeMillis() - cacheEntry.timestamp <= cacheTimeMs
                    if (isFresh) {
                        try {
                            val type = object : TypeToken<ApiResponse<ControllerModel>>() {}.type
                            val cachedResponse: ApiResponse<ControllerModel>? =
                                JsonUtil.fromJson(cacheEntry.json, type)
                            // A null parse result falls through to the network without deleting
                            // the entry.
                            if (cachedResponse != null) {
                                return cachedResponse
                            }
                        } catch (e: Exception) {
                            e.printStackTrace();
                            // An entry that throws while parsing is removed so later calls do not
                            // hit it again.
                            dao.deleteByApiKey(cacheKey)
                        }
                    }

                }
            } catch (e: Exception) {
                // Any cache read failure is only logged and the request continues to the network.
                Logger.error(this, "apiCall4Cache", "Read cache failed", e)
            }
        }

        var response: ApiResponse<ControllerModel>? = null
        // Stays 100 only when getParam returns null, which then yields the error response with
        // status 100.
        var apiStatus: Int = 100
        try {
            if (NetworkHelper.instance.refreshNetworkState(AppContextHolder.getApplication())) {
                response = ApiService.iApi.getParam(packageName)
                apiStatus = 100
                response?.let {
                    apiStatus = if (it.code == 1 || it.code == 500) {
                        0
                    } else {
                        -1
                    }
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                apiStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            apiStatus = -1
        }
        return (response ?: newErrorResponse()).apply {
            setDataStatus(apiStatus)
        }.also {
            // Code 500 also gets status 0 but is never cached; only code 1 is stored.
            if (it.code == 1) {
                try {
                    CacheEntry().apply {
                        apiKey = cacheKey
                        json = JsonUtil.toJson(it) ?: ""
                        timestamp = System.currentTimeMillis()
                        dao.insert(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
