package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson needs both Map type arguments, which this subclass keeps.
 */
class ContentVideoRepositoryGetVideoByTypeApiCall4Cache2 : TypeToken<ApiResponse<Map<String, List<SimpleVideoInfo>>>>() {

}
