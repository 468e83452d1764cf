/*
 * Keeps one lazily created, shared controller configuration in sync for the app. Building the
 * instance launches a main-dispatcher coroutine that registers a never-removed observer on the
 * view model's controller data and then asks the view model to load that data. Each non-null
 * emission copies selected extras into ImageConfig, preloads fonts when a detail font is set, and
 * saves the model as JSON in shared preferences. loadControllerModel and getCacheTime read that
 * saved JSON back, so they return null or the default until a first emission has been stored.
 */
package app.controller

import config.ImageConfig
import config.ApiConfig
import util.JsonUtil
import app.log.Logger
import app.network.SharedPrefsHelper
import com.bratavio.plugin.playerplugin.logic.model.ControllerModel
import com.bratavio.plugin.playerplugin.viewmodel.ControllerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ControllerManager {


    init {

        CoroutineScope(Dispatchers.Main).launch {
            observeControllerData()
            reset()
        }
    }

    /**
     * json字符串全局控制器
     */
    fun loadControllerModel(): ControllerModel? {
        try {
            val json = SharedPrefsHelper.getString(
                Logger.appContext(this),
                ApiConfig.get(), "ApiControllerManager", null
            )

            if (json != null) {
                // Any read or parse failure lands in the catch below, so callers get null rather
                // than an exception.
                return JsonUtil.fromJson(json, ControllerModel::class.java) as ControllerModel?
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 加载缓存时间
     */
    fun getCacheTime(): Long {
        val model = loadControllerModel()
        val cacheTime = model?.extras?.get("cacheTime") as? Double
        // With no stored model, a missing key or a value that is not a Double, the default is 1000
        // × 60 × 30 = 1,800,000; a stored 90000.0 yields 90000.
        val time = cacheTime?.toLong() ?: return (1000 * 60 * 30L)
        // Negative values are clamped to 0, so a result of 0 can mean either 0 or a negative
        // stored value.
        return if (time <= 0L) 0L else time
    }

    fun observeControllerData() {
        ControllerViewModel.instance
            .controllerLiveData.observeForever {
                if (it != null) {
                    Logger.i(this, "ApiControllerManager", "parseData: $it")
                    ImageConfig.setTopTips(it.extras?.get("topTips") as String?)
                    ImageConfig.setQq(it.extras?.get("qq") as String?)
                    ImageConfig.setDetailFont(it.extras?.get("detailFont") as String?)
                    // Preloading depends on the setDetailFont call just above, so these two lines
                    // must stay in this order.
                    if (ImageConfig.getDetailFont() != null) FontManager.preload(Logger.appContext(this))
                    SharedPrefsHelper.putString(
                        Logger.appContext(this),
                        ApiConfig.get(), "ApiControllerManager", JsonUtil.toJson(it)
                    )
                }
            }
    }

    fun reset() {
        ControllerViewModel.instance
            .loadControllerData()
    }


    companion object Holder {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ControllerManager()
        }
    }

}
