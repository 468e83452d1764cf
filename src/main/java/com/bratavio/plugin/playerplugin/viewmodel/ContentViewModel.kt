/*
 * Builds the row list for a leanback content page from a type string, publishing it through the
 * videoList LiveData in two stages. loadVideos first cancels any earlier jobs and posts an empty
 * list. Phase one fetches slide videos and custom tags concurrently and returns them as one
 * ApiResponse to launchUI. Once phase one finishes normally, phase two runs on the IO dispatcher.
 * It fetches the categories and a per-type video map, then appends each category's block to a copy
 * of the list and posts it. The row builders set layout fields on the SimpleVideoInfo objects they
 * receive, and categories and tags are written to the local database in the background.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SingleListRow
import app.log.Logger
import app.network.AppContextHolder
import app.player.presenter.VideoDetailPresenterSelector
import app.res.ResourceIds
import app.sync.DisplayInfo
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo
import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.playerplugin.logic.model.Plate
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.SlideVideoInfo
import com.bratavio.plugin.playerplugin.logic.network.ContentVideoRepository
import com.bratavio.plugin.playerplugin.presenter.model.ItemListModel
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Builds the content page rows in two phases: slide and tag rows first, then one titled block per
 * category appended as each one loads. Rows are SectionTitleModel, ItemListModel, ListRow or SingleListRow
 * entries.
 */
class ContentViewModel: DataViewModel() {
    /**
     * Nullable var: every use goes through ?., so if it is set to null, posting and both load
     * phases are silently skipped. Phase two starts from a copy of its current value.
     */
    var videoList: MutableLiveData<ArrayList<Any>>? = MutableLiveData<ArrayList<Any>>()
    /**
     * Posted false for slide types "1" and "2", and true for "3", "4", "50", "67", "99" and "88".
     * It is not posted for any other type, or when the slide response carries null data.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Job returned by launchUI for phase one. Its completion handler is what starts phase two.
     */
    private var loadJob: Job? = null // 第一阶段任务
    /**
     * Started only from loadJob's completion handler. cancelRequests cancels and clears both jobs.
     */
    private var prefetchJob: Job? = null // 第二阶段任务

    // 添加数据栏标题
    private fun addPlateTitle(plate: Plate, videoItems: ArrayList<Any>) {
        val displayInfo = DisplayInfo
        val sectionTitleMarginTop =
            displayInfo.getDimensionPx(ResourceIds.Dimen.marginTop, AppContextHolder.get())
        val sectionTitleMarginBottom =
            displayInfo.getDimensionPx(ResourceIds.Dimen.marginBottom, AppContextHolder.get())

        // A title row is added only when the flag is exactly 1 and the name is non-empty.
        // loadCategoryVideos always sets the flag to 1, so there only an empty or null name
        // suppresses the title.
        if (plate.showPlateName == 1 && !plate.plateName.isNullOrEmpty()) {
            videoItems.add(
                SectionTitleModel(
                    plate.plateName,
                    showTitle = true,
                    marginTop = sectionTitleMarginTop.toInt(),
                    marginBottom = sectionTitleMarginBottom.toInt()
                )
            )
        }
    }

    /**
     * Copied into every item built in this class, so item presenters all receive the same spacing.
     */
    private var plateSpace: Float = PlateBindingCommand.PLATE_SPACE                       // 数据栏间距
    /**
     * Sums the navigation width, its start margin and the pager padding, with the padding counted
     * twice.
     */
    private var otherSpace: Float = PlateBindingCommand.NAVIGATION_WIDTH + PlateBindingCommand.NAVIGATION_MARGIN_START + PlateBindingCommand.PLATE_PAGER_PADDING_NEW * 2 // 除数据栏外占用的其他空间


    //region 首页标签视频加载
    private suspend fun loadCustomTags(type: String, selector: VideoDetailPresenterSelector): ArrayList<Any> {
        val videoList = ArrayList<Any>()

        val tagsApiResponse = ContentVideoRepository.getCustomTags(type)
        Logger.i(this, "createCustomTagComponent", "获取自定义标签 size: ${tagsApiResponse.dataStatus}")
        if (tagsApiResponse.dataStatus == 0) {
            val dataList = tagsApiResponse.data

            if (dataList.isNullOrEmpty()) {
                return videoList
            }

            val listRowAdapter = ArrayObjectAdapter(selector)
            // The adapter keeps the same tag objects, so the index and typeId set below are
            // visible to it even though they are assigned after adding.
            listRowAdapter.addAll(0, dataList)
            videoList.add(SingleListRow(listRowAdapter))
            // Each tag records its position in the response and the requested type before being
            // saved in the background, for example the third tag gets index 2.
            dataList.forEachIndexed { index, customTags ->
                customTags.index = index
                customTags.typeId = type
                saveCustomTag(customTags)
            }
        }

        return videoList
    }
    //endregion

