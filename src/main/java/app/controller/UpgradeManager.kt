/*
 * Asks the server for upgrade data on an IO coroutine and, when data is present, has
 * DownloadManager fetch the package unless a file with that name already matches its MD5.
 */
package app.controller

import com.bratavio.plugin.playerplugin.logic.network.HomePageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradeManager private  constructor() {

    companion object {
        /**
         * Created once, on first access, under synchronization.
         */
        private val HOLDER : Lazy<UpgradeManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            UpgradeManager()
        }

        val instance: UpgradeManager by HOLDER
    }


    fun startUpgradeCheck() {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HomePageRepository.checkUpgradeApp()
            response.data?.let {
                if(!DownloadManager.getOrCreate().isFileValid(it.appName, it.upgradeMd5)){
                    DownloadManager.getOrCreate().downloadFile(it.upgradeUrl, it.appName, it.upgradeMd5)
                }
            }
        }
    }

}
