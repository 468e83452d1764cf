/*
 * Describes a response whose data is a String-keyed map of SimpleVideoInfo lists, kept as a
 * runtime Type for Gson via TypeToken.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetVideoByTypeApiCall4Cache1 : TypeToken<ApiResponse<Map<String, List<SimpleVideoInfo>>>>() {

}
