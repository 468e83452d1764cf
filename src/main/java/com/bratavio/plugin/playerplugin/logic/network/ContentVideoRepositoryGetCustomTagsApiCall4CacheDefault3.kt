package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * The element type CustomTags is kept through this generic superclass.
 */
class ContentVideoRepositoryGetCustomTagsApiCall4CacheDefault3 : TypeToken<ApiResponse<List<CustomTags>>>() {

}
