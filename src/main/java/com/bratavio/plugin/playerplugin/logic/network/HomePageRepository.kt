/*
 * Fetches home-page data (upgrade check, image host map, location lookup and navigation types) by
 * handing each API call to the inherited apiCall4Cache together with a string cache key built for
 * that request.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.IpServiceResponse
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import util.toJson

/**
 * 应用相关 Repository
 */
object HomePageRepository : CacheBaseRepository() {

    suspend fun checkUpgradeApp(): ApiResponse<UpgradeAppInfo> {
        val url = ApiService.OTT_HTTP_URL + "/app/check"
        // The same type object is both hashed into the cache key and passed to the request, so the
        // key follows the parameters actually sent.
        val type = ActionType.buildType("check_new_version")
        // the request parameters are part of the cache key
        val cacheKey = url + "##" + type.param.toJson().hashCode()
        return apiCall4Cache(cacheKey) {
            ApiService.iApi.checkUpgradeApp(type)
        }
    }

    suspend fun getImageHost(): ApiResponse<HashMap<String, String>> {
        // This URL string is both the cache key and the address handed to getImageHost.
        val cacheKey = "https://api.media.example/api/resourceDomainConfig"
        return apiCall4Cache(cacheKey) {
            ApiVideoService.iApi.getImageHost(cacheKey)
        }
    }

    suspend fun getLocationInfo(kw: String): IpServiceResponse {
        // The keyword alone is the cache key, so every lookup with the same kw uses one key.
        return apiCall4Cache(kw) {
            ApiService.iApi.getLocationInfo(kw)
        }
    }

    suspend fun getTypes(): ApiResponse<List<NavigationItem>> {
        val cacheKey = "https://api.media.example/api/term/home_fenlei"
        return apiCall4Cache(cacheKey) {
            ApiVideoService.iApi.getTypes(cacheKey)
        }
    }

}