    //region 首页轮播视频等加载
    private suspend fun loadSlideVideos(
        type: String,
        videoDetailPresenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val videoItems = ArrayList<Any>()

        Logger.i(this, "createSlideVideoComponent", "开始获取[type = $type]轮播视频=>")
        val response: ApiResponse<List<SimpleVideoInfo>> =
            ContentVideoRepository.getSlideVideos(type)

        // Null data returns no rows and leaves loadingState untouched. Non-null data then selects
        // one of four layouts by type.
        val slideVideos = response.data ?: return videoItems
        when (type) {
            "1", "2" -> {   //轮播区
                loadingState.postValue(false)
                return buildSlideRow(slideVideos, videoDetailPresenterSelector)
            }

            "3" -> {   //大小轮
                loadingState.postValue(true)
                return buildFeaturedRows(slideVideos, videoDetailPresenterSelector)
            }

            "4", "50", "67", "99" -> {  //综合型(上下数据栏)
                loadingState.postValue(true)
                // Only type "67" passes 1 as the short flag, and "4", "50" and "99" pass 0. The
                // flag is copied into every item's isShort.
                return buildMixedRows(
                    if (type == "67") 1 else 0,
                    slideVideos,
                    videoDetailPresenterSelector
                )
            }

            "88" -> {  //综合型(全部是网格样式)
                loadingState.postValue(true)
                return buildGridRows(slideVideos, videoDetailPresenterSelector)
            }

            else ->
                return videoItems
        }

    }

    /* ---------------- 模板2：轮播区 ---------------- */
    private fun buildSlideRow(
        slideVideos: List<SimpleVideoInfo>,
        presenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val items = ArrayList<Any>()
        // Each input is copied into a new SlideVideoInfo, so unlike the other builders this one
        // leaves the source items unchanged.
        val slideList = ArrayList<SimpleVideoInfo>(slideVideos.size)

        slideVideos.forEach { video ->
            val slideVideoInfo = SlideVideoInfo(1.512f, 0).apply {
                column = 5
                id = video.id
                title = video.title
                thumbnailPath = video.thumbnailPath
                thumbnail = video.thumbnail
                macimg = video.macimg
                plateSpace = this@ContentViewModel.plateSpace
                otherSpace = this@ContentViewModel.otherSpace
            }
            slideList.add(slideVideoInfo)
        }

        // A single ItemListModel holds all slides. An empty response still yields one model with
        // an empty list.
        val itemListModel = ItemListModel().apply {
            list = slideList
        }

        items.add(itemListModel)
        return items
    }

    /* ---------------- 模板1：大小轮 ---------------- */
    private fun buildFeaturedRows(
        slideVideos: List<SimpleVideoInfo>,
        presenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val items = ArrayList<Any>()

        // 大图
        if (slideVideos.size >= 2) {
            // Builds up to three ListRows from fixed slices: items 0–1 (2 columns), 2–5 (4
            // columns) and 6–8 (3 columns). Each row appears only if the list is long enough for
            // the whole slice. For example, 7 videos give the large row and the four-item row,
            // item 6 is dropped, and anything past index 8 is always dropped.
            val largeAdapter = ArrayObjectAdapter(presenterSelector)
            // Picked once per call, so both large items share the same style, either 1 or 3.
            val textStyle = listOf(1, 3).random()
            slideVideos.subList(0, 2).forEach { v ->
                v.apply {
                    column = 2
                    aspectRatio = 1.512f
                    templateLayout = 2
                    this.textStyle = textStyle
                    plateSpace = this@ContentViewModel.plateSpace
                    otherSpace = this@ContentViewModel.otherSpace
                    largeAdapter.add(this)
                }
            }
            items += ListRow(largeAdapter)
        }

        // 上排 4 连横图
        if (slideVideos.size >= 6) {
            val topAdapter = ArrayObjectAdapter(presenterSelector)
            slideVideos.subList(2, 6).forEach { v ->
                v.apply {
                    column = 4
                    aspectRatio = 1.37f
                    textStyle = 2
                    templateLayout = 2
                    plateSpace = this@ContentViewModel.plateSpace
                    otherSpace = this@ContentViewModel.otherSpace
                    topAdapter.add(this)
                }
            }
            items += ListRow(topAdapter)
        }

        // 下排 3 连横图
        if (slideVideos.size >= 9) {
            val bottomAdapter = ArrayObjectAdapter(presenterSelector)
            slideVideos.subList(6, 9)
                .forEach { v ->
                    v.apply {
                        column = 3
                        aspectRatio = 1.37f
                        textStyle = 2
                        templateLayout = 2
                        plateSpace = this@ContentViewModel.plateSpace
                        otherSpace = this@ContentViewModel.otherSpace
                        bottomAdapter.add(this)
                    }
                }
            items += ListRow(bottomAdapter)
        }

        return items
    }

