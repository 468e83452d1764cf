/*
 * Lets Gson read the generic type ApiResponse<List<SimpleVideoInfo>> at runtime through the
 * TypeToken superclass's type argument.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken

class ContentVideoRepositoryGetGuessVideosApiCall1 : TypeToken<ApiResponse<List<SimpleVideoInfo>>>() {

}
