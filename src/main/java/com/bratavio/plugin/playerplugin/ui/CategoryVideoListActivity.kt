/*
 * Drives a TV screen for browsing one category: a tab row of categories, optional filter rows of
 * option chips, and a paged video grid. The launch extras pick the data source: type "category"
 * loads plain categories, and any other value loads secondary tags plus filter options. Each
 * source is observed from the ViewModel and turned into Leanback adapters. Focusing a tab, or
 * clicking a tab or filter chip, updates categoryId. That can mean rewriting its URL query,
 * clearing the grid and, after a short delay, asking the ViewModel to reload. initViews must run
 * before initData, because initData uses the lateinit binding.
 */
package com.bratavio.plugin.playerplugin.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalLoadMoreListener
import androidx.leanback.widget.ListRow
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import ui.binding.BindingViewHolder
import ui.binding.ItemClickListener
import ui.binding.DataBindingPresenter as ItemPresenter
import app.binding.NavigationPageBinding as ActivityCategoryVideoLayoutBinding
import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.viewmodel.CategoryVideosViewModel
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import app.ellaro.GlideFacade
import app.log.Logger
import listener.NavigationCallback
import listener.TabSelectListener
import app.network.AppContextHolder
import app.player.presenter.EpisodeTitlePresenter
import app.player.presenter.GridPresenter
import app.player.presenter.GroupPresenter
import app.player.presenter.TabPresenter
import app.player.presenter.VideoLayoutPresenter
import res.DimenIds
import res.LayoutIds
import app.sync.DisplayInfo
import app.sync.ViewUtils

class CategoryVideoListActivity : BaseActivity(), NavigationCallback {

    /**
     * Holds either a plain category id or, for tag categories, a path with a query string; the
     * filter chips rewrite that query in place.
     */
    private lateinit var categoryId: String
    private lateinit var categoryType: String
    private lateinit var mViewBinding: ActivityCategoryVideoLayoutBinding

    private var navigationItems = ArrayList<NavigationItem>()
    private var navigationRowAdapter: ArrayObjectAdapter? = null
    private var videoListAdapter: ArrayObjectAdapter? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The only pending delayed tab switch; it is kept so the next focus change can cancel it
     * first.
     */
    private var pendingSelectRunnable: Runnable? = null

    /**
     * Either "category" or another launch value such as "customTags"; it picks which ViewModel
     * loaders run on first load and on reload.
     */
    private var type: String? = null

    // 滚动状态
    private var scrolling = false
    /**
     * Set to the time the scroll state last became non-idle, and 0 when idle; onScrolled uses it
     * to spot scrolls lasting longer than 50 ms.
     */
    private var lastScrollTime = 0L

    /**
     * Maps each filter row key to the id of its first option, which is filled in when the filter
     * options arrive.
     */
    private var selectedParams = mutableMapOf<String, String>()

    // 解析到的 url 参数
    val urlParams = mutableMapOf<String, String>()

    /**
     * Decides whether scrolling may show or hide the filter rows; it is recomputed only while the
     * video grid is empty on a "customTags" screen.
     */
    private var tabVisible = false


