/*
 * Holds the video endpoints' URLs and a Retrofit API for fetching them. The constants with %s or
 * %d are String.format templates, filled in per call; those without placeholders are used as they
 * stand. Each URL is absolute, so passing one as a @Url argument replaces the client's base URL.
 */
package com.bratavio.plugin.playerplugin.logic.network

import com.lorvirel.common.network.RetrofitClient

object ApiVideoService {

    /**
     * Format templates: %s takes a string and %d an integer. For example, key "abc", page 1 and
     * pageSize 20 give ...key=abc&page=1&pageSize=20. String.format does not URL-encode, so the
     * key must be encoded first.
     */
    const val search_video_url = "https://api.ztcgi.com/api/v2/search/videoV2?key=%s&page=%d&pageSize=%d"
    /**
     * This URL has no placeholders, so it is passed as it stands.
     */
    const val home_type_url = "https://api.ztcgi.com/api/term/home_fenlei"
    const val customtags_url = "https://api.ztcgi.com/api/tv_customTags/list?category_id=%s"
    /**
     * Takes id, page and count. The tpl4 form below takes only id and page, so it has one
     * placeholder fewer.
     */
    const val video_bytagid_url_v2 = "https://japi.zxfmj.com/api/dyTag/tpl2_data?id=%s&page=%d&count=%d"
    const val video_bytagid_url_v4 = "https://japi.zxfmj.com/api/dyTag/tpl4_data?id=%s&page=%d"
    const val video_detail_url = "https://api.ztcgi.com/api/video/detailv2?id=%s"
    const val filter_video_url = "https://api.ztcgi.com/api/crumb/filterOptions?fcate_pid=%s"
    const val short_video_detail_url = "https://api.ztcgi.com/api/detail?vid=%s"
    const val video_slide_url = "https://api.ztcgi.com/api/slide/list?pos_id=%s"
    const val video_category_url = "https://api.ztcgi.com/api/tv_dyTag/list?category_id=%s"
    /**
     * Takes the category id only, with no paging.
     */
    const val video_bycategoryid_url = "https://japi.zxfmj.com/api/dyTag/hand_data?category_id=%s"
    const val video_bytagid_url = "https://api.ztcgi.com/api/tv_dyTag/tpl1_list?id=%s&page=%d&count=%d"
    const val video_customtags_url = "https://api.ztcgi.com/api/special/detail"
    const val short_video4tag_url = "https://api.ztcgi.com/api/crumb/shortList"
    const val crumb_video_url = "https://api.ztcgi.com/api/crumb/list"
    const val video_guess_url = "https://api.ztcgi.com/api/video/tv_guessRecommend?id=%s"
    const val image_host_url = "https://api.ztcgi.com/api/resourceDomainConfig"

    /**
     * Built once, on first use, with the same base URL and options as ApiService's client. It is
     * still a separate client and a separate IApi instance.
     */
    val iApi: IApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val client = RetrofitClient()
        client.setBaseUrl(ApiService.OTT_HTTP_URL)
        client.setLogBody(false)
        client.setUseGson(true)
        client.setTrustAll(false)
        client.createService(IApi::class.java) as IApi
    }
}
