/*
 * Builds the item list for a "mine" screen from a bundled JSON asset and clears app caches on
 * request. Both public methods do their work on the IO dispatcher inside a launch block, then
 * switch to the main dispatcher to publish a result. loadMainData parses the asset, gathers the
 * details of type-0 plates and posts them to mainData. clearCache empties the cache directories, a
 * DAO table and one preferences entry, then shows the outcome.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import app.network.AppContextHolder
import app.network.SharedPrefsHelper
import utils.CacheCleaner
import util.JsonUtil
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.PageModel
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken
import config.ApiConfig
import app.log.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineFragmentViewModel: DataViewModel() {

    private val mainData: MediatorLiveData<ArrayList<Any>> = MediatorLiveData()

    fun getMainData(): MediatorLiveData<ArrayList<Any>> {
        return this.mainData
    }

    fun loadMainData() {
        launch {
            // Created outside the IO block so the main-thread block can read it once the IO block
            // has finished.
            val allData = ArrayList<Any>()
            withContext(Dispatchers.IO) {
                val jsonStr = JsonUtil.readAsset(AppContextHolder.get(), "function.json")
                val type = object : TypeToken<ApiResponse<PageModel>>() {}.type
                val pageData = JsonUtil.fromJson<ApiResponse<PageModel>>(jsonStr, type)

                // If data, homeArrange or plates is null, nothing is added and an empty list is
                // still posted.
                pageData.data?.homeArrange?.plates?.forEach { plates ->
                    if (plates.type == 0 && !plates.plateDetails.isNullOrEmpty()) {
                        // For example, type-0 plates with 3 and 4 details give a list of 7 items
                        // in plate order.
                        allData.addAll(plates.plateDetails)
                        Logger.info(this,"动态网格板块 [${plates.plateName}] 格子数: ${plates.plateDetails.size}")
                    }
                }
            }

            withContext(Dispatchers.Main) {
                Logger.info(this,"获取动态网格内容size： ${allData.size}")
                // LiveData.value may only be set on the main thread.
                this@MineFragmentViewModel.mainData.value = allData
            }
        }
    }

    fun clearCache(requireContext: Context) {
        val dao = Logger.getDatabase(this).videoApiCacheDao()
        launch {
            // Stays false if any step throws, and the remaining steps are skipped.
            val isSuccess = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                try {
                    // 1. 清理内部缓存目录
                    CacheCleaner.clear(requireContext.cacheDir)

                    // 2. 清理外部缓存
                    CacheCleaner.clear(requireContext.externalCacheDir)

                    dao.deleteAll()

                    SharedPrefsHelper.remove(requireContext, ApiConfig.get(), "ApiControllerManager")

                    isSuccess.element = true
                } catch (e: Exception) {
                    Logger.error(this, "clearCache", "清理缓存失败", e)
                }
            }

            // 切回主线程提示用户
            withContext(Dispatchers.Main) {
                if (isSuccess.element) {
                    Logger.show("清理完成")
                } else {
                    Logger.show("清理失败")
                }
            }
        }
    }
}
