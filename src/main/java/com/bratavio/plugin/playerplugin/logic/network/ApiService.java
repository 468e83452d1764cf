package com.bratavio.plugin.playerplugin.logic.network;

import config.ImageConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import ext.Extensions;

import app.sync.AppInfo;
import app.sync.AppVersionInfo;
import app.sync.LocationInfo;
import app.sync.NetworkInfo2;

import com.lorvirel.common.network.RetrofitClient;

/**
 * 接口服务生成器
 */
public final class ApiService {
    private static final String BASE_OTT_HTTP_URL_ONLINE = "https://ott-api.example/";
    private static final String BASE_OTT_HTTP_URL = "http://192.168.2.180:8081/";
    /**
     * Chosen once when the class loads, so flipping the test flag later does not change the base
     * URL of an already built client.
     */
    private static final String OTT_HTTP_URL = ImageConfig.instance.isTest() ? BASE_OTT_HTTP_URL : BASE_OTT_HTTP_URL_ONLINE;
    public static final String IP_SERVICE_URL = "https://ott-ipservice.huan.tv/ip/service/v2";

    public static final ApiService INSTANCE = new ApiService();

    /**
     * SYNCHRONIZED so that concurrent first calls build a single Retrofit client, which uses the
     * base URL fixed above.
     */
    private static final Lazy iApiLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        final RetrofitClient client = new RetrofitClient();
        client.setBaseUrl(ApiService.INSTANCE.getOTT_HTTP_URL());
        client.setLogBody(false);
        client.setUseGson(true);
        client.setTrustAll(false);
        return (IApi) client.createService(IApi.class);
    });

    private ApiService() {
    }

    public final String getOTT_HTTP_URL() {
        return OTT_HTTP_URL;
    }

    public final IApi getIApi() {
        return (IApi) iApiLazy.getValue();
    }

    private static final Lazy developerLazy = LazyKt.lazy(() -> {
        String packageName = Extensions.getContext(ApiService.INSTANCE).getPackageName();
        String versionName = AppVersionInfo.getVersionName(Extensions.getContext(ApiService.INSTANCE));
        long versionCode = AppVersionInfo.getVersionCode(Extensions.getContext(ApiService.INSTANCE));
        // Throws if the package name or version name is null. A lazy whose initializer throws
        // stays unset, so the next call tries again.
        Intrinsics.checkNotNull(packageName);
        Intrinsics.checkNotNull(versionName);
        return new Developer(packageName, versionCode, versionName);
    });

    public final Developer getDeveloper() {
        return (Developer) developerLazy.getValue();
    }

    private static final Lazy deviceLazy = LazyKt.lazy(() -> {
        Device device = new Device();
        // Any failure keeps the fields set so far and leaves the rest unset, and that partial
        // device is cached for all later calls.
        try {
            AppInfo appInfo = AppInfo.INSTANCE;
            device.setDnum(appInfo.getDnum());
            NetworkInfo2 networkInfo = NetworkInfo2.INSTANCE;
            device.setMac(Extensions.ensureMac(networkInfo, networkInfo.getWlanMac(Extensions.getContext(device))));
            device.setEthMac(Extensions.ensureMac(networkInfo, networkInfo.getEthMac()));
            device.setBrand(appInfo.getBrand());
            device.setModel(appInfo.getModel());
            device.setClientType(appInfo.getModel());
        }catch (Exception e){
            e.printStackTrace();
        }
        return device;
    });

    public final Device getDevice() {
        return (Device) deviceLazy.getValue();
    }

    /**
     * There is no catch here, so a failure reaches the caller and the next call tries again.
     */
    private static final Lazy userLazy = LazyKt.lazy(() -> {
        User user = new User();
        user.setCity(LocationInfo.getCity(Extensions.getContext(user)));
        user.setIp(LocationInfo.getIp(Extensions.getContext(user)));
        user.setProvince(LocationInfo.getProvince(Extensions.getContext(user)));
        return user;
    });
    public final User getUser() {
        return (User) userLazy.getValue();
    }
}
