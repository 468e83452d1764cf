/*
 * Shows one category's videos as rows in a Leanback grid on a HomeActivity page, and loads them
 * only when the activity's page index selects this page. initView builds the adapter chain (an
 * ArrayObjectAdapter wrapped by an ItemBridgeAdapter on the grid), then subscribes to the view
 * model's LiveData and the activity's page index, then attaches scroll and load-more listeners.
 * The video list observer keeps rowsAdapter in step with the view model's list through
 * loadedCount. A focus request from the parent is posted to the grid, which picks a row and, for a
 * ListRowView, its first child. Clicking a video opens a detail screen, and clicking a tag or a
 * load-more entry opens a category list.
 */
package app.content

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListStateBinding
import app.ellaro.GlideFacade
import app.log.logDebug
import app.log.logError
import app.log.logInfo
import app.network.AppContextHolder
import app.player.presenter.PlayerPresenterSelector
import app.player.presenter.VideoDetailPresenterSelector
import app.resource.Dimens
import app.resource.LayoutIds
import app.sync.DisplayInfo
import listener.HorizontalLoadMoreListener
import com.bratavio.plugin.playerplugin.logic.model.CustomTags
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.logic.model.SlideVideoInfo
import com.bratavio.plugin.playerplugin.ui.CategoryVideoListActivity
import com.bratavio.plugin.playerplugin.ui.HomeActivity
import com.bratavio.plugin.playerplugin.ui.VideoDetailNewActivity
import com.bratavio.plugin.playerplugin.viewmodel.ContentViewModel
import com.bratavio.plugin.tv_base.logic.model.DataState
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import ui.binding.ItemClickListener

/**
 * Serves as the bind callback, item click listener and Leanback click listener for its own
 * presenters, so the presenter selectors receive `this` in those roles.
 */
