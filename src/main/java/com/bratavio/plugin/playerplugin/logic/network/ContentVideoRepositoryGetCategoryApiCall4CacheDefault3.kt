package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson reads the generic superclass here to build CategoryInfo elements.
 */
class ContentVideoRepositoryGetCategoryApiCall4CacheDefault3 : TypeToken<ApiResponse<List<CategoryInfo>>>() {

}
