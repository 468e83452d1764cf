/*
 * Extends TypeToken to carry ApiResponse<List<SimpleVideoInfo>> as a reflectable Type that Gson
 * can use to decode the response.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetSlideVideosApiCall4Cache1 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
