package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Without this subclass, erasure would leave Gson only a raw List type.
 */
class ContentVideoRepositoryGetCategoryApiCall4CacheDefault2 : TypeToken<ApiResponse<List<CategoryInfo>>>() {

}