    /* ---------------- 模板3：综合型(上下数据栏) ---------------- */
    private fun buildMixedRows(
        short: Int?,
        slideVideos: List<SimpleVideoInfo>,
        presenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val items = ArrayList<Any>()

        // 大图
        if (slideVideos.size >= 2) {
            // The input objects are mutated in place and added to the adapters as-is.
            val largeAdapter = ArrayObjectAdapter(presenterSelector)
            val textStyle = listOf(1, 3).random()
            slideVideos.subList(0, 2)
                .forEach { v ->
                    v.apply {
                        column = 2
                        aspectRatio = 1.512f
                        templateLayout = 2
                        this.textStyle = textStyle
                        this.isShort = short
                        plateSpace = this@ContentViewModel.plateSpace
                        otherSpace = this@ContentViewModel.otherSpace
                        largeAdapter.add(this)
                    }
                }
            items += ListRow(largeAdapter)
        }

        // 下排 3 连横图
        if (slideVideos.size >= 5) {
            // 从第2个元素开始，避免越界
            val bottomItems = slideVideos.subList(2, slideVideos.size)
            // Every remaining item is kept, and the last chunk may be short. Example: 9 videos
            // leave 7 after the large pair, giving rows of 3, 3 and 1.
            val groupedBottomItems = bottomItems.chunked(3) // 按每组3个元素分组

            groupedBottomItems.forEach { group ->
                val bottomAdapter = ArrayObjectAdapter(presenterSelector) // 为每组创建一个适配器
                group.forEach { v ->
                    v.apply {
                        column = 3
                        aspectRatio = 1.37f
                        textStyle = 2
                        templateLayout = 2
                        this.isShort = short
                        plateSpace = this@ContentViewModel.plateSpace
                        otherSpace = this@ContentViewModel.otherSpace
                    }
                    bottomAdapter.add(v) // 将当前组中的每个元素单独添加到适配器中
                }

                items += ListRow(bottomAdapter) // 将当前组的适配器添加到 items 中
            }
        }

        return items
    }

    /* ---------------- 模板4：综合型(全部是网格样式) ---------------- */
    private fun buildGridRows(
        slideVideos: List<SimpleVideoInfo>,
        presenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val items = ArrayList<Any>()

        // 大图
        if (slideVideos.size >= 2) {
            val largeAdapter = ArrayObjectAdapter(presenterSelector)
            slideVideos.subList(0, 2).forEach { v ->
                v.apply {
                    column = 2
                    aspectRatio = 1.512f
                    templateLayout = 2
                    this.textStyle = 1
                    plateSpace = this@ContentViewModel.plateSpace
                    otherSpace = this@ContentViewModel.otherSpace
                    largeAdapter.add(this)
                }
            }
            items += ListRow(largeAdapter)
        }

        // 下排 4 连横图
        if (slideVideos.size >= 2) {
            // 从第2个元素开始，避免越界
            val bottomItems = slideVideos.subList(2, slideVideos.size)
            val groupedBottomItems = bottomItems.chunked(4) // 按每组4个元素分组

            groupedBottomItems.forEach { group ->
                val bottomAdapter = ArrayObjectAdapter(presenterSelector) // 为每组创建一个适配器

                group.forEach { v ->
                    v.apply {
                        column = 4
                        aspectRatio = 1.37f
                        textStyle = 2
                        templateLayout = 2
                        plateSpace = this@ContentViewModel.plateSpace
                        otherSpace = this@ContentViewModel.otherSpace
                    }
                    bottomAdapter.add(v) // 将当前组中的每个元素单独添加到适配器中
                }

                items += ListRow(bottomAdapter) // 将当前组的适配器添加到 items 中
            }
        }

        return items
    }

    //endregion

