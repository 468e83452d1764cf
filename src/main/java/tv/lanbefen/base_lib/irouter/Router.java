/*
 * Static facade that forwards each routing call to the one IRouterLoader set by init. Before init,
 * or after init with null, each call is silently dropped and no callback fires. The one-argument
 * init replaces only the loader and leaves the process flag unchanged. A second init call replaces
 * the earlier loader for all later calls.
 */
package tv.lanbefen.base_lib.irouter;

import android.os.Bundle;

import tv.lanbefen.base_lib.irouter.listener.IProviderCall;
import tv.lanbefen.base_lib.irouter.listener.IProviderMethodCall;
import tv.lanbefen.base_lib.irouter.listener.StartCallback;

/**
 *
 * 路由器
 * <p>
 * 以 IRouterLoader 实现调用不同的引擎的功能
 */
public class Router {

    private static IRouterLoader routerLoader;
    private static boolean mIsProcess;

    public static void init(IRouterLoader loader) {
        routerLoader = loader;
    }

    public static void init(IRouterLoader loader,boolean isProcess) {
        routerLoader = loader;
        mIsProcess = isProcess;
    }

    /**
     * The null callback is passed on to the loader unchanged, as in the other single-argument
     * start calls.
     */
    public static void loadPlugin(String plugin) {
        loadPlugin(plugin, null);
    }


    public static void loadPlugin(String plugin,  StartCallback callback) {
        if (routerLoader != null) {
            routerLoader.loadPlugin(plugin, callback);
        }
    }

    public static void startActivity(String path) {
        startActivity(path, null);
    }

    public static void startActivity(String path,  StartCallback callback) {
        if (routerLoader != null) {
            routerLoader.startActivity(path, callback);
        }
    }

    /**
     * 启动一个 插件里的 Service
     */
    public static void startService(String path) {
        startService(path, null);
    }

    public static void startService(String path, StartCallback callback) {
        if (routerLoader != null) {
            routerLoader.startService(path, callback);
        }
    }

    /**
     * 获取 插件里的 实现类的实例
     *
     * @param path 路径
     * @param <T>  类型
     */
    public static <T extends IProvider> void getProvider(String path, IProviderCall<T> call) {
        // Unlike the start calls, this one drops the request when the callback is null, so the
        // loader is never asked.
        if (call != null && routerLoader != null) {
            routerLoader.getProvider(path,call);
        }
    }

    /**
     * 不返回实例，直接调用方法以 Bundle 返回
     *
     * @param path      Route 路径
     * @param bundle    调用参数
     * @param callback  结果回调
     */
    public static void getProviderMethod(String path, Bundle bundle, IProviderMethodCall callback) {
        if (callback != null && routerLoader != null) {
            routerLoader.getProviderMethod(path, bundle, callback);
        }
    }

    /**
     * Returns the flag given to the two-argument init, or false if that form was never called.
     */
    public static boolean isProcess(){
        return mIsProcess;
    }

    public static void preLoadPlugin(String gitRepo,String version,StartCallback callback) {
        // A null callback drops the preload as well.
        if (callback != null && routerLoader != null) {
            routerLoader.preLoadPlugin(gitRepo,version,callback);
        }
    }

}
