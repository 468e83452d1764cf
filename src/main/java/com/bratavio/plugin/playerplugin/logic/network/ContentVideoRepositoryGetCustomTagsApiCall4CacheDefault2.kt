package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson needs this subclass because erasure drops the list element type.
 */
class ContentVideoRepositoryGetCustomTagsApiCall4CacheDefault2 : TypeToken<ApiResponse<List<CustomTags>>>() {

}