    //region 分类视频加载
    private suspend fun loadCategoryVideos(
        categoryInfo: CategoryInfo,
        presetList: List<SimpleVideoInfo>?,
        presenterSelector: VideoDetailPresenterSelector
    ): ArrayList<Any> {
        val items = ArrayList<Any>()

        Logger.i(this, "getCategoryVideo", "开始获取category: ${categoryInfo.name} 下的视频")

        // The category with this exact name is forced onto template 2, and its page size is
        // multiplied by four below.
        if (categoryInfo.name == "随便看看") {
            categoryInfo.template = 2
        }

        /* ---------- 1. 按模板算出分页与列数 ---------- */
        val (pageSize, column, scale, isGridGroup) = when (categoryInfo.template) {
            1    -> arrayOf(6, 6, 0.675f, false)   // 模板1
            2    -> arrayOf(12, 4, 0.675f, false)  // 模板2
            3    -> arrayOf(13, 4, 0.675f, true)   // 模板3
            4    -> arrayOf(10, 5, 0.675f, false)  // 模板4
            else -> arrayOf(10, 4, 0.75f,  true)   // 默认
        } as Array<Any>
        val gridMode = isGridGroup as Boolean
        // Template 2 gives 12. The special category named above gets 12 × 4 = 48 items, shown in
        // rows of 4.
        val realPageSize = if (categoryInfo.name == "随便看看") pageSize as Int * 4 else pageSize as Int // “随便看看”视频数量扩大4倍

        /* ---------- 2. 拿到视频列表：已有就用，没有就再请求 ---------- */
        val videoResp: ApiResponse<List<SimpleVideoInfo>> = if (!presetList.isNullOrEmpty() && presetList.size >= realPageSize) {
            ApiResponse<List<SimpleVideoInfo>>().apply {
                dataStatus = 0
                data       = presetList.take(realPageSize)
            }
        } else {
            ContentVideoRepository.getByCategoryIdVideos(
                categoryInfo.id, realPageSize, 1, categoryInfo.name
            ).apply {
                if (dataStatus == 0) {
                    data = if (!presetList.isNullOrEmpty()) {
                        (presetList + (data ?: emptyList())).take(realPageSize)
                    } else {
                        data?.take(realPageSize)
                    }
                }
            }
        }
        Logger.i(
            this, "getCategoryVideo",
            "获取category: ${categoryInfo.name} ${categoryInfo.id} 下的视频 size: ${videoResp.data?.size}"
        )
        // A failed fetch returns an empty list, so the category contributes neither a title nor
        // rows.
        if (videoResp.dataStatus == 0){
            val category = Plate().apply {
                plateName = categoryInfo.name
                showPlateName = 1
            }
            // 3.0 添加数据栏标题
            addPlateTitle(category, items)

            /* ---------- 4. 视频矩阵 ---------- */
            videoResp.data?.let { list ->
                val chunkSize = if (gridMode) realPageSize else column as Int
                list.chunked(chunkSize).forEach { chunk ->
                    val rowAdapter = ArrayObjectAdapter(presenterSelector)
                    chunk.forEachIndexed { index, item ->
                        item.apply {
                            this.column = column as Int
                            this.aspectRatio = scale as Float
                            this.templateLayout = 2
                            this.plateSpace = this@ContentViewModel.plateSpace
                            this.otherSpace = this@ContentViewModel.otherSpace
                            // Only the last item of each row carries the category id. Earlier
                            // items keep whatever value they already had.
                            if (index == chunk.size - 1)
                                this.categoryId = categoryInfo.id
                            rowAdapter.add(this)
                        }
                    }
                    items += SingleListRow(rowAdapter)
                }
            }
        }
        return items
    }
    //endregion

