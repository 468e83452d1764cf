/*
 * Settings screen with a navigation tab grid and a content grid inside a NestedScrollView, filled
 * from two SettingsViewModel LiveData streams that initData asks to load. Navigation emissions
 * rebuild the tab adapter and focus the first tab. Settings emissions rebuild the content adapter
 * on the grid's next main-thread pass. Selecting a content item scrolls it to the middle of the
 * scroll view. Clicking a PlateDetail updates in-group selection, saves it through
 * LocalConfigManager and sets an OK result.
 */
package com.bratavio.plugin.playerplugin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import androidx.leanback.widget.MetroItemBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.MetroFocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import app.base.BaseActivity
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import listener.NavigationCallback
import listener.TabSelectListener
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail
import com.bratavio.plugin.playerplugin.presenter.model.SettingsViewModel
import app.binding.NavGridBinding as ActivitySettingsBinding
import app.log.Logger
import app.controller.LocalConfigManager
import app.player.presenter.PlatePresenterSelector
import app.player.presenter.TabPresenter
import res.LayoutIds
import kotlin.math.abs

/**
 * 设置界面Activity
 */
class SettingsActivity : BaseActivity(), BindCallbacks, NavigationCallback {
    /**
     * Assigned in initViews; any access before that throws, since the property is lateinit.
     */
    private lateinit var mViewBinding: ActivitySettingsBinding
    private val mainHandler = Handler(Looper.getMainLooper())
    private var presenter: PlatePresenterSelector? = null
    /**
     * Set true when a smooth scroll starts and reset by clearScrolling after a fixed 300 ms, not
     * when the scroll actually ends.
     */
    private var scrolling = false // 是否正在执行滚动
    private var navAdapter: ArrayObjectAdapter? = null
    /**
     * Replaced on every settings emission; onItemClick returns early while it is still null.
     */
    private var contentAdapter: ArrayObjectAdapter? = null
    /**
     * Latest navigation list; onTabSelected uses the tab position as an index into it.
     */
    private var navItems: List<NavigationItem> = mutableListOf()
    companion object {
        fun start(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, SettingsActivity::class.java)
            // The launcher is used only for an Activity context with a launcher given, so the
            // caller can receive the status result; otherwise a plain startActivity is used.
            if (context is Activity && activityResultLauncher != null) {
                activityResultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int = LayoutIds.activitySettings

    override fun initViews() {
        mViewBinding = getBinding() as ActivitySettingsBinding
        mViewBinding.title = "功能设置"
        // 初始化内容Presenter选择器
        presenter = PlatePresenterSelector(this, null, this)

        // 绑定设置分类导航
        bindNavigation()
        // 订阅设置数据变化
        (getViewModel() as SettingsViewModel?)?.settingsData?.observe(this, FunctionObserver { items ->
            mViewBinding.gridView.post {
                // Each emission throws away the old content adapter and builds a new one from the
                // full list.
                bindNavAdapter(this, items)
            }
        })
    }

    /**
     * Worked example: target at screen Y 900, scroll view at Y 100 with scrollY 200 gives
     * relativeY 1000; viewport height 600 and target height 100 give 1000 - 300 + 50 = 750, inside
     * the 0..1400 range for a 2000 px child, so it scrolls 550 px.
     */
    private fun scrollViewToCenter(targetView: View, scrollView: NestedScrollView, activity: SettingsActivity) {
        // A detached view has no meaningful screen location, so nothing is scrolled.
        if (!targetView.isAttachedToWindow) return

        // 获取 targetView 在屏幕上的位置
        val targetLocation = IntArray(2)
        targetView.getLocationOnScreen(targetLocation)
        val targetY = targetLocation[1]

        // 获取 scrollView 的位置
        val scrollViewLocation = IntArray(2)
        scrollView.getLocationOnScreen(scrollViewLocation)
        val scrollViewY = scrollViewLocation[1]

        // 计算 targetView 相对 scrollView 的偏移量
        val relativeY = targetY - scrollViewY + scrollView.scrollY

        // 计算视图中心位置
        val scrollViewCenterY = scrollView.height / 2
        val targetCenterY = relativeY - scrollViewCenterY + (targetView.height / 2)

        // 确保滚动范围在合法区间
        val maxScrollY = (scrollView.getChildAt(0)?.height ?: 0) - scrollView.height
        // coerceAtLeast(0) covers content shorter than the viewport; without it maxScrollY would
        // be negative and coerceIn would throw.
        val safeScrollY = targetCenterY.coerceIn(0, maxScrollY.coerceAtLeast(0))

        // 避免滚动距离太短
        if (abs(safeScrollY - scrollView.scrollY) > 10) {
            // Moves of 10 px or less are skipped and leave the flag untouched.
            activity.scrolling = true
            scrollView.smoothScrollTo(0, safeScrollY) // 将targetView居中
            activity.mainHandler.postDelayed({
                clearScrolling(activity)
            }, 300)
        }
    }

    private fun clearScrolling(activity: SettingsActivity){
        activity.scrolling = false
    }

    private fun bindNavigation() {
        // 订阅设置分类导航数据变化
        (getViewModel() as SettingsViewModel?)?.navigationItems?.observe(this, FunctionObserver { navItems ->
            if (!navItems.isNullOrEmpty()) {
                val activity = this@SettingsActivity
                activity.navItems = navItems
                navAdapter = ArrayObjectAdapter(TabPresenter(1, LayoutIds.navTabItem).apply{
                    setFocusListener(this@SettingsActivity)
                })
                // Each non-empty emission replaces the tab adapter and the grid's bridge adapter.
                navAdapter?.addAll(0, activity.navItems)

                val bridgeAdapter = ItemBridgeAdapter(navAdapter)
                mViewBinding.navGrid.setAdapter(bridgeAdapter)
                FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, FocusHighlight.ZOOM_FACTOR_LARGE, false)
                // 延迟让第一个导航项获取焦点
                mViewBinding.navGrid.postDelayed({
                    // The 50 ms delay gives the grid time to bind position 0; if it is not bound
                    // yet, the lookup yields null and no focus is requested.
                    val firstView = mViewBinding.navGrid.findViewHolderForAdapterPosition(0)?.itemView
                    Logger.i(activity, "firstView = $firstView")
                    firstView?.requestFocus()
                }, 50)
            }
        })

        // 设置分类导航点击监听
        mViewBinding.navGrid.setTabSelectListener(object : TabSelectListener {
            override fun onTabSelected(item: Any) {
                Logger.i(this, "onTabSelected item = $item")
                // The grid must pass the tab position as an Int; any other type throws
                // ClassCastException here.
                val position = item as Int
                // 更新导航选中状态
                navItems.forEachIndexed { index, navItem ->
                    navItem.isSelected = index == position
                }
                // The whole range is refreshed so that both the old and the new selected tab
                // redraw.
                navAdapter?.notifyArrayItemRangeChanged(0, navItems.size)

                // After a tab is chosen, focus moves to the content grid.
                mViewBinding.gridView.requestFocus()
            }
        })
    }

    private fun bindNavAdapter(activity: SettingsActivity, items: ArrayList<*>?) {
        val adapter = ArrayObjectAdapter(activity.presenter)
        adapter.addAll(0, items)
        activity.contentAdapter = adapter
        val gridAdapter = MetroItemBridgeAdapter()
        gridAdapter.setAdapter(activity.contentAdapter)
        mViewBinding.gridView.setAdapter(gridAdapter)
        // Content items get a smaller focus zoom than the navigation tabs.
        MetroFocusHighlightHelper.setupBrowseItemFocusHighlight(gridAdapter, FocusHighlight.ZOOM_FACTOR_XSMALL, false)
    }

    override fun onItemClick(holder: BindingViewHolder, data: Any) {
        if(data is PlateDetail){
            val config = data.config
            // Only these two content types change selection; any other PlateDetail goes straight
            // to setting the result.
            if(config?.contentType == 4 || config?.contentType == 3){
                // Holds the item list, not a count; a null contentAdapter ends the click without
                // setting a result.
                val adapterCount = contentAdapter?.unmodifiableList<Any>() ?: return
                val groupId = data.config?.groupId
                var previousPosition = -1 // 当前点击项的位置
                // 遍历所有项
                adapterCount.forEachIndexed { index, item ->
                    val itemConfig = (item as? PlateDetail)?.config ?: return@forEachIndexed

                    // 检查是否为同一分组且是需要单选的类型
                    if (itemConfig.groupId == groupId && (itemConfig.contentType == 4 || itemConfig.contentType == 3)) {
                        // Reference identity finds the clicked item itself, so an equal but
                        // distinct item in the same group is treated as another item.
                        if(item !== data){ // 排除当前项
                            // 取消同组中之前选中的单选项
                            if (itemConfig.isSelected && itemConfig.contentType == 4) {
                                itemConfig.isSelected = false
                                contentAdapter?.notifyItemRangeChanged(index, 1)
                            }
                        }else{
                            previousPosition = index
                        }
                    }
                }

                // 保存当前项的选中状态
                if(config?.contentType == 4){
                    // Type 4 is set true even if it was already selected; the saved value is its
                    // contentId, or 0 when that is null.
                    config?.isSelected = true
                    if(groupId != null){
                        LocalConfigManager.INSTANCE.saveConfig(groupId, config?.contentId ?: 0)
                    }
                }else if(config?.contentType == 3){
                    // Type 3 toggles independently of its group; with a null groupId the new state
                    // stays in memory only.
                    config?.isSelected = !(config?.isSelected ?: false)
                    if(groupId != null){
                        LocalConfigManager.INSTANCE.saveConfig(groupId, config?.isSelected!!)
                    }
                }

                // 刷新当前点击项
                if (previousPosition >= 0) {
                    // Stays -1 when the clicked object is not in the adapter list, and then no row
                    // is refreshed.
                    contentAdapter?.notifyItemRangeChanged(previousPosition, 1)
                }
            }
            // 设置状态并返回结果
            val intent = Intent()
            // Set for every PlateDetail click, including ones that changed no state.
            intent.putExtra("status", 1)
            setResult(RESULT_OK, intent)
        }
    }

    override fun onBind(holder: BindingViewHolder, data: Any, payloads: MutableList<Any>?) {
        Logger.i(this, "bind: $data, $payloads")
    }

    override fun onUnbind(holder: BindingViewHolder) {}

    override fun getViewModelClass(): Class<*> = SettingsViewModel::class.java

    /**
     * The loaded data arrives through the observers registered in initViews and bindNavigation.
     */
    override fun initData() {
        (getViewModel() as SettingsViewModel?)?.loadNavigation()
        (getViewModel() as SettingsViewModel?)?.loadSettingsData()
    }

    override fun onItemPreview(holder: BindingViewHolder, data: Any) {
        super<NavigationCallback>.onItemPreview(holder, data)
    }

    override fun onItemSelected(holder: BindingViewHolder, data: Any) {
        super<NavigationCallback>.onItemSelected(holder, data)
        val targetView = holder.itemView
        val scrollView = mViewBinding.scrollView
        // 将选中项滚动到 nestedScrollView 中间
        targetView.post {
            scrollViewToCenter(targetView, scrollView, this)
        }
    }

    override fun onDestroy() {
        Logger.release(this)
        Logger.i(this, "onDestroy")
        super.onDestroy()
    }
}
