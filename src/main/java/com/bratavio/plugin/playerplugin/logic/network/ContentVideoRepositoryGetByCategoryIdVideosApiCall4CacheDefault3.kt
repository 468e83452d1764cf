package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The generic type is fixed in the superclass so Gson can read it.
 */
class ContentVideoRepositoryGetByCategoryIdVideosApiCall4CacheDefault3 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
