/*
 * Holds the erased-away type ApiResponse<List<SimpleVideoInfo>> in its TypeToken superclass so
 * Gson can deserialize each list item as SimpleVideoInfo.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetCustomTasVideosByCategoryIdApiCall4CacheDefault1 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
