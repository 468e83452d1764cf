/*
 * Gives Gson the full generic type ApiResponse<List<CustomTags>>, which erasure would otherwise
 * hide, by being a TypeToken subclass.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetCustomTagsApiCall4CacheDefault1 : TypeToken<ApiResponse<List<CustomTags>>>() {

}
