package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The full Map type comes from this superclass, surviving erasure.
 */
class ContentVideoRepositoryGetVideoByTypeApiCall4Cache3 : TypeToken<ApiResponse<Map<String, List<SimpleVideoInfo>>>>() {

}
