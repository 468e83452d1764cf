/*
 * Wraps the favorites, history and video-detail endpoints behind suspend calls that each return an
 * ApiResponse. The favorite and history calls go through execute, which checks connectivity first
 * and tags each result with a dataStatus. The detail call instead goes through apiCall4Cache,
 * inherited from CacheBaseRepository.
 */
package com.bratavio.plugin.playerplugin.logic.network

import android.util.Log
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import app.network.AppContextHolder
import app.network.NetworkHelper

object VideoDetailRepository : CacheBaseRepository() {

    suspend fun addFavorite(video: FavoriteVideo): ApiResponse<String> =
        execute { ApiService.iApi.addFavorite(video) }

    suspend fun addHistory(video: HistoryVideo): ApiResponse<String> =
        execute { ApiService.iApi.addHistory(video) }

    suspend fun getFavoriteList(userId: Long): ApiResponse<List<FavoriteVideo>> =
        execute { ApiService.iApi.getFavoriteList(userId) }

    suspend fun getHistoryList(userId: Long): ApiResponse<List<HistoryVideo>> =
        execute { ApiService.iApi.getHistoryList(userId) }

    /**
     * A null useVid is treated like false. The request URL doubles as the cache key and is passed
     * unchanged to getVideoDetailInfo, so both always refer to the same URL.
     */
    suspend fun getVideoDetail(videoId: String, useVid: Boolean? = false): ApiResponse<VideoDetailInfo> {
        // 根据useVid决定使用的API端点
        val cacheKey = if (useVid == true) {
            // 使用vid接口
            String.format("https://api.video-backend.example/api/detail?vid=%s", videoId)
        } else {
            // 使用detailv2接口
            String.format("https://api.video-backend.example/api/video/detailv2?id=%s", videoId)
        }
        return apiCall4Cache(
            cacheKey = cacheKey,
            call = {ApiVideoService.iApi.getVideoDetailInfo(cacheKey)}
        )
    }

    suspend fun removeFavorite(favoriteId: String, userId: Long): ApiResponse<String> =
        execute { ApiService.iApi.removeFavorite(favoriteId, userId) }

    suspend fun removeHistory(historyId: String, userId: Long): ApiResponse<String> =
        execute { ApiService.iApi.removeHistory(historyId, userId) }

    private suspend inline fun <T> execute(
        crossinline call: suspend () -> ApiResponse<T>
    ): ApiResponse<T> {
        // Stays -1 when call or the network check throws; the network check sets -2 when it
        // reports no connection.
        var dataStatus = -1
        val result = runCatching {
            val context = AppContextHolder.getApplication()
            val stateOk = NetworkHelper.refreshNetworkState(context)
            if (stateOk.not()) {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
                // Returning null here makes getOrNull fall through to errorResponse, so a
                // disconnected request yields code -1 with dataStatus -2.
                return@runCatching null
            }
            val response = call()
            // codes 1 and 500 both count as a handled response
            dataStatus = if (response.code == 1 || response.code == 500) 0 else -1
            return@runCatching response
        }.onFailure {
            it.printStackTrace()
        }.getOrNull() ?: errorResponse()
        return result.apply {
            this.dataStatus = dataStatus
        }
    }

    /**
     * Builds the fallback ApiResponse reflectively through its no-arg constructor. Setting
     * isAccessible also lets a non-public constructor be used.
     */
    private fun <T> errorResponse(): ApiResponse<T> {
        val constructor = ApiResponse::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return (constructor.newInstance() as ApiResponse<T>).apply {
            code = -1
            msg = "请求异常"
        }
    }
}
