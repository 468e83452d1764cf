/*
 * Runs a TV home screen: a grid of navigation tabs above a ViewPager2 whose pages come from
 * HomeViewPagerAdapter, with both driven by the shared navigationItems list. initViews binds the
 * views, builds the pager and then the tab grid, and observes the view model. initData asks the
 * view model for the tab types and the image host. When the types arrive, two fixed tabs are put
 * in front, both adapters are refreshed, and on the first load the pager jumps to defaultPage. Tab
 * focus switches pages through a debounced Handler task, and key handlers move focus between the
 * top bar, the tabs and the current BaseVideoFragment page.
 */
package com.bratavio.plugin.playerplugin.ui

import adapter.HomeViewPagerAdapter
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.binding.HomeTabsBinding as HomeLayoutBinding
import app.bus.LiveDataBusEx as MessageBus
import config.ImageConfig
import app.content.BaseVideoFragment
import app.controller.LocalConfigManager
import app.controller.LoginManager
import app.event.LoginResultEvent as LoginEvent
import listener.NavigationCallback
import listener.TabSelectListener
import app.log.Logger
import app.player.presenter.TabPresenter
import res.LayoutIds
import res.ViewIds
import app.sync.ViewUtils
import app.upgrade.UpgradeDialog
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.UpgradeAppInfo
import com.bratavio.plugin.playerplugin.viewmodel.HomeViewModel
import com.bratavio.plugin.playerplugin.widget.NavigationGridView
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.binding.BindingViewHolder

class HomeActivity : BaseActivity() ,NavigationCallback {
    private lateinit var mBinding: HomeLayoutBinding
    lateinit var navigationView: NavigationGridView
    lateinit var btnSearch: View
    private lateinit var viewPager: ViewPager2

    private var rowsAdapter: ArrayObjectAdapter? = null
    private var pagerAdapter: HomeViewPagerAdapter? = null
    /**
     * This is the list object handed to HomeViewPagerAdapter in setupPager. The types observer
     * clears and refills this same object rather than replacing it, then notifies the pager
     * adapter.
     */
    private val navigationItems = arrayListOf<NavigationItem>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the one page switch still waiting to run. A newer tab selection replaces it, and it is
     * removed in onDestroy.
     */
    private var pendingSwitchTask: Runnable? = null
    /**
     * Points past the two fixed tabs inserted at indexes 0 and 1, so it lands on the first loaded
     * type. For a loaded list [A, B], the items become [我的, 历史, A, B], and index 2 is A.
     */
    private val defaultPage = 2

    /**
     * Set to the new position each time the pager reports onPageSelected.
     */
    val pageIndexLiveData = MutableLiveData<Int>()

    /**
     * Gives focus to the visible page only when it is a BaseVideoFragment. Otherwise nothing
     * happens.
     */
    private fun focusCurrentPage() {
        val currentFragment = pagerAdapter?.getPage(viewPager.currentItem)
        if (currentFragment is BaseVideoFragment<*>) {
            currentFragment.focusContent()
        }
    }

    // 处理当前页面的按键
    private fun handlePageKey(keyCode: Int): Boolean {
        // Returns false when there is no adapter or the page is not a BaseVideoFragment, so
        // onKeyDown falls through to super.
        val currentFragment = pagerAdapter?.getPage(viewPager.currentItem)
        return if (currentFragment is BaseVideoFragment<*>) {
            currentFragment.onKey(keyCode)
        } else {
            false
        }
    }

