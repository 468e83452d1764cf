package com.bratavio.plugin.playerplugin.logic.network;

import kotlin.coroutines.Continuation;

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;
import com.bratavio.plugin.playerplugin.logic.model.ControllerModel;
import com.bratavio.plugin.playerplugin.logic.model.CustomTagVideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.CustomTags;
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.IpServiceResponse;
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo;
import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoDetailInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoOptions;
import com.bratavio.plugin.tv_base.logic.network.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o4.B_2;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each method is a Kotlin suspend function seen from Java. The trailing Continuation receives the
 * result, and the Object return may be a suspension marker rather than the response.
 */
public interface IApi {

    /**
     * Paths that start with a slash resolve against the host root and drop any path in the base
     * URL. The HashMap body is sent as a JSON object.
     */
    @POST("/user/register")
    Object register(@Body HashMap<String, Object> params, Continuation<? super ApiResponse<UserInfo>> continuation);

    @POST("/user/login")
    Object login(@Body HashMap<String, Object> params, Continuation<? super ApiResponse<UserInfo>> continuation);

    @GET("/api/param")
    Object getParam(@Query("pkgName") String pkgName, Continuation<? super ApiResponse<ControllerModel>> continuation);

    @GET("/video/history/get")
    Object getHistoryList(@Query("userId") long userId, Continuation<? super ApiResponse<List<HistoryVideo>>> continuation);

    /**
     * Takes a full URL such as IP_SERVICE_URL and yields an IpServiceResponse directly, not
     * wrapped in ApiResponse.
     */
    @GET
    Object getLocationInfo(@Url String url, Continuation<? super IpServiceResponse> continuation);

    @POST("/app/check")
    Object checkUpgradeApp(@Body ActionType actionType, Continuation<? super ApiResponse<UpgradeAppInfo>> continuation);

    @POST("/api/log/upload")
    Object uploadLogFile(@Body B_2 log, Continuation<? super ApiResponse<Object>> continuation);

    @POST("/video/history/add")
    Object addHistory(@Body HistoryVideo history, Continuation<? super ApiResponse<String>> continuation);

    /**
     * Both ids go in the query string, since this request has no body.
     */
    @DELETE("/video/history/delete")
    Object removeHistory(@Query("videoId") String videoId,
                         @Query("userId") long userId,
                         Continuation<? super ApiResponse<String>> continuation);

    @GET("/video/favorite/get")
    Object getFavoriteList(@Query("userId") long userId, Continuation<? super ApiResponse<List<FavoriteVideo>>> continuation);

    @POST("/video/favorite/add")
    Object addFavorite(@Body FavoriteVideo favoriteVideo, Continuation<? super ApiResponse<String>> continuation);

    @DELETE("/video/favorite/delete")
    Object removeFavorite(@Query("videoId") String videoId, @Query("userId") long userId, Continuation<? super ApiResponse<String>> continuation);

    @GET
    Object getVideoOptions(@Url String url, Continuation<? super ApiResponse<List<VideoOptions>>> continuation);

    @GET
    Object getVideoDetailInfo(@Url String url, Continuation<? super ApiResponse<VideoDetailInfo>> continuation);

    @GET
    Object getImageHost(@Url String url, Continuation<? super ApiResponse<HashMap<String, String>>> continuation);

    @GET
    Object getGuessVideos(@Url String url, Continuation<? super ApiResponse<List<SimpleVideoInfo>>> continuation);

    @GET
    Object getSlide(@Url String url, Continuation<? super ApiResponse<List<SimpleVideoInfo>>> continuation);

    @GET
    Object getVideoByType(@Url String url, Continuation<? super ApiResponse<Map<String, List<SimpleVideoInfo>>>> continuation);

    @GET
    Object getCustomTagsVideos(@Url String url, Continuation<? super ApiResponse<List<SimpleVideoInfo>>> continuation);

    @GET
    Object getCustomTagsSpecialVideos(@Url String url, Continuation<? super ApiResponse<CustomTagVideoInfo>> continuation);

    @GET
    Object getCategoryVideos(@Url String url, Continuation<? super ApiResponse<List<SimpleVideoInfo>>> continuation);

    @GET
    Object getCustomTags(@Url String url, Continuation<? super ApiResponse<List<CustomTags>>> continuation);

    @GET
    Object getCategory(@Url String url, Continuation<? super ApiResponse<List<CategoryInfo>>> continuation);

    @GET
    Object searchVideos(@Url String url, Continuation<? super ApiResponse<List<SimpleVideoInfo>>> continuation);
    @POST
    Object getVideoDetail(@Url String url, @Body ActionType actionType, Continuation<? super ApiResponse<VideoInfo>> continuation);

    @GET
    Object getTypes(@Url String url, Continuation<? super ApiResponse<List<NavigationItem>>> continuation);

    /**
     * Returns the raw body unparsed; the caller must close it to release the connection.
     */
    @GET
    Object report(@Url String url, Continuation<? super ResponseBody> continuation);

}
