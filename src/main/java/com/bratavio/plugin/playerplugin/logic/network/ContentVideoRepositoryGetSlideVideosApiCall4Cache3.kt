package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson reads this superclass type argument to build SimpleVideoInfo elements.
 */
class ContentVideoRepositoryGetSlideVideosApiCall4Cache3 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
