package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Subclassing lets Gson see the list's element type at runtime.
 */
class ContentVideoRepositoryGetCustomTasVideosByCategoryIdApiCall4CacheDefault3 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
