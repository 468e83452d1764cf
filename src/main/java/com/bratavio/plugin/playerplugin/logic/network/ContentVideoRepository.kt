/*
 * Fetches video lists, categories, tags, slides, filter options and search results from two remote
 * APIs, and wraps each answer in an ApiResponse stamped with a dataStatus. All methods except
 * getGuessVideos run the same steps in order. They build the full request URL and use it as the
 * key into the video API cache DAO. A stored JSON copy is returned if it is still within
 * ControllerManager's cache time; otherwise the matching ApiVideoService.iApi method is called. A
 * missing answer is replaced by a reflected error response, and any answer with code 1 is written
 * back to the table. The object declares no fields, and the cache table and cache time are read
 * fresh on every call.
 */
package com.bratavio.plugin.playerplugin.logic.network

import entity.CacheEntry
import app.controller.ControllerManager
import app.dao.VideoApiCacheDao
import app.log.appDatabase
import app.log.logInfo
import app.log.logWarn
import app.network.AppContextHolder
import app.network.NetworkHelper
import util.JsonUtil
import android.util.Log
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoOptions
import com.bratavio.plugin.tv_base.logic.network.ApiResponse

/**
 * Video content requests. Successful responses are kept in the API cache table and
 * served from it while younger than the configured cache time.
 *
 * dataStatus: -2 no network, -1 request failed, 0 answered with code 1 or 500, 100 otherwise.
 */
object ContentVideoRepository : CacheBaseRepository() {

