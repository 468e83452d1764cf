package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson needs this subclass because erasure drops the list element type.
 */
class ContentVideoRepositorySearchVideosApiCall4CacheDefault2 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