    /**
     * Tab positions equal pager positions because rowsAdapter and the pager share the order of
     * navigationItems.
     */
    private fun setupNavigation() {
        (getViewModel() as HomeViewModel?)?.typesLiveData?.observe(this) { list ->
            if (list != null) {

                //数据不为空，更新数据
                val isCreate = navigationItems.isEmpty()
                // 更新 navigationItems
                navigationItems.clear()
                // The two fixed tabs are added after the loaded list, so every loaded entry shifts
                // by two. Because of them, navigationItems is never empty after the first
                // delivery, so isCreate is true only once, even when the loaded list is empty.
                navigationItems.addAll(list)
                navigationItems.add(0, NavigationItem("-1", "我的"))
                navigationItems.add(1, NavigationItem("0", "历史"))


                rowsAdapter?.clear()
                // Replaces the whole tab row so that it mirrors navigationItems index for index.
                // onItemSelected depends on this when it uses indexOf as the pager position.
                rowsAdapter?.addAll(0, navigationItems)

                pagerAdapter?.notifyDataSetChanged()
                if (isCreate) {
                    // Posted so the default page is applied after the pager has processed its
                    // layout; later updates keep the current page.
                    viewPager.post {
                        viewPager.setCurrentItem(defaultPage, false)
                        navigationView.setSelectedPosition(defaultPage)
                    }
                }

                Logger.info(this, "获取数据成功")

                // Skipped for an empty list, since index 2 would not exist. The 50 ms delay lets
                // the grid bind its rows. If the holder is still missing,
                // findViewHolderForAdapterPosition gives null and nothing is focused.
                if (list.isNotEmpty()) {
                    // 确保数据更新后再聚焦
                    navigationView.postDelayed({
                        val firstView =
                            navigationView.findViewHolderForAdapterPosition(defaultPage)?.itemView
                        Logger.info(this, "firstView = $firstView")
                        firstView?.requestFocus()
                    }, 50)
                }
            }
        }


        // The activity is passed as the presenter's focusListener, and tab focus changes reach
        // onItemSelected below.
        val presenter = TabPresenter(0, LayoutIds.navigation_tab).apply { focusListener = this@HomeActivity }
        rowsAdapter = ArrayObjectAdapter(presenter)
        val rowPresenter = ItemBridgeAdapter(rowsAdapter!!)

        navigationView.apply {
            setAdapter(rowPresenter)
            visibility = View.VISIBLE
            setItemSpacing(10)
            // 设置焦点滚动策略
            setFocusScrollStrategy(0)
            setTabSelectListener(object : TabSelectListener {
                override fun onTabSelected(item: Any) {
                    // Here item is the tab position and is cast to Int. This handler only marks
                    // that single index selected, redraws every row and focuses the page. The page
                    // itself is switched by the delayed task in onItemSelected.
                    val position = item  as Int
                    // 先更新所有 item 的选中状态
                    navigationItems.forEachIndexed { index, navItem ->
                        navItem.isSelected = (index == position)

                    }

                    Logger.info(this, "onTabSelected: $item")

                    // 立即更新选中状态
                    rowsAdapter?.notifyArrayItemRangeChanged(0, navigationItems.size)

                    focusCurrentPage()
                }
            })
        }
    }

