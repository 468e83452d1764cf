package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The generic superclass keeps the SimpleVideoInfo list type for Gson.
 */
class ContentVideoRepositoryGetCustomTasVideosByCategoryIdApiCall4CacheDefault2 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
