/*
 * Unlike its siblings, this token describes a single CustomTagVideoInfo wrapped in ApiResponse
 * rather than a list, and exposes that type to Gson.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetCustomTasSpecialVideosByCategoryIdApiCall4CacheDefault1 : TypeToken<ApiResponse<CustomTagVideoInfo>>() {

}