class ContentFragment : BaseVideoFragment<ContentViewModel>(), BindCallbacks, ItemClickListener,
    OnItemViewClickedListener {

    /**
     * Set only between initView and onDestroyView; every access goes through ?. so a call made
     * after the view is gone does nothing.
     */
    private var binding: ListStateBinding? = null
    private var dataAdapter: VideoDetailPresenterSelector? = null
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var bridgeAdapter: ItemBridgeAdapter? = null
    private var hasItems = false
    /**
     * Kept so onDestroyView can remove it from the activity's page index LiveData.
     */
    private var observer: Observer<Int>? = null
    /**
     * scrolling and lastScrollTime let onScrolled treat scrolling as paused: the time is stamped
     * when the scroll state leaves idle and reset to 0 on idle.
     */
    private var scrolling = false
    private var lastScrollTime = 0L
    /**
     * Number of list items already held by rowsAdapter; 0 means the next non-empty list replaces
     * all rows.
     */
    private var loadedCount = 0
    private var typeName: String? = null
    private var typeId: String? = null
    /**
     * Compared with HomeActivity's selected page index; onCreate overwrites the default with the
     * argument, which reads as 0 if the key is missing.
     */
    private var page: Int = 1
    private var isShort: Boolean = false

    companion object Factory {
        private const val TAG = "ContentFragment"

        /**
         * The values travel in the arguments Bundle so onCreate can read them back, including when
         * the system recreates the fragment.
         */
        fun newInstance(page: Int, typeId: String, typeName: String): ContentFragment {
            val fragment = ContentFragment()
            val args = Bundle()
            args.putString("typeId", typeId)
            args.putString("typeName", typeName)
            args.putInt("page", page)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getString("typeId")
            typeName = it.getString("typeName")
            page = it.getInt("page")
            // True only when typeId is exactly the string "67"; a null typeId gives false. The
            // flag is passed on to the detail screen on video clicks.
            isShort = typeId == "67"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception while detaching the observers is only logged, so destruction still
        // finishes.
        try {
            viewModel.mutableData?.removeObservers(this)
            viewModel.videoList?.removeObservers(this)
        } catch (e: Exception) {
            logError(TAG, "Error removing observers: ${e.message}")
        }
        logDebug("onDestroy", "$page fragment onDestroy end")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page observer is removed explicitly, and the grid is detached from bridgeAdapter
        // before the adapters are dropped, so no references into the destroyed view remain.
        observer?.let { pageObserver ->
            (activity as? HomeActivity)?.pageIndexLiveData?.removeObserver(pageObserver)
        }
        observer = null
        binding?.gridView?.adapter = null
        binding = null
        bridgeAdapter = null
        rowsAdapter = null
        dataAdapter = null
        logDebug("onDestroyView", "$page fragment onDestroyView end")
    }

    override fun onPause() {
        super.onPause()
        logInfo(TAG, "显示页面: $page onPause")
    }

    override fun onResume() {
        super.onResume()
        logInfo(TAG, "显示页面: $page onResume")
    }

    override fun getLayoutId(): Int = LayoutIds.contentFragmentLayout

    override fun getStateLayout(): StateLayout? {
        return binding?.stateLayout
    }

    override fun getViewModelClass(): Class<*> = ContentViewModel::class.java

    override fun bindTypeName() {
        binding?.title = typeName
    }

    override fun initView() {
        // binding must be assigned first because all three steps below read it. Adapters come
        // before observers so rowsAdapter exists before any list value arrives.
        binding = dataBinding() as ListStateBinding

        setupAdapters()
        observeViewModel()
        setupListeners()
    }

    private fun setupAdapters() {
        // Kept for requestData, which hands it to viewModel.loadVideos.
        dataAdapter = VideoDetailPresenterSelector(this, this)

        // 使用 PlayerPresenterSelector 来统一处理不同类型的数据和视图
        val playerPresenterSelector = PlayerPresenterSelector(this, null, this)
        val arrayAdapter = ArrayObjectAdapter(playerPresenterSelector)
        rowsAdapter = arrayAdapter
        bridgeAdapter = ItemBridgeAdapter(arrayAdapter)

        binding?.gridView?.apply {
            adapter = bridgeAdapter
            setTopView(topView())
            setLeftView(leftView())
        }
    }

    private fun observeViewModel() {
        viewModel.mutableData?.observe(viewLifecycleOwner) { dataState ->
            logInfo(TAG, "$page $typeName 页面 dataState: $dataState")
            handleDataState(dataState)
        }

        viewModel.videoList?.observe(viewLifecycleOwner) { videoList ->
            if (videoList.isEmpty()) {
                loadedCount = 0
                rowsAdapter?.clear()
                hasItems
            } else {
                hasItems = false
                // 计算需要插入的数量（避免重复插入旧数据）
                val total = videoList.size
                // loadedCount is how many items the row adapter already holds. The first non-empty
                // list replaces everything. A later, longer list appends only its tail: with 20
                // loaded and 35 received, items 20..34 go in at position 20 and loadedCount
                // becomes 35. A shorter non-empty list also replaces everything.
                if (loadedCount == 0 || total < loadedCount) {
                    // 全量首次加载
                    rowsAdapter?.clear()
                    rowsAdapter?.addAll(0, videoList)
                } else if (total > loadedCount) {
                    // 增量插入新数据部分
                    val newSub = videoList.subList(loadedCount, total)
                    rowsAdapter?.addAll(loadedCount, newSub)
                }
                loadedCount = total
            }
        }

        // 监听当前选中的页面索引
        observer = Observer<Int> { selectedIndex ->
            onPageSelected(selectedIndex)
        }

        val homeActivity = activity as? HomeActivity
        // observer was assigned just above, so the !! cannot fail. Nothing is observed when the
        // activity is not a HomeActivity.
        homeActivity?.pageIndexLiveData?.observe(viewLifecycleOwner, observer!!)

        // The top padding follows the loading flag; see updatePadding.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            updatePadding(loading)
        }
    }

    private fun onPageSelected(selectedIndex: Int) {
        // Data is requested only when this page is selected and still has no rows, so selecting it
        // again after loading does nothing. lastLosePosition is reset on every selection, so
        // getLastFocusPosition falls back to the grid's selectedPosition.
        if (selectedIndex == page) {
            // 如果是当前页面且还没有数据，则加载数据
            if (rowsAdapter?.size() == 0) {
                logError(TAG, "您看到的页面：$typeName $selectedIndex")
                requestData()
            }
        }
        binding?.gridView?.lastLosePosition = -1
    }

    private fun setupListeners() {
        val scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    scrolling = false
                    lastScrollTime = 0
                    // Called each time scrolling comes to rest.
                    GlideFacade.trimFragmentMemory(this@ContentFragment)
                } else {
                    // 滚动开始
                    scrolling = true
                    lastScrollTime = System.currentTimeMillis()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 如果正在滚动且距离上次滚动时间超过50ms，认为滚动停止
                if (scrolling && lastScrollTime != 0L &&
                    System.currentTimeMillis() - lastScrollTime > 50
                ) {
                    scrolling = false
                    GlideFacade.clearFragmentMemory(this@ContentFragment)
                }

                val gridView = binding?.gridView
                // Search is shown only while row 0 is selected or there is no grid; nothing
                // happens if the activity is not a HomeActivity.
                if (gridView != null && gridView.selectedPosition != 0) {
                    val homeActivity = activity as HomeActivity? ?: return
                    homeActivity.setSearchVisible(false)
                } else {
                    val homeActivity = activity as HomeActivity? ?: return
                    homeActivity.setSearchVisible(true)
                }
            }
        }

        binding?.gridView?.addOnScrollListener(scrollListener)
        binding?.gridView?.setHorizontalGridLoadMoreListener(object : HorizontalLoadMoreListener {
            // Returns false only for an empty params array; otherwise it returns true. The first
            // param's string form is used as the category tag.
            override fun loadMore(vararg params: Any?): Boolean {
                if (params.isEmpty()) return false

                val param = params.getOrNull(0)
                if (param != null) {
                    logInfo(
                        TAG,
                        "点击加载更多: $param, $typeId $typeName"
                    )
                    // 打开分类视频列表
                    context?.let {
                        val tag = param.toString()
                        CategoryVideoListActivity.start(it, tag, typeId!!, typeName!!)
                    }
                } else {
                    // 处理错误参数的情况
                    Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show()
                }

                return true
            }

            // Always false.
            override fun canLoadMore(): Boolean = false
        })
    }

    private fun handleDataState(dataState: DataState) {
    }

    private fun scrollToTop() {
        binding?.gridView?.scrollToPosition(0)
    }

    /**
     * Prefers the grid's cached lastLosePosition when it is 0 or more, else selectedPosition, else
     * -1 without a grid. Example: cached -1 and selected 2 gives 2.
     */
    private fun getLastFocusPosition(): Int {
        // 首先检查指定行的缓存位置是否有效
        binding?.gridView?.let { gridView ->
            if (gridView.lastLosePosition >= 0) {
                return binding?.gridView?.lastLosePosition ?: -1
            }
        }
        // 缓存位置无效时，回退到 gridView 提供的位置
        return binding?.gridView?.selectedPosition ?: -1
    }

    override fun requestFocusFromParent() {
        // Posted so the focus request runs after pending layout, when rows may have views.
        binding?.gridView?.post { requestFocusForFirstItem() }
    }

    fun cancelRequests() {
        logInfo(TAG, "Cancelling network requests for fragment at page $page")
        viewModel.cancelRequests()
    }

    /**
     * 某个条目被点击时的回调
     * @param viewHolder 触发点击事件的行视图持有者
     * @param item 被点击的数据对象
     */
    override fun onItemClick(viewHolder: BindingViewHolder, item: Any) {
        logInfo(TAG, "onItemClick# 点击了 $item")
    }

    override fun scrollToTopIfNeeded() {
        // Does nothing when the first row is already selected.
        if (binding?.gridView?.selectedPosition == 0) return
        binding?.gridView?.post { scrollToTop() }
    }

    override fun getSelectedPosition(): Int {
        // 获取当前选中的行位置
        return binding?.gridView?.selectedPosition ?: 0
    }

    private fun requestData() {
        // No request is made while typeId is null.
        typeId?.let { viewModel.loadVideos(it, dataAdapter!!) }
    }

    private fun requestFocusForFirstItem() {
        try {
            // With rows present, a row is focused; with none, focus goes to the top view instead.
            if (rowsAdapter != null && rowsAdapter!!.size() > 0) {
                // 如果有数据，则尝试获取第一个元素的焦点
                focusFirstElement()
            } else {
                logDebug("requestFocusForFirstItem", "没有数据，无法请求焦点")
                topView()?.requestFocus() // 请求焦点
            }
        } catch (e: Exception) {
            logError(TAG, "requestFocusForFirstItem 失败: ${e.message}")
        }
    }

    private fun focusFirstElement() {
        // 获取要聚焦的行位置
        val currentSelectedRow = getLastFocusPosition()

        logInfo(
            TAG,
            "页面第${currentSelectedRow}行第一个元素可见"
        )
        var targetView: View? = null

        val gridView = binding?.gridView
        if (currentSelectedRow >= 0 && gridView != null) {
            // Returns null when that row is not laid out; the first child is then tried.
            val rowViewHolder = gridView.findViewHolderForAdapterPosition(currentSelectedRow)
            // 获取 ListRowView
            targetView = rowViewHolder?.itemView
        }

        // 如果上述方式失败，尝试获取 RecyclerView 的第一个子元素
        if (targetView == null) {
            val topView = binding?.gridView
            if (topView != null && topView.childCount > 0) {
                targetView = topView.getChildAt(0)
            }
        }

        // 如果 targetView 不为空，请求焦点
        targetView?.let { view ->
            if (view is ListRowView) {
                // 如果是 ListRowView，尝试获取其中的第一个元素
                focusRowView(view)
            } else {
                // 否则直接请求焦点
                view.requestFocus()
                logInfo(TAG, "第一个元素成功获取焦点")
            }
        }
    }

    /**
     * 把焦点交给 ListRowView：如果内部有子项且第一个子项可聚焦则聚焦到它，否则把焦点给 ListRowView 本身。
     */
    private fun focusRowView(rowView: ListRowView) {
        val listView = rowView.gridView
        if (listView == null || listView.childCount == 0) {
            rowView.requestFocus()
            logInfo(TAG, "ListRowView 本身获取焦点（无子项）")
            return
        }

        // Child 0 is the first laid-out child, which after horizontal scrolling need not be item
        // 0.
        val firstChild = listView.getChildAt(0)
        if (firstChild != null && firstChild.isFocusable) {
            firstChild.requestFocus()
            logInfo(TAG, "ListRowView 中的第一个元素成功获取焦点")
        } else {
            // 如果子项不可聚焦，则把焦点给 row 本身
            rowView.requestFocus()
            logInfo(TAG, "ListRowView 本身获取焦点")
        }
    }


    private fun updatePadding(loading: Boolean) {
        // Top padding applies only while loading; left and bottom padding always apply, and right
        // is always 0.
        val padding = if (loading) {
            DisplayInfo.getDimensionPx(Dimens.topPadding, AppContextHolder.get()).toInt()
        } else 0
        val bottomPadding =
            DisplayInfo.getDimensionPx(Dimens.bottomPadding, AppContextHolder.get()).toInt()
        val leftPadding = DisplayInfo.getDimensionPx(Dimens.leftPadding, AppContextHolder.get()).toInt()
        binding?.gridView?.setPadding(leftPadding, padding, 0, bottomPadding)
    }

    override fun onBind(vh: BindingViewHolder, item: Any, payloads: List<Any?>?) {

    }

    override fun onUnbind(vh: BindingViewHolder) {

    }

    /**
     * 条目点击回调，根据数据类型打开视频详情页或分类视频列表
     * @param itemViewHolder 条目所在的视图持有者，可能为 null（取决于实现来源）
     * @param item 被点击的数据对象
     * @param rowViewHolder 包含该条目的行视图持有者
     * @param row 包含该条目的行数据对象（例如 ListRow）
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Item types other than the three below are ignored. SlideVideoInfo is checked before
        // SimpleVideoInfo and opens the same detail screen through the SimpleVideoInfo id.
        when (item) {
            is SlideVideoInfo -> {
                val videoInfo = item as SimpleVideoInfo

                logInfo(
                    TAG,
                    "点击了 ${videoInfo.title}，isShort: $isShort"
                )
                context?.let {
                    VideoDetailNewActivity.start(it, videoInfo.id!!, isShort)
                }
            }

            is SimpleVideoInfo -> {
                logInfo(
                    TAG,
                    "点击了 $item，isShort: $isShort"
                )
                context?.let {
                    VideoDetailNewActivity.start(it, item.id!!, isShort)
                }
            }

            is CustomTags -> {
                logInfo(
                    TAG,
                    "点击了 ${item.title} jumpAddress = ${item.jumpAddress}"
                )
                context?.let {
                    // The extra "customTags" argument sets these tag clicks apart from the
                    // load-more path, which calls start without it.
                    CategoryVideoListActivity.start(
                        it,
                        item.jumpAddress!!,
                        typeId!!,
                        typeName!!,
                        "customTags"
                    )
                }
            }
        }
    }
}
