package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The generic superclass gives Gson the element type for deserialization.
 */
class ContentVideoRepositorySearchVideosApiCall4CacheDefault3 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
