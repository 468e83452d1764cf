/*
 * Resolves router paths of the form "partKey/name?query" to plugins, then hands out providers,
 * calls provider methods, or starts plugin components. Each entry point splits the path at its
 * first "/" and finds the plugin zip with PluginZipLocator. It checks whether the plugin is
 * loaded, and if not, queues a load on PluginExecutors' work executor through PluginEnterManager.
 * Loads and component starts both attach a "plugin-base" bundle under KEY_EXTRAS_BASE_PLUGIN. The
 * EnterCallback adapters turn loading-view show and close into StartCallback.beforeStart and
 * afterStart, so work that must wait for a load runs in afterStart. Failures mostly reach the
 * caller's onError instead of being thrown.
 */
package app.plugin.router

import host.PluginEnterManager
import host.PluginExecutors

import app.log.log
import app.network.AppContextHolder

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.tencent.shadow.dynamic.host.EnterCallback

import java.io.File

import tv.lanbefen.base_lib.irouter.IProvider
import tv.lanbefen.base_lib.irouter.IRouterLoader
import tv.lanbefen.base_lib.irouter.Router
import tv.lanbefen.base_lib.irouter.RouterAgent
import tv.lanbefen.base_lib.irouter.RouterManager
import tv.lanbefen.base_lib.irouter.data.BundleData
import tv.lanbefen.base_lib.irouter.listener.IProviderCall
import tv.lanbefen.base_lib.irouter.listener.IProviderMethodCall
import tv.lanbefen.base_lib.irouter.listener.StartCallback

/**
 * Holds no fields, so every call re-reads RouterManager's provider cache and impl registry instead
 * of remembering which plugins it has loaded.
 */
class PluginRouteLoader : IRouterLoader {

