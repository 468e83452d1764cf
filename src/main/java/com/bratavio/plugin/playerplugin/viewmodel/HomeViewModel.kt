/*
 * Loads the home screen's navigation categories and image host map into live data, and checks for
 * an app upgrade. Both loads go through launchUI on the live data that receives the result. The
 * upgrade check runs its request on an IO coroutine and calls the given block back on the main
 * thread.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.controller.DownloadManager
import app.log.Logger
import app.res.StringIds
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo
import com.bratavio.plugin.playerplugin.logic.network.HomePageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : DataViewModel() {

    var typesLiveData = MediatorLiveData<List<NavigationItem>?>()
        private set

    val imageHostLiveData = MediatorLiveData<Map<String, String>?>()
    private val cacheLiveData = MutableLiveData<Any>()

    fun loadTypes() {
        // Unlike loadImageHost, this call passes dataStatus = true.
        typesLiveData.launchUI(dataStatus = true, block = {
            Logger.info(this, "开始获取大分类")
            HomePageRepository.getTypes()
        })
    }

    /**
     * block gets either (null, info) or (message, null). A silent check only gets the first form,
     * and only when DownloadManager finds the file valid against upgradeMd5. For example, a silent
     * check with info present but no valid file calls nothing.
     */
    fun checkUpgrade(silent: Boolean = true, block: ((String?, UpgradeAppInfo?) -> Unit)) {
        if (!silent) {
            Logger.showToast(Logger.getString(this, StringIds.checkingUpgrade))
        }
        CoroutineScope(Dispatchers.IO).launch {
            val response = HomePageRepository.checkUpgradeApp()
            withContext(Dispatchers.Main) {
                val upgradeInfo = response.data as UpgradeAppInfo?
                if (upgradeInfo != null) {
                    if (!silent || DownloadManager.getOrCreate().isFileValid(
                            upgradeInfo.appName,
                            upgradeInfo.upgradeMd5
                        )
                    ) {
                        block.invoke(null, upgradeInfo)
                    }
                } else {
                    // A failed or empty check is reported only when the user asked for it.
                    if (!silent) {
                        block.invoke(response.msg, null)
                    }
                }
            }
        }
    }

    fun loadImageHost() {
        imageHostLiveData.launchUI(block = {
            HomePageRepository.getImageHost()
        })
    }

}
