package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson reads the nested ApiResponse type argument from this superclass.
 */
class ContentVideoRepositoryGetCustomTasSpecialVideosByCategoryIdApiCall4CacheDefault2 : TypeToken<ApiResponse<CustomTagVideoInfo>>() {

}
