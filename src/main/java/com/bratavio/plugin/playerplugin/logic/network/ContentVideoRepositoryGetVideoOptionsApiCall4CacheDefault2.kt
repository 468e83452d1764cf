package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.VideoOptions
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson reads the VideoOptions element type from this generic superclass.
 */
class ContentVideoRepositoryGetVideoOptionsApiCall4CacheDefault2 : TypeToken<ApiResponse<List<VideoOptions>>>() {

}