    /**
     * Loads one page of videos for a category. With categoryId "12" and the defaults, the key is
     * ".../tpl2_data?id=12&page=1&count=10". When type equals the literal checked below, the tpl4
     * endpoint is used and count is left out of the URL, so different count values then share one
     * cache key.
     */
    suspend fun getByCategoryIdVideos(
            categoryId: String,
            count: Int = 10,
            page: Int = 1,
            type: String? = null
    ): ApiResponse<List<SimpleVideoInfo>> {
        var url = "https://japi.videohub.example/api/dyTag/tpl2_data"
        url = String.format(url + "?id=%s&page=%d&count=%d", categoryId, page, count)
        // Exact string match. A null type or any other value keeps the tpl2 URL built above.
        if (type == "随便看看") {
            url = "https://japi.videohub.example/api/dyTag/tpl4_data"
            url = String.format(url + "?id=%s&page=%d", categoryId, page)
        }
        // Read on every call, so a changed setting takes effect at once. A value of zero or less
        // skips the lookup, but successful answers are still written further down.
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        // A failure to open the database is logged and turns the cache off for this call in both
        // directions, reads and writes. The request itself still goes ahead.
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                // The key is the exact URL string, so each category, page and count has its own
                // row.
                val entry = dao.findByApiKey(url)
                // The freshness check is inclusive at the limit. With cacheTimeMs 60000, an entry
                // stored 60000 ms ago is served and one stored 60001 ms ago is refetched. Stale
                // rows are bypassed here, not deleted.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Supplies the generic response type that JsonUtil.fromJson needs to
                        // rebuild ApiResponse<List<SimpleVideoInfo>> from the stored JSON.
                        val responseType = ContentVideoRepositoryGetByCategoryIdVideosApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<SimpleVideoInfo>>? = JsonUtil.fromJson(entry.json, responseType)
                        // A null parse result falls through to the network call and leaves the row
                        // in place.
                        if (cached != null) {
                            // The cached object is returned as stored. dataStatus is not
                            // recomputed for it.
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A row that throws while parsing is deleted, so later calls stop trying
                        // it. If the delete itself throws, the outer catch logs it.
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                // Any DAO or lookup error is only logged, and the method carries on as if nothing
                // was cached.
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<SimpleVideoInfo>>? = null
        // Stays 100 only when the service returns null without throwing. Every other path below
        // overwrites it.
        var dataStatus = 100
        try {
            // Connectivity is checked first, so no request is attempted while offline.
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                result = ApiVideoService.iApi.getCategoryVideos(url)
                if (result != null) {
                    // Example: code 1 or 500 gives 0, while code 0 or 2 gives -1.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops. The finally block below still runs
            // before the exception leaves the method.
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            // result is null here on the offline path, after a caught exception, after a null
            // service answer, and during cancellation.
            if (result == null) {
                // The error response is built through ApiResponse's declared no-argument
                // constructor. It is made accessible so the call works whatever that constructor's
                // visibility.
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<SimpleVideoInfo>>
                // Code -1 never equals 1, so this error response is never written to the cache.
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        // Stamped after the finally block, so the reflected error response carries the status too:
        // -2 when offline, -1 after an exception or a bad code, 100 after a null answer.
        result?.dataStatus = dataStatus
        // Cannot be null here, because the finally block assigned any missing result.
        val response = result!!
        // Only code 1 is stored. A code-500 answer gets dataStatus 0 but is not cached, and
        // writing does not depend on cacheTimeMs.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                // This time is what the freshness check on later calls measures from.
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                // A failed write is printed and ignored, and the fresh response is still returned.
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Lists the entries under one category, using the same cache, status and error steps as
     * getByCategoryIdVideos. For categoryId "5" the key is ".../tv_dyTag/list?category_id=5".
     */
    suspend fun getCategory(categoryId: String): ApiResponse<List<CategoryInfo>> {
        // categoryId is inserted without URL encoding, so its exact text becomes both the request
        // query and the cache key.
        val url = String.format("https://api.tvportal.example/api/tv_dyTag/list?category_id=%s", categoryId)
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        // Lookup needs both an open DAO and a positive cache time.
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                // The age is measured from the timestamp written when the row was last stored.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        val responseType = ContentVideoRepositoryGetCategoryApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<CategoryInfo>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Drops only the row for this exact URL.
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<CategoryInfo>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // This request call and the response type are the only steps that differ from the
                // other cached methods.
                result = ApiVideoService.iApi.getCategory(url)
                if (result != null) {
                    // Sets 0 for codes 1 and 500 and -1 for any other code.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            // Covers offline, exception, null-answer and cancellation paths alike.
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<CategoryInfo>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Stores the categories only for code 1.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Loads the custom tag list for a category. For categoryId "8" the key is
     * ".../tv_customTags/list?category_id=8", and cache reads, writes and status codes follow the
     * same steps as the methods above.
     */
    suspend fun getCustomTags(categoryId: String): ApiResponse<List<CustomTags>> {
        val url = String.format(
                "https://api.tvportal.example/api/tv_customTags/list?category_id=%s",
                categoryId
        )
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        // With cacheTimeMs of zero or less this block is skipped, and every call goes to the
        // network.
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Gives the type used to read back ApiResponse<List<CustomTags>>.
                        val responseType = ContentVideoRepositoryGetCustomTagsApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<CustomTags>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Removes an unreadable row so the next call refetches and rewrites it.
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<CustomTags>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // Only reached when the cache had no usable fresh row.
                result = ApiVideoService.iApi.getCustomTags(url)
                if (result != null) {
                    // A code-500 answer counts as answered (0) but is not cached below.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<CustomTags>>
                // Code -1 keeps this error response out of the cache and tells callers the request
                // produced no server answer.
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Writes the tag list for code 1 answers.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Loads one special's detail by taking everything from the first "?" of specialUrl onward and
     * appending it to the fixed detail endpoint. For example, "x/special?id=7&p=1" becomes
     * ".../api/special/detail?id=7&p=1".
     */
    suspend fun getCustomTasSpecialVideosByCategoryId(
            specialUrl: String
    ): ApiResponse<CustomTagVideoInfo> {
        // If specialUrl has no "?", indexOf gives -1 and substring throws. This happens before any
        // cache or network step and outside every try block, so the exception reaches the caller.
        val url = "https://api.tvportal.example/api/special/detail" + specialUrl.substring(
                specialUrl.indexOf("?")
        )
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                // Same inclusive age check as the list methods.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        val responseType = ContentVideoRepositoryGetCustomTasSpecialVideosByCategoryIdApiCall4CacheDefault1().type
                        // Unlike the list methods, the cached payload is a single
                        // CustomTagVideoInfo, not a list.
                        val cached: ApiResponse<CustomTagVideoInfo>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<CustomTagVideoInfo>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // The rebuilt URL is sent as is. Whatever query specialUrl carried is forwarded
                // unchanged.
                result = ApiVideoService.iApi.getCustomTagsSpecialVideos(url)
                if (result != null) {
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<CustomTagVideoInfo>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // The key is the rebuilt URL, so two specialUrl values with the same query part share one
        // row.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Loads one page of videos for a tag query taken from rawUrl, choosing the endpoint by
     * categoryId. The page is appended after the copied query.
     */
    suspend fun getCustomTasVideosByCategoryId(
            rawUrl: String,
            categoryId: String,
            page: Int = 1
    ): ApiResponse<List<SimpleVideoInfo>> {
        // Category "67" is the only one sent to shortList, and the match is exact string equality.
        val baseUrl = if (categoryId == "67") {
            "https://api.tvportal.example/api/crumb/shortList"
        } else {
            "https://api.tvportal.example/api/crumb/list"
        }
        // Example: rawUrl "a/b?tag=3", categoryId "1" and page 2 give
        // ".../crumb/list?tag=3&page=2". A rawUrl without "?" throws here, outside any try block.
        // Because the page is part of the key, each page is cached on its own.
        val url = baseUrl + rawUrl.substring(rawUrl.indexOf("?")) + "&page=" + page
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                // A fresh row for this page is used even if other pages of the same tag have
                // expired.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        val responseType = ContentVideoRepositoryGetCustomTasVideosByCategoryIdApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<SimpleVideoInfo>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<SimpleVideoInfo>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // The same iApi call serves both the list and shortList endpoints; only the URL
                // differs.
                result = ApiVideoService.iApi.getCustomTagsVideos(url)
                if (result != null) {
                    // Example: code 500 gives 0, code 3 gives -1.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<SimpleVideoInfo>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Each page is written under its own key.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Fetches recommendations for one id without any cache: no lookup and no write, so every
     * online call reaches the network. Status stamping and the reflected error response work as in
     * the cached methods.
     */
    suspend fun getGuessVideos(id: String): ApiResponse<List<SimpleVideoInfo>> {
        var result: ApiResponse<List<SimpleVideoInfo>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // The URL is built only on the online path, with id inserted unencoded.
                val url = String.format(
                        "https://api.tvportal.example/api/video/tv_guessRecommend?id=%s",
                        id
                )
                result = ApiVideoService.iApi.getGuessVideos(url)
                if (result != null) {
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            // Rethrown so cancellation is not reported as an ordinary failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            // Guarantees a non-null response on every path that returns normally.
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<SimpleVideoInfo>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        // There is no cache return that skips this step, so every normal return of this method
        // carries a dataStatus set here.
        result?.dataStatus = dataStatus
        return result!!
    }

    /**
     * Loads slide videos for one position id. For posId "2" the key is ".../slide/list?pos_id=2",
     * and the steps match the other cached methods.
     */
    suspend fun getSlideVideos(posId: String): ApiResponse<List<SimpleVideoInfo>> {
        val url = String.format("https://api.tvportal.example/api/slide/list?pos_id=%s", posId)
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                // An entry past the cache time is ignored but stays in the table until a new code
                // 1 answer is written for the same key.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Gives the type used to rebuild ApiResponse<List<SimpleVideoInfo>> from
                        // the stored JSON.
                        val responseType = ContentVideoRepositoryGetSlideVideosApiCall4Cache1().type
                        val cached: ApiResponse<List<SimpleVideoInfo>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<SimpleVideoInfo>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // Requested only after the cache gave nothing usable.
                result = ApiVideoService.iApi.getSlide(url)
                if (result != null) {
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<SimpleVideoInfo>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Slides are stored only for code 1.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Returns one category's videos grouped under string keys, as a map from each key to its video
     * list. The whole map is stored and restored as one cache row.
     */
    suspend fun getVideoByType(categoryId: String): ApiResponse<Map<String, List<SimpleVideoInfo>>> {
        // Uses the tv-facing category_id parameter on the other host, with categoryId inserted
        // unencoded.
        val url = String.format(
                "https://japi.videohub.example/api/dyTag/hand_data?category_id=%s",
                categoryId
        )
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Gives the map-shaped response type, so the stored JSON is rebuilt as
                        // Map<String, List<SimpleVideoInfo>>.
                        val responseType = ContentVideoRepositoryGetVideoByTypeApiCall4Cache1().type
                        val cached: ApiResponse<Map<String, List<SimpleVideoInfo>>>? =
                                JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An unreadable map row is removed in full; there is no partial reuse.
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<Map<String, List<SimpleVideoInfo>>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // The server answer is taken as a whole map. dataStatus is judged only from its
                // code, not from how many groups it holds.
                result = ApiVideoService.iApi.getVideoByType(url)
                if (result != null) {
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                // Same reflected error response, cast to the map-shaped type.
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse =
                        declaredConstructor.newInstance() as ApiResponse<Map<String, List<SimpleVideoInfo>>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Stores the full map only for code 1.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Loads filter options for a parent id. For pid "3" the key is
     * ".../filterOptions?fcate_pid=3", and cache and status rules match the other cached methods.
     */
    suspend fun getVideoOptions(pid: String): ApiResponse<List<VideoOptions>> {
        val url = String.format(
                "https://api.tvportal.example/api/crumb/filterOptions?fcate_pid=%s",
                pid
        )
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        // With the DAO unavailable the method still returns a network or error response.
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Gives the type used to rebuild ApiResponse<List<VideoOptions>>.
                        val responseType = ContentVideoRepositoryGetVideoOptionsApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<VideoOptions>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<VideoOptions>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // Requested when no fresh parsable row exists.
                result = ApiVideoService.iApi.getVideoOptions(url)
                if (result != null) {
                    // Sets 0 for codes 1 and 500, and -1 for any other code.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<VideoOptions>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Options are written only for code 1, so a failed fetch never replaces a good row.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Searches by keyword with paging. Because the encoded URL is the cache key, repeating the
     * same keyword, page and page size within the cache time is answered from the table without a
     * request.
     */
    suspend fun searchVideos(
            keyword: String,
            pageSize: Int = 30,
            page: Int = 1
    ): ApiResponse<List<SimpleVideoInfo>> {
        // The keyword is URL-encoded, with page placed before pageSize. For example, keyword
        // "abc" with the defaults gives "...?key=abc&page=1&pageSize=30".
        val url = String.format(
                "https://api.tvportal.example/api/v2/search/videoV2?key=%s&page=%d&pageSize=%d",
                URLEncoder.encode(keyword, "UTF-8"),
                page,
                pageSize
        )
        // Search results share the browse cache time, so a cached result can be up to cacheTimeMs
        // old.
        val cacheTimeMs = ControllerManager.instance.getCacheTime()
        logInfo("apiCall4Cache", "cacheTimeMs: $cacheTimeMs, cacheKey: $url")
        val dao: VideoApiCacheDao? = try {
            appDatabase().videoApiCacheDao()
        } catch (e: Exception) {
            logWarn("apiCall4Cache", "Database unavailable, skip cache", e)
            null
        }
        if (dao != null && cacheTimeMs > 0L) {
            try {
                val entry = dao.findByApiKey(url)
                // Each keyword, page and size combination ages on its own.
                if (entry != null && System.currentTimeMillis() - entry.timestamp <= cacheTimeMs) {
                    try {
                        // Gives the type used to read back the stored search result list.
                        val responseType = ContentVideoRepositorySearchVideosApiCall4CacheDefault1().type
                        val cached: ApiResponse<List<SimpleVideoInfo>>? = JsonUtil.fromJson(entry.json, responseType)
                        if (cached != null) {
                            return cached
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dao.deleteByApiKey(url)
                    }
                }
            } catch (e: Exception) {
                logWarn("apiCall4Cache", "Read cache failed", e)
            }
        }
        var result: ApiResponse<List<SimpleVideoInfo>>? = null
        var dataStatus = 100
        try {
            if (NetworkHelper.isNetworkConnected(AppContextHolder.getApplication())) {
                // The encoded keyword travels in the URL built above.
                result = ApiVideoService.iApi.searchVideos(url)
                if (result != null) {
                    // An answer with code 1 but an empty list still counts as answered (0) and is
                    // cached below.
                    dataStatus = if (result.code != 1 && result.code != 500) -1 else 0
                }
            } else {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            dataStatus = -1
        } finally {
            if (result == null) {
                val declaredConstructor = ApiResponse::class.java.getDeclaredConstructor()
                declaredConstructor.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val errorResponse = declaredConstructor.newInstance() as ApiResponse<List<SimpleVideoInfo>>
                errorResponse.code = -1
                errorResponse.msg = "请求异常"
                result = errorResponse
            }
        }
        result?.dataStatus = dataStatus
        val response = result!!
        // Stores the result page, empty or not, for code 1.
        if (dao != null && response.code == 1) {
            try {
                val entry = CacheEntry()
                entry.apiKey = url
                entry.json = JsonUtil.toJson(response) ?: ""
                entry.timestamp = System.currentTimeMillis()
                dao.insert(entry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returns the network answer or the reflected error response, stamped with its dataStatus.
        return response
    }

}
