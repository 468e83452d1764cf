/*
 * Keeps ApiResponse<List<VideoOptions>> as a runtime generic Type through TypeToken, so Gson
 * decodes each element as VideoOptions.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.VideoOptions
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetVideoOptionsApiCall4CacheDefault1 : TypeToken<ApiResponse<List<VideoOptions>>>() {

}
