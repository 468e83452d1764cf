/*
 * Sends login and registration requests after a connectivity check and returns an ApiResponse even
 * when the request fails or is skipped. Each method fills a parameter map and calls the API only
 * if the network check passes. When no reply comes back, it substitutes a reflectively built
 * response with code -1. It then sets dataStatus on whatever it returns: -2 when offline, 0 for
 * codes 1 or 500, and -1 otherwise.
 */
package com.bratavio.plugin.playerplugin.logic.network

import android.util.Log
import app.network.AppContextHolder
import app.network.NetworkHelper
import com.bratavio.plugin.playerplugin.logic.model.UserInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import tv.huan.appstore.explore.logic.network.BaseRepository

object UserRepository : BaseRepository() {
    /**
     * Callers must read both code and dataStatus. An offline device gets code -1 with dataStatus
     * -2, while a reply with code 500 keeps code 500 but gets dataStatus 0.
     */
    suspend fun login(
        userName: String?, password: String?
    ): ApiResponse<UserInfo> {
        var dataStatus = -1 // 默认错误
        var apiResponse: ApiResponse<UserInfo>? = null
        try {
            // A null user name or password is stored as a null map value and passed to the API as
            // it is.
            val requestParam = HashMap<String, Any?>()
            requestParam["userName"] = userName
            requestParam["password"] = password
            val application = AppContextHolder.getApplication()
            if (!NetworkHelper.instance.refreshNetworkState(application)) {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            } else {
                apiResponse = ApiService.iApi.login(requestParam)
                if (apiResponse.code == 1 || apiResponse.code == 500) {
                    dataStatus = 0
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // This branch is reached both when offline and when the call threw. setAccessible lets a
        // non-public no-arg constructor be used.
        if (apiResponse == null) {
            val type = ApiResponse::class.java
            val constructor = type.getDeclaredConstructor()
            constructor.setAccessible(true)
            @Suppress("UNCHECKED_CAST")
            apiResponse = constructor.newInstance() as ApiResponse<UserInfo>
            apiResponse.setCode(-1)
            apiResponse.setMsg("请求异常")
        }
        apiResponse!!.setDataStatus(dataStatus)
        return apiResponse
    }

    /**
     * Follows the same flow as login, with email added to the map. A reply with code 1 gets
     * dataStatus 0 and is otherwise returned unchanged.
     */
    suspend fun register(userName: String?, password: String?, email: String?): ApiResponse<UserInfo>  {
        var dataStatus = -1 // 默认错误
        var apiResponse: ApiResponse<UserInfo>? = null
        try {
            val requestParam = HashMap<String, Any?>()
            requestParam["userName"] = userName
            requestParam["password"] = password
            requestParam["email"] = email
            val application = AppContextHolder.getApplication()
            if (!NetworkHelper.instance.refreshNetworkState(application)) {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            } else {
                apiResponse = ApiService.iApi.register(requestParam)
                if (apiResponse.code == 1 || apiResponse.code == 500) {
                    dataStatus = 0
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        if (apiResponse == null) {
            val type = ApiResponse::class.java
            val constructor = type.getDeclaredConstructor()
            constructor.setAccessible(true)
            @Suppress("UNCHECKED_CAST")
            apiResponse = constructor.newInstance() as ApiResponse<UserInfo>
            apiResponse.setCode(-1)
            apiResponse.setMsg("请求异常")
        }
        apiResponse!!.setDataStatus(dataStatus)
        return apiResponse
    }
}
