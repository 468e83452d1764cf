package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the nested generic payload type visible at runtime.
 */
class ContentVideoRepositoryGetCustomTasSpecialVideosByCategoryIdApiCall4CacheDefault3 : TypeToken<ApiResponse<CustomTagVideoInfo>>() {

}
