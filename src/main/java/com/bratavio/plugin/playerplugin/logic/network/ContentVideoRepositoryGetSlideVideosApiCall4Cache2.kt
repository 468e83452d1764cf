package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Erasure would otherwise leave Gson only a raw List here.
 */
class ContentVideoRepositoryGetSlideVideosApiCall4Cache2 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