    companion object Launcher {

        /**
         * Passes all four values as string extras; initData reads them back under the same keys
         * and refuses to load if any of the first three is empty.
         */
        fun start(
            context: Context, categoryId: String, categoryType: String, categoryName: String,
            type: String = "category"
        ) {
            val intent = Intent(context, CategoryVideoListActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("categoryType", categoryType)
            intent.putExtra("categoryName", categoryName)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activityCategoryVideoLayout
    }

    override fun initViews() {
        // Must run before the observers below, since each of them reads mViewBinding.
        mViewBinding = getBinding() as ActivityCategoryVideoLayoutBinding
        observeCategoryData()
        initVideoList()
        initVideoOptions()
    }

    override fun getStateLayout(): StateLayout = mViewBinding.stateLayout

    override fun getViewModelClass(): Class<*> {
        return CategoryVideosViewModel::class.java
    }

    override fun initData() {
        // A missing extra becomes "", so the isEmpty checks below reject it instead of a lateinit
        // access failing later.
        categoryId = intent.getStringExtra("categoryId") ?: ""
        categoryType = intent.getStringExtra("categoryType") ?: ""
        val categoryName = intent.getStringExtra("categoryName")
        type = intent.getStringExtra("type")
        Logger.i(
            this,
            "categoryId = " + categoryId + ", categoryType = " + categoryType + ", categoryName = " + categoryName
        )

        // 验证参数
        if (categoryType.isEmpty() || categoryName.isNullOrEmpty() || categoryId.isEmpty()) {
            // On bad input the screen stays open with only a toast: nothing is loaded and no title
            // is set.
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
            return
        }

        // "category" loads the plain category list, while any other type loads secondary tags and
        // the filter rows from the same categoryType.
        if (type == "category") {
            getViewModel<CategoryVideosViewModel>()?.loadCategories(categoryType)
        } else {
            getViewModel<CategoryVideosViewModel>()?.loadSecondaryCategories(categoryType)
            getViewModel<CategoryVideosViewModel>()?.loadVideoOptions(categoryType)
        }

        mViewBinding.setMainTitle(categoryName)
    }

    private fun observeCategoryData() {
        // Fires for the "category" type, and empty or null lists are ignored so the tab row keeps
        // its current content.
        getViewModel<CategoryVideosViewModel>()?.categoryListLiveData?.observe(this) { categoryInfoList ->
            if (!categoryInfoList.isNullOrEmpty()) {

                Logger.i(this, "categoryInfoList = " + categoryInfoList)

                navigationItems.clear()
                // A fixed search tab with id "-1" always takes index 0, so each category's tab
                // index is its list index plus one; for example, a match at list index 2 gives
                // selectPosition 3.
                navigationItems.add(NavigationItem("-1", "搜索"))
                var selectPosition = 1
                categoryInfoList.forEachIndexed { index, item ->
                    if (item.id == categoryId) {
                        selectPosition = index + 1
                    }
                    Logger.i(
                        this,
                        "category = " + item.name + " , isSelected = " + (item.id == categoryId)
                    )
                    val categoryItem = NavigationItem(item.id, item.name!!)
                    categoryItem.isSelected = item.id == categoryId
                    navigationItems.add(categoryItem)
                }
                // Items are appended at adapter position 0 without clearing the adapter first.
                navigationRowAdapter?.addAll(0, navigationItems)

                Logger.i(this, "获取数据成功")

                // The delay lets the grid lay out its children first, because focusSelectedItem
                // finds nothing for a position without a view holder.
                mViewBinding.navigationGrid.postDelayed(
                    {
                        focusSelectedItem(selectPosition)
                    }, 50
                )
            }
        }

        // Does the same job as the category observer for tag lists, matching on jumpAddress, which
        // is also stored as the tab id and later becomes categoryId.
        getViewModel<CategoryVideosViewModel>()?.secondaryCategoryListLiveData?.observe(this) { customTags ->
            if (!customTags.isNullOrEmpty()) {

                Logger.i(this, "customTags = " + customTags)

                navigationItems.clear()
                navigationItems.add(NavigationItem("-1", "搜索"))
                var selectPosition = 1
                customTags.forEachIndexed { index, item ->
                    if (item.jumpAddress == categoryId) {
                        selectPosition = index + 1
                    }
                    Logger.i(
                        this,
                        "category = " + item.title + " , isSelected = " + (item.jumpAddress == categoryId)
                    )
                    val categoryItem = NavigationItem(item.jumpAddress!!, item.title)
                    categoryItem.isSelected = item.jumpAddress == categoryId
                    navigationItems.add(categoryItem)
                }
                navigationRowAdapter?.addAll(0, navigationItems)

                Logger.i(this, "获取数据成功")

                mViewBinding.navigationGrid.postDelayed({
                    focusSelectedItem(selectPosition)
                }, 50)
            }
        }

        // Registers this activity as the focus listener, so tab focus reaches onItemFocusChange,
        // which drives the delayed tab switch.
        val navigationPresenter: ItemPresenter = TabPresenter(1)
        navigationPresenter.setFocusListener(this)
        navigationRowAdapter = ArrayObjectAdapter(navigationPresenter)
        val adapter = ItemBridgeAdapter(navigationRowAdapter)

        mViewBinding.navigationGrid.setAdapter(adapter)
        mViewBinding.navigationGrid.visibility = View.VISIBLE
        mViewBinding.navigationGrid.setItemSpacing(10)
        mViewBinding.navigationGrid.setFocusScrollStrategy(0)


        mViewBinding.navigationGrid.setTabSelectListener(object : TabSelectListener {
            override fun onTabSelected(selectTab: Any) {
                // Assumes the grid reports the tab as its Int adapter index; every item is
                // re-marked and the whole row is refreshed so only that tab draws as selected.
                val selectedIndex = selectTab as Int
                navigationItems.forEachIndexed { index, item ->
                    item.isSelected = index == selectedIndex
                }

                Logger.i(this, "onTabSelected: $selectTab")

                navigationRowAdapter?.notifyArrayItemRangeChanged(0, navigationItems.size)

                focusVideoList()
            }
        })
    }

    private fun initVideoOptions() {
        // Each filter option row is a 4-column grid with grouping, item spacing and outline
        // clipping turned off.
        val p = GridPresenter(elementCount = 4, focusZoomFactor = 0, useFocusDimmer = true)
        p.setGroupPresenter(GroupPresenter())
        p.setGroupEnabled(false)
        p.setItemSpacingEnabled(false)
        p.setClipOutlineEnabled(false)

        videoOptionsRowAdapter = ArrayObjectAdapter(p)
        val videoOptionsRow = ItemBridgeAdapter(videoOptionsRowAdapter)
        mViewBinding.verticalGrid.setAdapter(videoOptionsRow)

        getViewModel<CategoryVideosViewModel>()?.videoOptionsLiveData?.observe(this) { videoOptions ->
            if (!videoOptions.isNullOrEmpty()) {

                Logger.i(this, "videoOptions = " + videoOptions)
                videoOptionsRowAdapter.clear()

                val lp = mViewBinding.verticalGrid.layoutParams
                // Sizes the filter area to exactly fit its rows; for example, 3 option groups give
                // 3 times the row height dimension.
                lp.height = DisplayInfo.getDimensionPx(DimenIds.videoOptionRowHeight, this).toInt() * videoOptions.size
                mViewBinding.verticalGrid.layoutParams = lp

                videoOptions.forEachIndexed { index, item ->
                    val g = ArrayObjectAdapter(EpisodeTitlePresenter(this))
                    item.data.forEachIndexed { index1, data ->
                        if (index1 == 0) {
                            // The first option of each group is the default: its id goes into
                            // selectedParams and its chip starts selected.
                            selectedParams[item.key] = data.id!!
                        }
                        val t = EpisodeTitle(data.name!!, index1, item.key, data.id)
                        t.isSelected = index1 == 0
                        g.add(t)
                    }

                    // Each option group becomes one ListRow, so a row's index in
                    // videoOptionsRowAdapter equals the verticalGrid position that selectEpisode
                    // uses later.
                    val row = ListRow(g)
                    videoOptionsRowAdapter.add(row)
                }
            }
        }
    }

    private fun initVideoList() {
        val videoPresenter: ItemPresenter = VideoLayoutPresenter(LayoutIds.itemSimpleVideo)
        // Items other than SimpleVideoInfo are ignored; the detail screen gets the short-video
        // flag when the category type is "67" or the item's isShort converts to 1.
        videoPresenter.setClickListener(object : ItemClickListener {
            override fun onItemClick(viewHolder: BindingViewHolder, item: Any) {
                if (item is SimpleVideoInfo) {
                    Logger.i(
                        this,
                        "CategoryVideoListActivity",
                        "点击了 " + item.toString() + "，isShort: " + item.isShort
                    )
                    VideoDetailNewActivity.start(
                        this@CategoryVideoListActivity,
                        item.id!!,
                        categoryType == "67" || item.isShort?.toInt() == 1
                    )
                }
            }
        })

        videoListAdapter = ArrayObjectAdapter(videoPresenter)
        val videoListRowAdapter = ItemBridgeAdapter(videoListAdapter)
        mViewBinding.loadMoreGrid.setAdapter(videoListRowAdapter)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(videoListRowAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false)

        // Paging requests pass false, while the reload paths below pass true for the same loaders.
        mViewBinding.loadMoreGrid.setLoadMoreListener(object : VerticalLoadMoreListener {
            override fun loadMore() {
                // 通过 ViewModel 加载数据（下一页）
                val isCategory = type == "category"
                val viewModel = getViewModel<CategoryVideosViewModel>()
                if (isCategory) {
                    viewModel?.loadVideosByCategoryId(categoryId, false)
                } else {
                    viewModel?.loadCategoryVideos(categoryId, categoryType, false)
                }
            }

            override fun loadMoreComplete() {
                Logger.i(this, "loadMoreComplete")
            }
        })

        // Forwards the ViewModel's paging status to the grid: "loadMore" calls c0 with 500 and
        // "noMore" calls a0; any other value is ignored.
        getViewModel<CategoryVideosViewModel>()?.loadMoreStatus?.observe(this) { statue ->
            if (statue == "loadMore") {
                mViewBinding.loadMoreGrid.c0(500)
            } else if (statue == "noMore") {
                mViewBinding.loadMoreGrid.a0()
            }
        }

        // Every emission is appended to the current list, so a reload only starts from scratch
        // because the grid was cleared before the request.
        getViewModel<CategoryVideosViewModel>()?.videoListLiveData?.observe(this) { videoList ->
            if (videoListAdapter == null || (videoListAdapter?.size() ?: 0) <= 0) {
                if (type == "customTags") {
                    // tabVisible ends up true only when every selectedParams key is in urlParams
                    // with an empty value; one missing or non-empty value makes it false, and with
                    // no keys it keeps its old value.
                    for (key in selectedParams.keys) {
                        val value = urlParams[key]
                        Logger.i(this, "CategoryVideoListActivity", "key $key = $value")
                        if (value == null || value.isNotEmpty()) {
                            tabVisible = false
                            break
                        }
                        tabVisible = true
                    }
                    mViewBinding.verticalGrid.visibility = if (tabVisible) View.VISIBLE else View.GONE
                }
            }
            // Each video gets the same 4-column template, 0.675 aspect ratio and spacing from
            // dimension resources before being added.
            if (videoList != null) {
                for (video in videoList) {
                    video.setColumn(4)
                    video.setAspectRatio(0.675f)
                    video.setTemplateLayout(2)
                    video.setTextStyle(1)
                    video.setPlateSpace(
                        DisplayInfo.getDimensionPx(
                            DimenIds.videoPlateSpace,
                            AppContextHolder.get()
                        )
                    )
                    video.setOtherSpace(
                        DisplayInfo.getDimensionPx(
                            DimenIds.videoOtherSpace,
                            AppContextHolder.get()
                        )
                    )
                    videoListAdapter?.add(video)
                }
            }
        }

        // Frees image memory from Glide around scrolling and hides the filter rows once selection
        // leaves the top of the grid.
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            private fun setTabVisibility(visible: Boolean) {
                // Does nothing when tabVisible is false, so filter rows hidden by the load check
                // stay hidden while scrolling.
                if (tabVisible) {
                    mViewBinding.verticalGrid.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state, dragging or settling, restarts the timer; going idle resets
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动结束
                    scrolling = false
                    lastScrollTime = 0

                    // Trims image memory each time scrolling stops.
                    GlideFacade.trimMemory(this@CategoryVideoListActivity)
                } else {
                    // 正在滚动，记录开始时间
                    scrolling = true
                    lastScrollTime = System.currentTimeMillis()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Clears image memory at most once per scroll: scrolling is reset here, and a
                // later non-idle state sets it again.
                if (scrolling && lastScrollTime != 0L && (System.currentTimeMillis() - lastScrollTime > 50)) {
                    // 滚动持续超过50ms
                    scrolling = false
                    GlideFacade.clearMemory(this@CategoryVideoListActivity)
                }
                val selectedPosition = mViewBinding.loadMoreGrid.selectedPosition
                Logger.i(
                    this,
                    "CategoryVideoListActivity",
                    "dx: $dx, dy: $dy, selectedPosition: $selectedPosition"
                )
                // Selected positions 0 through 3, the first row of a 4-column grid, keep the
                // filter rows shown; position 4 or later hides them.
                setTabVisibility(selectedPosition <= 3)
            }
        }

        mViewBinding.loadMoreGrid.addOnScrollListener(scrollListener)

        mViewBinding.loadMoreGrid.setTabView(mViewBinding.verticalGrid)
    }

    /**
     * For a tab that gains focus and is not yet selected, the switch is debounced: each new focus
     * cancels the previous pending switch, so fast D-pad movement loads only the tab left focused
     * for 300 ms.
     */
    override fun onItemFocusChange(viewHolder: BindingViewHolder, item: Any) {
        super.onItemFocusChange(viewHolder, item)
        if (item is NavigationItem) {
            Logger.i(this, "onItemSelected: " + item.toString() + " state: " + item.isSelected)

            if (!item.isSelected) {
                val itemView = viewHolder.binding.root
                ViewUtils.applyFocusEffect(itemView)
            }
            if (!item.isSelected) {
                pendingSelectRunnable?.let { mHandler.removeCallbacks(it) }
                pendingSelectRunnable = Runnable {
                    onNavigationItemSelected(item)
                }
                mHandler.postDelayed(pendingSelectRunnable!!, 300) // 延迟切换分类
            }

            // Clears any other tab still marked selected; the refresh is posted so it runs after
            // the current layout pass.
            navigationItems.forEachIndexed { index, navigation ->
                if (navigation.isSelected && navigation.id != item.id) {
                    navigation.isSelected = false
                    mViewBinding.navigationGrid.post { navigationRowAdapter?.notifyItemRangeChanged(index, 1) } // 刷新指定位置 (after a layout pass that moved focus)
                }
            }
        } else if (item is EpisodeTitle) {
            // Filter chips show their model's selection state through the view's selected flag.
            viewHolder.view.isSelected = item.isSelected
        }
    }

    /**
     * Reapplies the chip selection state when a view is bound or rebound, so a recycled view does
     * not keep a stale state.
     */
    override fun onItemBind(viewHolder: BindingViewHolder, item: Any) {
        super.onItemBind(viewHolder, item)
        if (item is EpisodeTitle) {
            viewHolder.view.isSelected = item.isSelected
        }
    }

    /**
     * A click acts at once: the search tab opens SearchActivity, and any other tab switches
     * category without the 300 ms focus debounce.
     */
    override fun onItemClick(viewHolder: BindingViewHolder, item: Any) {
        if (item is NavigationItem) {
            val navigationItem = item as NavigationItem?
            if (navigationItem!!.id == "-1") {
                startActivity(Intent(this, SearchActivity::class.java))
            } else {
                selectCategory(navigationItem)
            }
        } else if (item is EpisodeTitle) {
            // The focused position of the filter grid is the index of the row that holds the
            // clicked chip.
            val adapterPosition = mViewBinding.verticalGrid.selectedPosition
            Logger.i(this, "onItemClick: $adapterPosition, $item")
            selectEpisode(adapterPosition, item)
            // Only a URL-style categoryId with a query is rewritten; otherwise the click just
            // moves the chip highlight.
            if (categoryId.contains("/videos/category")) {
                val split = categoryId.split("?")
                if (split.size > 1) {
                    val baseUrl = split[0]
                    var query = split[1]
                    val params = parseQuery(query)
                    // Sets or replaces one query parameter with the chip's value; for example,
                    // "/videos/category?area=1&year=2" with type "year" and value "3" becomes
                    // "/videos/category?area=1&year=3".
                    params.put(item.type!!, item.value!!)
                    categoryId = buildUrl(baseUrl, params)

                    Logger.i(this, "current categoryId: " + categoryId)

                    // The grid is cleared before the delayed reload, so the videoListLiveData
                    // observer starts adding into an empty adapter.
                    videoListAdapter?.clear()

                    mHandler.postDelayed({
                        reloadCategory()
                    }, 300)
                }
            }
        }
    }

    /**
     * Runs from the debounced focus runnable; the search tab is never switched to by focus alone.
     */
    private fun onNavigationItemSelected(item: NavigationItem) {
        Logger.i(this, "onItemSelected 切换page " + item.toString() + " " + item.isSelected)
        if (item.id != "-1") {
            selectCategory(item)
        }
    }

    /**
     * The new tab's id replaces categoryId, and stale URL parameters are dropped before the
     * delayed reload parses them again.
     */
    private fun selectCategory(navigationItem: NavigationItem) {
        categoryId = navigationItem.id
        mViewBinding.setSubtitle(navigationItem.name)
        videoListAdapter?.clear()
        urlParams.clear()
        mHandler.postDelayed({
            reloadCategoryData()
        }, 300)
    }

    /**
     * Reloads the first page for the current categoryId; for non-"category" types it hides the
     * filter rows, refills urlParams from a URL id and selects the first chip of every row again.
     */
    private fun reloadCategoryData() {
        if (type == "category") {
            getViewModel<CategoryVideosViewModel>()?.loadVideosByCategoryId(categoryId, true)
        } else {
            getViewModel<CategoryVideosViewModel>()?.loadCategoryVideos(
                categoryId,
                categoryType,
                true
            )
            mViewBinding.verticalGrid.visibility = View.GONE
            if (categoryId.contains("/videos/category")) {
                parseUrlParams(categoryId)
                // 重置所有的标签
                resetEpisodeSelection()
            }
        }
    }

    // 滚动列表到顶部
    private fun scrollListToTop() {
        // Only moves the grid back to position 0; focus is not moved here.
        mViewBinding.loadMoreGrid.scrollToPosition(0)
    }

    /**
     * 重新加载分类数据
     */
    private fun reloadCategory() {
        // 通知 ViewModel 重载数据
        getViewModel<CategoryVideosViewModel>()?.loadCategoryVideos(categoryId, categoryType, true)
    }


    /**
     * 根据当前焦点状态处理返回键/Back键
     * @return true 表示已处理该事件，不传递给系统；false 表示未处理，继续传递
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back or Escape first returns a scrolled grid to the top, then moves focus to the
        // selected tab if it lacks focus, and only then falls through to the default handling.
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                when (it.keyCode) {
                    KeyEvent.KEYCODE_BACK,
                    KeyEvent.KEYCODE_ESCAPE -> {
                        // Any non-zero selection in the video grid uses up the key press to scroll
                        // back to the top.
                        if (mViewBinding.loadMoreGrid.selectedPosition != 0) {
                            backToTop()
                            return true
                        }
                        // If the tab has no view holder, the check below sees null and the key
                        // goes to the default handling.
                        val adapterPosition = mViewBinding.navigationGrid.selectedPosition
                        // 获取当前选中项的 ViewHolder
                        val holder = mViewBinding.navigationGrid.findViewHolderForAdapterPosition(adapterPosition)
                        val selected = holder?.itemView?.isFocused
                        if (selected == false) {
                            // 选中的导航项没有焦点：让导航栏获取焦点
                            mViewBinding.navigationGrid.requestFocus()
                            return true // 事件已处理，不传递给系统
                        }
                    }
                }
            }
        }
        // 其他按键（如导航键 DPAD）正常传递
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The scroll is posted so it runs after pending layout work on the grid.
     */
    fun backToTop() {
        if (mViewBinding.loadMoreGrid.selectedPosition != 0) {
            mViewBinding.loadMoreGrid.post(Runnable {
                scrollListToTop()
            })
        }
    }

    /**
     * 解析URL中的参数，存入 urlParams 并返回
     * 支持: ?key=value&key2=value2
     */
    fun parseUrlParams(url: String): Map<String, String> {

        // Merges the query pairs into urlParams without clearing it, then returns urlParams
        // itself; for example, "p?x=1&y" adds x to "1" and y to "", and a URL without '?' returns
        // urlParams unchanged.
        val startIndex = url.indexOf('?')
        if (startIndex == -1) return urlParams
        val queryStr = url.substring(startIndex + 1)

        // With a repeated key, the last pair wins; values are used as they are, without URL
        // decoding.
        return queryStr.split("&").associate { param ->
            val index = param.indexOf('=')
            if (index != -1) {
                param.substring(0, index) to param.substring(index + 1)
            } else {
                param to ""
            }
        }.toMap(urlParams)
    }

    // 解析查询字符串 (key1=val1&key2=val2)
    private fun parseQuery(query: String): MutableMap<String, String> {
        // Returns a new insertion-ordered map, so buildUrl writes existing keys in their original
        // order and appends new keys at the end.
        val map = mutableMapOf<String, String>()
        query.split("&").forEach { pair ->
            val idx = pair.indexOf('=')
            if (idx != -1) {
                val key = pair.substring(0, idx)
                val value = pair.substring(idx + 1)
                map[key] = value
            } else {
                map[pair] = ""
            }
        }
        return map
    }

    // 构建新的 URL
    private fun buildUrl(base: String, params: Map<String, String>): String {
        // Joins keys and values as they are, with no percent-encoding.
        val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        return "$base?$query"
    }

    // 请求列表页（视频列表）焦点
    fun focusVideoList() {
        mViewBinding.loadMoreGrid.requestFocus()
    }

    // 分类数据加载后调用，让选中的导航项获取焦点
    private fun focusSelectedItem(selectPosition: Int) {
        // 获取选中位置的 ViewHolder
        val holder = mViewBinding.navigationGrid.findViewHolderForAdapterPosition(selectPosition)
        // The holder is null when that position has no laid-out view, and then no focus is
        // requested.
        val firstView = holder?.itemView
        Logger.i(this, "firstView = " + firstView)
        firstView?.requestFocus()
    }

    /**
     * Returns every filter row to its default first chip and refreshes each row so the bound views
     * update.
     */
    private fun resetEpisodeSelection() {
        val videoOptionsRowCount = videoOptionsRowAdapter.size()
        for (i in 0 until videoOptionsRowCount) {
            val rowObj = videoOptionsRowAdapter.get(i)
            if (rowObj is ListRow) {
                val episodeAdapter = rowObj.adapter
                val videoOptionsCount = episodeAdapter.size()
                for (j in 0 until videoOptionsCount) {
                    val videoOption = episodeAdapter.get(j)
                    if (videoOption is EpisodeTitle) {
                        videoOption.isSelected = videoOption.position == 0
                    }
                }
                episodeAdapter.notifyItemRangeChanged(0, episodeAdapter.size())
            }
        }
    }

    /**
     * Initialized in initVideoOptions during initViews; the selection helpers read it afterwards.
     */
    private lateinit var videoOptionsRowAdapter: ArrayObjectAdapter

    private fun selectEpisode(adapterPosition: Int, title: EpisodeTitle) {
        // Expects adapterPosition to be a valid row index; the chip whose position matches the
        // clicked one becomes the only selected chip in that row.
        val rowObj = videoOptionsRowAdapter.get(adapterPosition)
        if (rowObj is ListRow) {
            val episodeAdapter = rowObj.adapter
            val videoOptionsCount = episodeAdapter.size()
            for (j in 0 until videoOptionsCount) {
                val videoOption = episodeAdapter.get(j)
                if (videoOption is EpisodeTitle) {
                    videoOption.isSelected = videoOption.position == title.position
                }
            }
            episodeAdapter.notifyItemRangeChanged(0, episodeAdapter.size())
        }
    }


}
