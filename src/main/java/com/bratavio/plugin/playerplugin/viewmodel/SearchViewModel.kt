/*
 * Runs paged keyword video searches and publishes the results, a paging status and a result-count
 * toast through LiveData. search resets the page on refresh, and the block given to launchUI
 * fetches one page and posts the status.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import app.log.Logger
import androidx.lifecycle.MutableLiveData
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.network.ContentVideoRepository

class SearchViewModel : DataViewModel() {

    val loadingState = MutableLiveData<List<SimpleVideoInfo>?>()
    val pagingState  = MutableLiveData<String>()
    val toastState   = MutableLiveData<String>()

    /**
     * Next page to request. It only advances after a full page, so a new keyword needs isRefresh
     * to start again at 1.
     */
    var page     = 1
    val pageSize = 30

    fun search(keyword: String, isRefresh: Boolean) {
        if (isRefresh) page = 1
        Logger.i(this, "searchVideos: $keyword, $page")
        this.launchUI(loadingState, null, false, isRefresh, {
            val resp = ContentVideoRepository.searchVideos(keyword, pageSize, page)
            toastState.postValue("搜索到: ${resp.total} 条结果")
            val list = resp.data
            // A full page means more may follow. For example, 30 items moves page from 1 to 2 and
            // posts "loadMore", while 12 items or null data posts "noMore" and leaves page
            // unchanged.
            if ((list?.size ?: 0) >= pageSize) {
                page++
                pagingState.postValue("loadMore")
            } else {
                pagingState.postValue("noMore")
            }
            resp
        })
    }
}
