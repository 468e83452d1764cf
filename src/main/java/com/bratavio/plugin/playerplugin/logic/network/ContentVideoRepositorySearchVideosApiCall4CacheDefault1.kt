/*
 * Exposes ApiResponse<List<SimpleVideoInfo>> to Gson as a full generic Type, since subclassing
 * TypeToken preserves the type argument past erasure.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositorySearchVideosApiCall4CacheDefault1 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
