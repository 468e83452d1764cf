/*
 * Declares the HTTP calls the plugin makes through Retrofit. Methods with a fixed path go to the
 * host of the client's base URL. Methods taking @Url get the full address from the caller, so one
 * interface serves both the OTT server and the absolute video URLs. Most answers arrive wrapped in
 * ApiResponse, whose type argument tells the converter how to parse the data. getLocationInfo and
 * report return their bodies bare.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.playerplugin.logic.model.ControllerModel
import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo
import com.bratavio.plugin.playerplugin.logic.model.IpServiceResponse
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo
import com.bratavio.plugin.playerplugin.logic.model.UserInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoInfo
import com.bratavio.plugin.playerplugin.logic.model.VideoOptions
import com.bratavio.plugin.tv_base.logic.network.ApiResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Each method is a Kotlin suspend function; Retrofit resumes the caller with the response.
 */
interface IApi {

    /**
     * Paths that start with a slash resolve against the host root and drop any path in the base
     * URL. The HashMap body is sent as a JSON object.
     */
    @POST("/user/register")
    suspend fun register(@Body params: HashMap<String, Any?>): ApiResponse<UserInfo>

    /**
     * Uses the same body form as register. The answer carries the UserInfo.
     */
    @POST("/user/login")
    suspend fun login(@Body params: HashMap<String, Any?>): ApiResponse<UserInfo>

    /**
     * Sent as ?pkgName=<value> on the base host.
     */
    @GET("/api/param")
    suspend fun getParam(@Query("pkgName") pkgName: String): ApiResponse<ControllerModel>

    /**
     * The user id travels as a query parameter. The answer is a list parsed into HistoryVideo
     * objects.
     */
    @GET("/video/history/get")
    suspend fun getHistoryList(@Query("userId") userId: Long): ApiResponse<List<HistoryVideo>>

    /**
     * Takes a full URL such as IP_SERVICE_URL and yields an IpServiceResponse directly, not
     * wrapped in ApiResponse.
     */
    @GET
    suspend fun getLocationInfo(@Url url: String): IpServiceResponse

    /**
     * The ActionType object is serialized as the JSON body, like the other object bodies here.
     */
    @POST("/app/check")
    suspend fun checkUpgradeApp(@Body actionType: ActionType): ApiResponse<UpgradeAppInfo>

    /**
     * A RequestBody passes through unconverted, keeping the media type and content the caller
     * built it with.
     */
    @POST("/api/log/upload")
    suspend fun uploadLogFile(@Body log: RequestBody): ApiResponse<Any>

    /**
     * Posts the whole HistoryVideo object. Removal goes by ids instead.
     */
    @POST("/video/history/add")
    suspend fun addHistory(@Body history: HistoryVideo): ApiResponse<String>

    /**
     * Both ids go in the query string, since this request has no body.
     */
    @DELETE("/video/history/delete")
    suspend fun removeHistory(@Query("videoId") videoId: String, @Query("userId") userId: Long): ApiResponse<String>

    /**
     * Has the same shape as getHistoryList, for favorites.
     */
    @GET("/video/favorite/get")
    suspend fun getFavoriteList(@Query("userId") userId: Long): ApiResponse<List<FavoriteVideo>>

    @POST("/video/favorite/add")
    suspend fun addFavorite(@Body favoriteVideo: FavoriteVideo): ApiResponse<String>

    /**
     * Like removeHistory, both ids go in the query string.
     */
    @DELETE("/video/favorite/delete")
    suspend fun removeFavorite(@Query("videoId") videoId: String, @Query("userId") userId: Long): ApiResponse<String>

    /**
     * From here on, each GET takes a complete URL built by the caller, for example a formatted
     * ApiVideoService template, and the base URL plays no part.
     */
    @GET
    suspend fun getVideoOptions(@Url url: String): ApiResponse<List<VideoOptions>>

    @GET
    suspend fun getVideoDetailInfo(@Url url: String): ApiResponse<VideoDetailInfo>

    /**
     * The data is parsed as a string-to-string map.
     */
    @GET
    suspend fun getImageHost(@Url url: String): ApiResponse<HashMap<String, String>>

    @GET
    suspend fun getGuessVideos(@Url url: String): ApiResponse<List<SimpleVideoInfo>>

    @GET
    suspend fun getSlide(@Url url: String): ApiResponse<List<SimpleVideoInfo>>

    /**
     * The data is a map from string keys to video lists.
     */
    @GET
    suspend fun getVideoByType(@Url url: String): ApiResponse<Map<String, List<SimpleVideoInfo>>>

    @GET
    suspend fun getCustomTagsVideos(@Url url: String): ApiResponse<List<SimpleVideoInfo>>

    @GET
    suspend fun getCustomTagsSpecialVideos(@Url url: String): ApiResponse<CustomTagVideoInfo>

    @GET
    suspend fun getCategoryVideos(@Url url: String): ApiResponse<List<SimpleVideoInfo>>

    @GET
    suspend fun getCustomTags(@Url url: String): ApiResponse<List<CustomTags>>

    @GET
    suspend fun getCategory(@Url url: String): ApiResponse<List<CategoryInfo>>

    @GET
    suspend fun searchVideos(@Url url: String): ApiResponse<List<SimpleVideoInfo>>
    @POST
    suspend fun getVideoDetail(@Url url: String, @Body actionType: ActionType): ApiResponse<VideoInfo>

    @GET
    suspend fun getTypes(@Url url: String): ApiResponse<List<NavigationItem>>

    /**
     * Returns the raw body unparsed; the caller must close it to release the connection.
     */
    @GET
    suspend fun report(@Url url: String): ResponseBody

}
