/*
 * Serves the history and favorites screens from the local database. loadHistoryList publishes one
 * table's rows through historyLiveData. deleteVideo and checkFavorite change rows on an IO
 * coroutine and report success to a callback on the main thread. loadHistoryList and checkFavorite
 * choose the table by a type string, while deleteVideo chooses it by the item's class.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.MutableLiveData
import app.controller.LoginManager
import app.log.Logger
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo
import com.bratavio.plugin.playerplugin.logic.network.VideoDetailRepository
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel : DataViewModel() {

    /**
     * Starts as a live data object and only this class can reassign it; when it is null,
     * loadHistoryList posts nothing.
     */
    var historyLiveData: MutableLiveData<Any>? = MutableLiveData<Any>()
        private set

    fun loadHistoryList(type: String) {
        Logger.info(this, "getHistoryList")
        val result = ApiResponse<Any>()
        historyLiveData?.let {
            // The list is returned with dataStatus 0 also when the chosen table is empty, so an
            // emptied list replaces the one shown.
            it.launchUI(dataStatus = true, block = {
                // type "0" is the watch history, anything else the favorites
                val db = Logger.getDatabase(this)
                val list = if (type == "0") {
                    db.getHistoryVideoDao().loadAll()
                } else {
                    db.getFavoriteVideoDao().loadAll()
                }
                result.dataStatus = 0
                result.data = list
                result
            })
        }
    }

    fun deleteVideo(data: Any, callBack: (Boolean) -> Unit) {
        // A new scope with no link to the view model, so the delete is not cancelled when the
        // screen goes away.
        CoroutineScope(Dispatchers.IO).launch {
            var result = 0
            try {
                if (data is HistoryVideo) {
                    // A guest skips the server call; a logged-in user with a null id throws here,
                    // so the local row is kept and the callback gets false.
                    if (LoginManager.getInstance().isLoggedIn()) {
                        VideoDetailRepository.removeHistory(
                            data.videoId,
                            LoginManager.getInstance().getUserId()!!
                        )
                    }
                    result = Logger.getDatabase(this).getHistoryVideoDao().delete(data)
                } else {
                    // Any item that is not a HistoryVideo must be a FavoriteVideo; any other class
                    // throws and ends as false.
                    data as FavoriteVideo
                    if (LoginManager.getInstance().isLoggedIn()) {
                        VideoDetailRepository.removeFavorite(
                            data.videoId,
                            LoginManager.getInstance().getUserId()!!
                        )
                    }
                    result = Logger.getDatabase(this).getFavoriteVideoDao().delete(data)
                }
            } catch (e: Exception) {
                result = 0
            }
            withContext(Dispatchers.Main) {
                // True only when the DAO reports more than zero deleted rows, so deleting a row
                // that is already gone reports false.
                callBack(result > 0)
            }
        }
    }

    fun checkFavorite(type: String, callBack: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only an exception turns this false; clearing a table that is already empty still
            // reports true.
            var result = true
            try {
                if (type == "0") {
                    Logger.getDatabase(this).getHistoryVideoDao().deleteAll()
                } else {
                    Logger.getDatabase(this).getFavoriteVideoDao().deleteAll()
                }
            } catch (e: Exception) {
                result = false
            }
            withContext(Dispatchers.Main) {
                callBack(result)
            }
        }
    }

}
