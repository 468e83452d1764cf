package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.VideoOptions
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The generic superclass keeps the VideoOptions list type after erasure.
 */
class ContentVideoRepositoryGetVideoOptionsApiCall4CacheDefault3 : TypeToken<ApiResponse<List<VideoOptions>>>() {

}
