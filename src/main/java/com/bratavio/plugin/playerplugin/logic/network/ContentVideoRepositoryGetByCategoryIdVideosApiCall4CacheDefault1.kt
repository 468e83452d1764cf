/*
 * Subclassing TypeToken keeps ApiResponse<List<SimpleVideoInfo>> available at runtime, so Gson can
 * parse that generic response despite type erasure.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetByCategoryIdVideosApiCall4CacheDefault1 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
