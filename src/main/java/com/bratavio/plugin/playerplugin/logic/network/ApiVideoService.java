package com.bratavio.plugin.playerplugin.logic.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.lorvirel.common.network.RetrofitClient;

public final class ApiVideoService {

    /**
     * Format templates: %s takes a string and %d an integer. For example, key "abc", page 1 and
     * pageSize 20 give ...key=abc&page=1&pageSize=20. String.format does not URL-encode, so the
     * key must be encoded first.
     */
    public static final String search_video_url = "https://api.ztcgi.com/api/v2/search/videoV2?key=%s&page=%d&pageSize=%d";
    public static final String home_type_url = "https://api.ztcgi.com/api/term/home_fenlei";
    public static final String customtags_url = "https://api.ztcgi.com/api/tv_customTags/list?category_id=%s";
    public static final String video_bytagid_url_v2 = "https://japi.zxfmj.com/api/dyTag/tpl2_data?id=%s&page=%d&count=%d";
    public static final String video_bytagid_url_v4 = "https://japi.zxfmj.com/api/dyTag/tpl4_data?id=%s&page=%d";
    public static final String video_detail_url = "https://api.ztcgi.com/api/video/detailv2?id=%s";
    public static final String filter_video_url = "https://api.ztcgi.com/api/crumb/filterOptions?fcate_pid=%s";
    public static final String short_video_detail_url = "https://api.ztcgi.com/api/detail?vid=%s";
    public static final String video_slide_url = "https://api.ztcgi.com/api/slide/list?pos_id=%s";
    public static final String video_category_url = "https://api.ztcgi.com/api/tv_dyTag/list?category_id=%s";
    public static final String video_bycategoryid_url = "https://japi.zxfmj.com/api/dyTag/hand_data?category_id=%s";
    public static final String video_bytagid_url = "https://api.ztcgi.com/api/tv_dyTag/tpl1_list?id=%s&page=%d&count=%d";
    public static final String video_customtags_url = "https://api.ztcgi.com/api/special/detail";
    public static final String short_video4tag_url = "https://api.ztcgi.com/api/crumb/shortList";
    public static final String crumb_video_url = "https://api.ztcgi.com/api/crumb/list";
    public static final String video_guess_url = "https://api.ztcgi.com/api/video/tv_guessRecommend?id=%s";
    public static final String image_host_url = "https://api.ztcgi.com/api/resourceDomainConfig";

    private static final Lazy iApiLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        final RetrofitClient client = new RetrofitClient();
        client.setBaseUrl(ApiService.INSTANCE.getOTT_HTTP_URL());
        client.setLogBody(false);
        client.setUseGson(true);
        client.setTrustAll(false);
        return (IApi) client.createService(IApi.class);
    });

    private ApiVideoService() {
    }

    public static final ApiVideoService INSTANCE = new ApiVideoService();

    public final IApi getIApi() {
        return (IApi) iApiLazy.getValue();
    }
}
