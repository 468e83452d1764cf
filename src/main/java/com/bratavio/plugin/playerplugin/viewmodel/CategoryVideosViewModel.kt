/*
 * Supplies category lists, custom tag lists, paged video lists and video options to observers
 * through LiveData, filling them from DAOs and ContentVideoRepository inside coroutines. Both
 * video loaders share one pageNumber counter: a refresh resets it to 1, and only a full page of
 * pageSize results moves it forward. loadMoreStatus tells the UI whether another page can be
 * requested. Special-detail categories load in one request and post "noMore".
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.network.ContentVideoRepository
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import kotlinx.coroutines.launch
import app.log.Logger
import com.bratavio.plugin.playerplugin.logic.model.*

class CategoryVideosViewModel : DataViewModel() {

    //视频列表
    var videoListLiveData = MediatorLiveData<List<SimpleVideoInfo>>()
    //下拉加载的状态
    val loadMoreStatus = MutableLiveData<String>()

    val categoryListLiveData = MutableLiveData<List<CategoryInfo>>()
    val secondaryCategoryListLiveData = MutableLiveData<List<CustomTags>>()

    val videoOptionsLiveData = MutableLiveData<List<VideoOptions>>()

    // Both video loaders use this one counter, so calling one after the other without a refresh
    // continues from the page the other reached.
    private var pageNumber = 1
    // With 12, a response of 12 items advances the page and posts "loadMore", while 11 or fewer
    // posts "noMore".
    private val pageSize = 12

    // Reads the categories of the given type from the local database and posts that list.
    fun loadCategories(categoryType: String) {
        viewModelScope.launch {
            val result = Logger.database(this).categoryDao.findByType(categoryType)
            categoryListLiveData.postValue(result)
        }
    }

    // Reads the custom tags of the given type from the local database and posts that list.
    fun loadSecondaryCategories(categoryType: String) {
        viewModelScope.launch {
            val result = Logger.database(this).customTagsDao.findByType(categoryType)
            secondaryCategoryListLiveData.postValue(result)
        }
    }

    fun loadCategoryVideos(categoryId: String, categoryType: String, isRefresh: Boolean) {
        // The reset happens before launching, so a refresh always requests page 1.
        if (isRefresh) {
            pageNumber = 1
        }
        launchUI(videoListLiveData, isRefresh = isRefresh, request = {
            if (categoryId.contains("special-detail")) {
                // 获取专题分类视频
                val response = ApiResponse<List<Any>>().apply {
                    // The special result is repackaged so that its nested video list becomes data,
                    // with the same status and message, matching what the other branch returns.
                    val special =
                        ContentVideoRepository.getCustomTasSpecialVideosByCategoryId(categoryId)
                    data = special.data?.video
                    dataStatus = special.dataStatus
                    msg = special.msg
                }
                // Special categories have no paging, so the UI is told that nothing more can be
                // loaded.
                loadMoreStatus.postValue("noMore")
                response
            } else {
                // 普通分类视频
                var result =
                    ContentVideoRepository.getCustomTasVideosByCategoryId(
                        categoryId,
                        categoryType,
                        pageNumber
                    )
                val size = result.data?.size ?: 0
                // For example, if page 1 returns 12 items, pageNumber becomes 2 for the next call.
                if (size >= pageSize) {
                    pageNumber++
                    loadMoreStatus.postValue("loadMore")
                } else {
                    loadMoreStatus.postValue("noMore")
                }
                result
            }
        })
    }

    fun loadVideosByCategoryId(categoryId: String, isRefresh: Boolean) {
        if (isRefresh) {
            pageNumber = 1
        }
        // Uses the same paging as loadCategoryVideos but passes pageSize to the repository
        // explicitly.
        launchUI(videoListLiveData, isRefresh = isRefresh, request = {
            val result = ContentVideoRepository.getByCategoryIdVideos(
                categoryId,
                pageSize,
                pageNumber
            )
            val size = result.data?.size ?: 0
            if (size >= pageSize) {
                pageNumber++
                loadMoreStatus.postValue("loadMore")
            } else {
                loadMoreStatus.postValue("noMore")
            }
            result
        })
    }

    fun loadVideoOptions(categoryId: String) {
        launchUI(videoOptionsLiveData, request = {
            ContentVideoRepository.getVideoOptions(categoryId)
        })
    }

}