    /**
     *  1、异步加载  IProvider
     *  2、runable : 异步线程执行task
     *  3、在执行之前判断插件是否已加载
     *  4、未加载 先加载 后调用 已加载直接调用
     */
    override fun <T : IProvider?> getProvider(providerPath: String, call: IProviderCall<T>?) {
        // The path checks throw inside this try, so a bad path reaches call.onError instead of the
        // caller.
        try {
            if (TextUtils.isEmpty(providerPath)) {
                throw IllegalArgumentException("不支持的path==$providerPath")
            } else if (!providerPath.contains("/")) {
                throw IllegalArgumentException("不支持的path==$providerPath")
            }
            // Only the first "/" splits the path: "shop/cart" gives partKey "shop" and
            // providerName "cart", while "a/b/c" gives providerName "b/c".
            val partKey = providerPath.substring(0, providerPath.indexOf("/"))
            val providerName = providerPath.substring(providerPath.indexOf("/") + 1)
            val cacheProviders = RouterManager.getCacheProviders()
            // The cache is keyed by partKey, then by provider name. A cached partKey counts as a
            // loaded plugin, so a provider name missing from it is an error and the plugin is not
            // reloaded.
            var providerF = cacheProviders.containsKey(partKey)
            if (providerF) {
                log("getProvider", "plugin isLoad : $partKey")
                val groupMap = cacheProviders[partKey]
                providerF = groupMap != null && groupMap.containsKey(providerName)
                if (providerF) {
                    val meta = groupMap!![providerName]
                    try {
                        // T is erased, so this cast is not checked here. An AbstractMethodError
                        // thrown from the caller's onEndLoad is swallowed, and the cache log below
                        // still runs.
                        call?.onEndLoad(meta!!.iProvider as T)
                    } catch (e: AbstractMethodError) {
                    }
                    log("getProvider", "plugin isLoad : getProvider from cache ")
                } else {
                    throw IllegalArgumentException("不支持的path==$providerPath")
                }
            } else {
                // Reached only when nothing is cached for partKey. A zip path must exist before
                // any load is tried.
                val pluginZip = PluginZipLocator.locate(partKey)
                if (TextUtils.isEmpty(pluginZip)) {
                    throw IllegalArgumentException("暂不支持, 未找到plugin apk 路径: $providerPath")
                }
                val impl = RouterManager.getImpl(partKey)
                // The plugin is loaded only when no router impl is registered for partKey. When an
                // impl exists but its providers are not cached, the path is not supported.
                if (impl == null) {
                    val loadPluginBundle = Bundle()
                    loadPluginBundle.putString("pluginZipPath", pluginZip)
                    loadPluginBundle.putString("KEY_PLUGIN_PART_KEY", partKey)
                    // ProviderLoadCallback repeats the cache lookup in afterStart, after the
                    // loaded plugin has had a chance to fill RouterManager's cache.
                    loadPluginAsync(loadPluginBundle, ProviderLoadCallback(partKey, providerName, call, providerPath))
                } else {
                    throw IllegalArgumentException("不支持的path==$providerPath")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // With a null call, the failure is only printed.
            call?.onError(e)
        }

    }

    /**
     * 1、可获取返回值
     * 2、入参支持 Bundle
     * */
    override fun getProviderMethod(providerPath: String, input: Bundle, call: IProviderMethodCall?) {
        // This method has no surrounding try, so these path and zip checks throw straight to the
        // caller. Only failures from the provider call itself go to call.onError.
        if (TextUtils.isEmpty(providerPath)) {
            throw IllegalArgumentException("不支持的path==$providerPath")
        } else if (!providerPath.contains("/")) {
            throw IllegalArgumentException("不支持的path==$providerPath")
        }
        val partKey = providerPath.substring(0, providerPath.indexOf("/"))
        val methodName = providerPath.substring(providerPath.indexOf("/") + 1)
        val pluginZip = PluginZipLocator.locate(partKey)
        if (TextUtils.isEmpty(pluginZip)) {
            throw IllegalArgumentException("暂不支持, 未找到plugin apk 路径: $providerPath")
        }
        // Uses isPluginLoaded rather than the provider cache, so it also covers the case where
        // Router.isProcess() is true.
        val flag = isPluginLoaded(partKey)
        if (!flag) {
            val loadPluginBundle = Bundle()
            loadPluginBundle.putString("pluginZipPath", pluginZip)
            loadPluginBundle.putString("KEY_PLUGIN_PART_KEY", partKey)
            // Only afterStart is overridden, so a load failure reaches this object's inherited
            // onError, not call.
            loadPluginAsync(loadPluginBundle, object : StartCallback() {
                override fun afterStart() {
                    callProviderMethod(partKey, methodName, input, call)
                }
            })
        } else {
            callProviderMethod(partKey, methodName, input, call)
        }
    }

    /**
    * zip插件包添加分包
    * path : “component-aex/test?key=values&key2=values2”
    * 　partKey-"component-aex" activity-”test“  paramsFormat-”?key=values&key2=values2“
    * 参数只支持Bundle
    * */
    override fun startActivity(path: String, callback: StartCallback?) {
        // The numeric id is passed unchanged to PluginEnterManager.enter through
        // startPluginComponent; startService differs only in the id it passes.
        startPluginComponent(1002, path, callback)
    }

    /**
     * zip插件包添加分包
     * path : “component-aex/test?key=values&key2=values2”
     * 　partKey-"component-aex" service-”test“  paramsFormat-”?key=values&key2=values2“
     * 参数只支持Bundle
     * */
    override fun startService(path: String, callback: StartCallback?) {
        startPluginComponent(1005, path, callback)
    }

    /**
     * split compile project/library
     * */
    override fun loadPlugin(partKey: String, callback: StartCallback?) {
        // There is no isPluginLoaded check, so each call queues a fresh enter request with the
        // default load id.
        try {
            if (TextUtils.isEmpty(partKey)) {
                throw IllegalArgumentException("不支持的path==$partKey")
            }
            val pluginZip = PluginZipLocator.locate(partKey)
            if (TextUtils.isEmpty(pluginZip)) {
                throw IllegalArgumentException("暂不支持, 未找到pluginZip包， partKey= $partKey")
            }
            val loadPluginBundle = Bundle()
            loadPluginBundle.putString("pluginZipPath", pluginZip)
            loadPluginBundle.putString("KEY_PLUGIN_PART_KEY", partKey)
            loadPluginAsync(loadPluginBundle, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(e)
        }
    }

    /**
     * @param partKey plugin partKey
     * @param pluginZipPath split pluginZip  path
     * @param callback
     *
     */
    override fun preLoadPlugin(partKey: String, pluginZipPath: String, callback: StartCallback?) {
        // Unlike loadPlugin, this method takes the zip path from the caller instead of
        // PluginZipLocator. It calls enter on the calling thread, not the work executor, and
        // attaches no plugin-base bundle.
        if (TextUtils.isEmpty(partKey)) {
            callback?.onError(Exception("partKey is null"))
            return
        }
        try {
            log("--==>", "预加载插件路径pluginZip is：$pluginZipPath")
            log("--==>", "预加载插件路径是否存在 is ：${File(pluginZipPath).exists()}")
            if (!File(pluginZipPath).exists()) {
                callback!!.onError(Exception("插件不存在"))
                return
            }
            // 加载插件基础信息
            val loadPluginBundle = Bundle()
            loadPluginBundle.putString("pluginZipPath", pluginZipPath)
            loadPluginBundle.putString("KEY_PLUGIN_PART_KEY", partKey)
            PluginEnterManager.get().enter(AppContextHolder.get(), 1008, loadPluginBundle, PreloadEnterCallback(callback))
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    /**
     * A null result produces no callback at all. Only an exception from RouterAgent reaches
     * call.onError.
     */
    private fun callProviderMethod(partKey: String, methodName: String, input: Bundle?, call: IProviderMethodCall?) {
        try {
            val result: Bundle? = RouterAgent.getInstance().call(AppContextHolder.get(), partKey, methodName, input)
            if (call != null && result != null) {
                call.onEndLoad(result)
            }
        } catch (e: Exception) {
            call?.onError(e)
        }
    }

    /**
     * id is the enter id forwarded to PluginEnterManager once the plugin is known to be loaded.
     */
    private fun startPluginComponent(id: Long, path: String, callback: StartCallback?) {
        try {
            if (TextUtils.isEmpty(path) || !path.contains("/")) {
                throw IllegalArgumentException("不支持的path==$path")
            }
            val tempPath = path.substring(0, path.indexOf("/"))
            val pluginZip = PluginZipLocator.locate(tempPath)
            // Before the plugin is loaded this lookup can return null, because findClassName needs
            // a loaded plugin or a registered impl. That is why afterStart below resolves it
            // again.
            val activityName = findClassName(path, tempPath)
            val params = parseQueryBundle(path)

            if (TextUtils.isEmpty(pluginZip)) {
                throw IllegalArgumentException("暂不支持, 未找到plugin apk 路径: $path")
            }
            val loadPluginBundle = Bundle().apply {
                putString("pluginZipPath", pluginZip)
                putString("KEY_PLUGIN_PART_KEY", tempPath)
                putString("KEY_ACTIVITY_CLASSNAME", activityName)
                // params is null when the path has no "?", and the bundle then holds null under
                // KEY_EXTRAS.
                putBundle("KEY_EXTRAS", params)
            }
            if (!isPluginLoaded(tempPath)) {
                loadPluginAsync(loadPluginBundle, object : StartCallback() {
                    override fun afterStart() {
                        // the class name can only be resolved once the plugin is loaded
                        val activityName_ = findClassName(path, tempPath)
                        loadPluginBundle.putString("KEY_ACTIVITY_CLASSNAME", activityName_)
                        // The same bundle, now holding the resolved class name and the base-plugin
                        // extras added by the load, is queued for a second enter with the caller's
                        // id.
                        enterPluginAsync(id, loadPluginBundle, callback)
                    }

                    override fun onError(e: Exception?) {
                        callback?.onError(e)
                    }
                })
            } else {
                enterPluginAsync(id, loadPluginBundle, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(e)
        }
    }

    /**
     * The locator result for "plugin-base" is stored as it is, even if it is empty.
     */
    private fun createBasePluginBundle(): Bundle {
        return Bundle().apply {
            putString(
                    "pluginZipPath",
                    PluginZipLocator.locate("plugin-base")
            )
            putString("KEY_PLUGIN_PART_KEY", "plugin-base")
        }
    }

    private fun parseQueryBundle(path: String): Bundle? {
        if (path.contains("?")) {
            val bundle = Bundle()
            // Example: "p/test?x=1&y=2" yields x="1" and y="2", with values stored undecoded. A
            // pair without "=" throws ArrayIndexOutOfBoundsException, which startPluginComponent's
            // catch passes to callback.onError, and "x=1=2" keeps only "1".
            val temp = path.substring(path.indexOf("?") + 1)
            val pairs = temp.split("&").toTypedArray()
            for (pair in pairs) {
                val keys = pair.split("=").toTypedArray()
                bundle.putString(keys[0], keys[1])
            }
            return bundle
        }
        return null
    }

    private fun findClassName(path: String, splitApk: String): String? {
        var className: String? = null
        // The key is the text between the first "/" and the first "?": "p/test?k=v" gives "test",
        // and "p/test" also gives "test".
        val activityKey: String? = if (path.contains("?")) {
            path.substring(path.indexOf("/") + 1, path.indexOf("?"))
        } else {
            path.substring(path.indexOf("/") + 1)
        }
        // In this branch the class map comes from the plugin's own "router" method, which returns
        // a BundleData under "data". In the other branch it comes from the impl's register() map.
        if (Router.isProcess()) {
            if (!isPluginLoaded(splitApk)) {
                return null
            }
            val bundle = RouterAgent.getInstance().call(AppContextHolder.get(), splitApk, "router")
            if (bundle.getSerializable("data") != null) {
                val map = (bundle.getSerializable("data") as BundleData<*, *>).newsMap
                if (map != null && !map.isEmpty()) {
                    // A missing key leaves className null, as in the in-process branch below.
                    className = map[activityKey]?.toString()
                }
            }
        } else {
            // No registered impl means no map, so className stays null.
            val irouter = RouterManager.getImpl(splitApk)
            if (irouter != null) {
                val map = irouter.register()
                if (map != null && !map.isEmpty()) {
                    className = map[activityKey]
                }
            }

        }
        return className
    }

    private fun isPluginLoaded(partKey: String): Boolean {
        var isPluginLoaded = false
        // This branch asks the plugin's "router" method with the check flag set. A non-null reply
        // means the plugin is loaded, and any exception counts as not loaded.
        if (Router.isProcess()) {
            try {
                val bundle = Bundle()
                bundle.putBoolean("key_check_host_contentP_state", true)
                val call = RouterAgent.getInstance().call(AppContextHolder.get(), partKey, "router", bundle)
                isPluginLoaded = call != null
            } catch (e: Exception) {
            }
        } else {
            // Outside that mode, a plugin counts as loaded once RouterManager holds an impl for
            // its partKey.
            isPluginLoaded = RouterManager.getImpl(partKey) != null
        }
        return isPluginLoaded
    }

    private fun loadPluginAsync(bundle: Bundle, callback: StartCallback?) {
        // Every load goes through the shared work executor, so the caller returns before loading
        // starts and learns the outcome only through the callback.
        PluginExecutors.get().workExecutor.execute {
            enterPluginDefault(bundle, this@PluginRouteLoader, callback)
        }
    }

    /**
     * loader is always this instance. The base-plugin bundle is added to the caller's bundle in
     * place before enter is called with the load id.
     */
    private fun enterPluginDefault(bundle: Bundle, loader: PluginRouteLoader, callback: StartCallback?) {
        try {
            val pluginBaseBundle = loader.createBasePluginBundle()
            bundle.putBundle("KEY_EXTRAS_BASE_PLUGIN", pluginBaseBundle)
            PluginEnterManager.get().enter(AppContextHolder.get(), 1001, bundle, LoadEnterCallback(callback))
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }


    /**
     * Same threading as loadPluginAsync, but the enter id comes from the caller, and
     * StartEnterCallback relays the result.
     */
    private fun enterPluginAsync(id: Long, bundle: Bundle, callback: StartCallback?) {
        PluginExecutors.get().workExecutor.execute {
            enterPluginWithId(bundle, this@PluginRouteLoader, id, callback)
        }
    }

    private fun enterPluginWithId(bundle: Bundle, loader: PluginRouteLoader, id: Long, callback: StartCallback?) {
        try {
            val pluginBaseBundle = loader.createBasePluginBundle()
            bundle.putBundle("KEY_EXTRAS_BASE_PLUGIN", pluginBaseBundle)
            PluginEnterManager.get().enter(AppContextHolder.get(), id, bundle, StartEnterCallback(callback))
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    /**
     * afterStart is tied to the loading view closing, not to onEnterComplete, which is ignored.
     * The follow-up work in the afterStart overrides above therefore runs when enter closes that
     * view.
     */
    private class LoadEnterCallback(private val callback: StartCallback?) : EnterCallback {

        override fun onShowLoadingView(view: View) {
            callback?.beforeStart()
        }

        override fun onCloseLoadingView() {
            callback?.afterStart()
        }

        override fun onEnterComplete() {
        }
    }

    /**
     * Has the same mapping as LoadEnterCallback and is used only by preLoadPlugin.
     */
    private class PreloadEnterCallback(private val callback: StartCallback?) : EnterCallback {

        override fun onShowLoadingView(view: View) {
            callback?.beforeStart()
        }

        override fun onCloseLoadingView() {
            callback?.afterStart()
        }

        override fun onEnterComplete() {
        }
    }


    /**
     * Has the same mapping again and is used for component starts, so the caller's beforeStart and
     * afterStart bracket the enter call.
     */
    private class StartEnterCallback(private val callback: StartCallback?) : EnterCallback {

        override fun onShowLoadingView(view: View) {
            callback?.beforeStart()
        }

        override fun onCloseLoadingView() {
            callback?.afterStart()
        }

        override fun onEnterComplete() {
        }
    }

    /**
     * loadPlugin开始异步加载 后
     * 同步执行 return 并closeLoadingView
     */
    private class ProviderLoadCallback<T : IProvider?>(
            private val pluginKey: String, private val providerName: String,
            private val call: IProviderCall<T>?, private val providerPath: String
    ) : StartCallback() {

        /**
         * These exceptions are thrown out of afterStart into whatever invoked onCloseLoadingView.
         * They are not passed to call.onError, unlike the matching cache checks in getProvider.
         */
        override fun afterStart() {
            val cacheProviders = RouterManager.getCacheProviders()
            var isLoad = cacheProviders.containsKey(pluginKey)
            if (!isLoad) {
                throw IllegalArgumentException("不支持的path==$providerPath")
            }
            log("afterStart", "plugin isLoad : $pluginKey")
            val groupMap = cacheProviders[pluginKey]
            isLoad = groupMap != null && groupMap.containsKey(providerName)
            if (isLoad) {
                val meta = groupMap!![providerName]
                try {
                    // As in getProvider, the cast is unchecked and an AbstractMethodError from
                    // onEndLoad is swallowed.
                    call?.onEndLoad(meta!!.iProvider as T)
                } catch (e: AbstractMethodError) {
                }
            } else {
                throw IllegalArgumentException("不支持的path==$providerPath")
            }
        }

        override fun onError(e: Exception?) {
            // Failures reported by the load path itself are forwarded to the provider caller.
            call?.onError(e)
        }
    }


}