    //region 数据本地化方法
    private fun saveCategory(typeId: String, categoryInfo: CategoryInfo) {
        // typeId is set on the caller's object before the insert. The insert runs in its own IO
        // scope, outside viewModelScope, so cancelRequests does not stop it, and failures are only
        // logged.
        categoryInfo.typeId = typeId
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val categoryDao = Logger.database(this).categoryDao
                categoryDao.insert(categoryInfo)
            } catch (e: Exception) {
                Logger.error(this, "saveCategoryDb", e.message ?: "", e)
            }
        }
    }

    private fun saveCustomTag(customTags: CustomTags) {
        // Same detached IO insert as saveCategory, but any exception is discarded without logging.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val customTagsDao = Logger.database(this).customTagsDao
                customTagsDao.insert(customTags)
            } catch (e: Exception) {
                // 保存失败时忽略
            }
        }
    }
    //endregion

    //region 对外API
    fun cancelRequests() {
        Logger.i(this, "ContentViewModel", "Cancelling ongoing network requests")
        // Cancelling loadJob makes its completion handler see a non-null cause, so phase two is
        // not started afterwards.
        loadJob?.cancel()
        loadJob = null
        prefetchJob?.cancel()
        prefetchJob = null
    }

    fun loadVideos(type: String, videoDetailPresenterSelector: VideoDetailPresenterSelector) {
        // 1. 取消之前的两个任务
        loadJob?.cancel()
        // Both jobs are cancelled before being replaced, so a slow earlier load cannot append rows
        // to the new page.
        prefetchJob?.cancel()

        val startTime = System.currentTimeMillis()

        // 2. 先清空一次列表
        videoList?.postValue(arrayListOf())

        // 3. 第一阶段：并行拿到「轮播」和「自定义标签」，立即上屏
        loadJob = videoList?.let { liveData ->
            launchUI(liveData, null, false, true) {
                val phaseResult = ArrayList<Any>()   // 本阶段要收集的 Item

                // 并行执行两个轻量请求
                val slideDeferred = async { loadSlideVideos(type, videoDetailPresenterSelector) }
                val tagsDeferred  = async { loadCustomTags(type, videoDetailPresenterSelector) }

                phaseResult.addAll(slideDeferred.await())   // 1⃣ 轮播
                phaseResult.addAll(tagsDeferred.await())   // 2⃣ 标签
                Logger.i(this,"getVideos","轮播+Tag 执行耗时："+(System.currentTimeMillis()-startTime))
                // 把 Phase1 结果包装成 ApiResponse 返回
                val response = ApiResponse<ArrayList<Any>>().apply {
                    dataStatus = 0
                    data       = phaseResult
                }
                Logger.i(this,"getVideos",type+" Phase1 执行耗时："+(System.currentTimeMillis()-startTime))
                response
            }
        }
        // 4. 第二阶段：第一阶段完成后，把分类+分类视频放到 prefetchJob
        loadJob?.invokeOnCompletion { cause ->
            if (cause != null) return@invokeOnCompletion // 第一阶段失败或取消就不继续

            // 启动补充任务
            prefetchJob = viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Works on a private copy and posts a new list instance each time rather than
                    // mutating the LiveData's value.
                    val currentList: ArrayList<Any> = ArrayList(videoList?.value ?: arrayListOf())

                    // 并行拉分类列表 和 分类下视频
                    val categoryDeferred = async { ContentVideoRepository.getCategory(type) }
                    val videosDeferred   = async { ContentVideoRepository.getVideoByType(type) }

                    // Both requests are started together, but the video map is awaited only when
                    // the category request succeeds.
                    val categoryResp = categoryDeferred.await()
                    Logger.i(this, "getVideos", "获取分类 dataStatus: ${categoryResp.dataStatus}")

                    // 只有在分类请求成功时才继续拉分类视频
                    if (categoryResp.dataStatus == 0) {
                        // Maps category id to preset videos. A missing entry passes null to
                        // loadCategoryVideos, which then fetches a full page.
                        val videoMap = videosDeferred.await().data as Map<String, List<SimpleVideoInfo>>?
                        val categories: List<CategoryInfo>? = categoryResp.data

                        categories?.let { cats ->
                            val mutex = Any()  // 互斥锁

                            // Categories are handled one after another, and each may make its own
                            // network call, so blocks appear in category order.
                            for (category in cats) {
                                // 保存分类到本地
                                saveCategory(type, category)
                                // 取对应分类下的视频列表（可能为空）
                                val categoryVideos = videoMap?.get(category.id)
                                // 拉取视频
                                val moduleItems = loadCategoryVideos(category, categoryVideos,videoDetailPresenterSelector)

                                // 加锁并合并到主列表
                                synchronized(mutex) {
                                    currentList.addAll(moduleItems)
                                    // Posting after every category makes the page grow block by
                                    // block instead of waiting for all categories.
                                    videoList?.postValue(ArrayList(currentList)) // 立即刷新 UI
                                }
                            }
                        }
                    }
                    Logger.i(this,"getVideos","分类视频 执行耗时："+(System.currentTimeMillis()-startTime))
                    Logger.i(this,"getVideos",type+" 全部数据 执行耗时："+(System.currentTimeMillis()-startTime))
                } catch (cje: CancellationException) {
                    Logger.i(this,"getVideos","分类视频加载被取消")
                }
            }
        }
    }

    //endregion
}
