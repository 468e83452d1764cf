/*
 * Captures ApiResponse<List<CategoryInfo>> as a runtime Type through TypeToken, so Gson can build
 * the list of categories with its element type.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetCategoryApiCall4CacheDefault1 : TypeToken<ApiResponse<List<CategoryInfo>>>() {

}