    private fun setupPager() {
        pagerAdapter = HomeViewPagerAdapter(this, navigationItems)
        viewPager.apply {
            adapter = pagerAdapter
            // With swiping disabled, pages change only through setCurrentItem calls from the tab
            // and key logic.
            isUserInputEnabled = false
            isFocusable = true
            isFocusableInTouchMode = true

            // RecyclerView 子项优先获取焦点
            (getChildAt(0) as? RecyclerView)?.descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS

            // Keeps one neighbouring page on each side. The initial setCurrentItem below runs
            // before any types are loaded, which is why the types observer applies defaultPage
            // again on first load.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageIndexLiveData.value = position

                    // Records the fragment now shown, so the adapter knows the current page.
                    val currentFragment = pagerAdapter?.getPage(position)
                    pagerAdapter?.setCurrentFragment(currentFragment)
                }
            })
            // 设置默认页面
            setCurrentItem(defaultPage, false)
        }
    }

    override fun onItemClick(holder: BindingViewHolder, data: Any) {
    }

    override fun onItemPreview(holder: BindingViewHolder, data: Any) {
        super.onItemPreview(holder, data)
    }

    /**
     * Runs when a tab gains focus. For a tab not yet selected, it cancels any pending switch and
     * posts a new one 300 ms later, so fast moves across tabs 3, 4 and 5 switch the page only
     * once, to 5. The position is looked up when the task runs. The loop at the end deselects
     * every other tab and redraws only those rows. This item's own isSelected is not set here.
     */
    override fun onItemSelected(holder: BindingViewHolder, data: Any) {
        super.onItemSelected(holder, data)
        val item = data as NavigationItem
        Logger.info(this, "onItemSelected: $data state: ${item.isSelected}")

        // 如果不是选中状态，重置焦点状态
        if (!item.isSelected) {
            ViewUtils.resetFocusState(holder.binding.root)
        }

        if (!item.isSelected) {
            pendingSwitchTask?.let { handler.removeCallbacks(it) }

            val task = Runnable {
                Logger.info(this, "onItemSelected 切换page $data ${item.isSelected}")
                val position = navigationItems.indexOf(data)
                viewPager.setCurrentItem(position, false)
                refreshCurrentPage()

            }

            pendingSwitchTask = task
            handler.postDelayed(task, 300)
        }

        // 取消之前选中 item
        for ((index, navItem) in navigationItems.withIndex()) {
            if (navItem.isSelected && navItem.id != item.id) {
                navItem.isSelected = false
                rowsAdapter?.notifyArrayItemRangeChanged(index, 1)
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.home_layout
    }

    override fun initViews() {
        mBinding = getBinding() as HomeLayoutBinding
        navigationView = mBinding.navigationGrid

        // The !! throws if the top layout lacks this view.
        btnSearch = mBinding.topLayout.findViewById<View>(ViewIds.btn_search)!!

        mBinding.topLayout.findViewById<TextView>(ViewIds.tv_header)!!.text = ImageConfig.getHeaderText()

        viewPager = mBinding.pager

        // 监控内存使用
        logMemoryUsage("Before setup")
        // The pager is set up first, so pagerAdapter exists when the navigation observer notifies
        // it and focuses pages.
        setupPager()
        setupNavigation()
        logMemoryUsage("After setup")

        (getViewModel() as HomeViewModel?)?.imageHostLiveData?.observe(this) { Map ->
            if (Map != null && !Map.isEmpty()) {
                // Only a non-empty map that contains imgDomain changes ImageConfig.host. Otherwise
                // the host keeps its value.
                val domain: String? = Map["imgDomain"]
                domain?.let { ImageConfig.host = it }
                Logger.info(this, "imgDomain = ${ImageConfig.getImgDomain()}")
            }
        }

        val btnUser = mBinding.topLayout.findViewById<View>(ViewIds.btn_user)!!
        // Only ACTION_DOWN events for Down (to the page) and Left (to the tabs) are consumed.
        // Every other key returns false and keeps default focus handling.
        btnUser.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        focusCurrentPage()
                        return@setOnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        navigationView.requestFocus()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        btnUser.setOnClickListener {
            if(LoginManager.getInstance().isLoggedIn()) {
                // 已经登录，直接聚焦到我的
                navigationView.requestFocus()
                // Position 0 is the fixed "我的" tab inserted by the types observer.
                navigationView.setSelectedPosition(0)
            } else {
                LoginActivity.Companion.start(this)
            }

        }

        // The coroutine runs in lifecycleScope, so the 2-second wait ends with the activity if it
        // is destroyed first. A null info shows no dialog.
        if (LocalConfigManager.INSTANCE.isUpgradeTipExpired()) {
            (getViewModel() as HomeViewModel?)?.checkUpgrade { int, info ->
                lifecycleScope.launch {
                    delay(2000) //升级提醒 延迟 2 秒 显示
                    info?.let {
                        showUpgradeDialog(it) // 升级对话框
                    }
                }
            }
        }

        btnSearch.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        focusCurrentPage()
                        return@setOnKeyListener true
                    }

                    // Here v is btnSearch itself. The Right key is consumed, so default focus
                    // search never moves focus right of the search button.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {

                        btnSearch.requestFocus()
                        ViewUtils.clearFocus(v)

                        return@setOnKeyListener true
                    }
                }
            }
            false
        }

        // Event types 0 and 2 refresh the user info in the top bar. Any other type is only logged.
        MessageBus.getInstance().channel(LoginEvent::class.java).observe(this, { it ->
            Logger.info(this, "LoginEvent")
            // 登录, 用户信息 刷新
            if (it.type == 0 || it.type == 2) {
                mBinding.topLayout.refreshUserInfo()
            }
        })
    }

    override fun getStateLayout(): StateLayout?
    {
        return mBinding.stateLayout
    }
    override fun getViewModelClass(): Class<*> {
        return HomeViewModel::class.java
    }
    /**
     * Results come back through the typesLiveData and imageHostLiveData observers registered in
     * initViews.
     */
    override fun initData() {
        (getViewModel() as HomeViewModel?)?.loadTypes()
        (getViewModel() as HomeViewModel?)?.loadImageHost()
    }

    private fun showUpgradeDialog(appInfo: UpgradeAppInfo) {
        val dialog = UpgradeDialog(this, appInfo)
        dialog.show()

    }

    private fun logMemoryUsage(tag: String) {
        val runtime = Runtime.getRuntime()
        // Values are whole megabytes from integer division. For example, 64 MB total and 24 MB
        // free gives Used=40. freeMemory is read a second time for Free, so that figure can differ
        // from the one used in Used.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        val maxMemory = runtime.maxMemory()

        Logger.info(this, "Memory Info [$tag]: " +
                "Used=${usedMemory / 1024 / 1024} MB, " +
                "Max=${maxMemory / 1024 / 1024} MB, " +
                "Free=${runtime.freeMemory() / 1024 / 1024} MB")
    }

    /**
     * For Back or Escape: a scrolled page is refreshed instead. An unfocused selected tab gets
     * focus back. A tab other than defaultPage returns to it. Only when none of these apply does
     * super handle the key. If the selected tab's view is not bound, hasFocus is null and that
     * check is skipped. The Menu key goes to the page first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                    // 获取当前页面的滚动偏移
                    val offset = getCurrentPageOffset()
                    if (offset != 0) {
                        Logger.info(this, "KEYCODE_BACK")
                        refreshCurrentPage()
                        return true
                    } else {
                        val itemPosition = navigationView.selectedPosition
                        val itemView = navigationView.findViewHolderForAdapterPosition(itemPosition)?.itemView
                        val hasFocus = itemView?.isFocused
                        if(hasFocus == false){
                            navigationView.requestFocus()
                            return true
                        }

                        if(itemPosition != defaultPage) {
                            Logger.info(this, "${navigationView.selectedPosition}")
                            navigationView.requestFocus()
                            navigationView.setSelectedPosition(defaultPage)
                            return true
                        }
                    }


                }

                KeyEvent.KEYCODE_MENU -> {
                    // 自定义处理逻辑
                    if (handlePageKey(keyCode)) {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun refreshCurrentPage() {
        // 当前页面是 BaseVideoFragment 时刷新，并显示顶部栏
        val currentFragment = pagerAdapter?.getPage(viewPager.currentItem)
        // Pages that are not a BaseVideoFragment return here, and the top bar is left as it is.
        val absVodFragment = (if (currentFragment is BaseVideoFragment<*>) currentFragment else null) ?: return
        absVodFragment.refresh()
        setSearchVisible(true)

    }

    fun setSearchVisible(visible: Boolean) {
        // Shows or hides the whole top layout, not only the search button.
        mBinding.topLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun getCurrentPageOffset(): Int {
        // Gives 0 when there is no video page, so Back goes straight to the tab logic.
        val currentFragment = pagerAdapter?.getPage(viewPager.currentItem)
        val vodFragment = if (currentFragment is BaseVideoFragment<*>) currentFragment else null
        return vodFragment?.getScrollOffset() ?: 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理任务
        pendingSwitchTask?.let { handler.removeCallbacks(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

}
