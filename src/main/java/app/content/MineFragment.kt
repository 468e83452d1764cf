/*
 * Shows a TV-style account page with a login header and a grid of action tiles that are focused
 * with the D-pad. initView binds the layout, then subscribes to login events and to the view
 * model's main data. Each data emission passes through onDataChanged to a posted updateGrid, which
 * builds fresh adapters for the grid. Activating a tile dispatches on its poster string, and
 * gaining focus posts a scroll that centers the tile. mBinding is lateinit and assigned only in
 * initView, so every method that touches it relies on initView having run first.
 */
package app.content

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.leanback.widget.MetroItemBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.MetroFocusHighlightHelper
import androidx.lifecycle.ViewModelProvider
import app.bus.LiveDataBusEx as AppEventBus
import app.controller.LoginManager
import app.event.LoginResultEvent as LoginEvent
import app.log.Logger
import app.player.presenter.PlatePresenterSelector
import app.sync.ViewUtils
import app.upgrade.UpgradeDialog
import app.binding.GridPageBinding2 as MineFragmentLayoutBinding
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail
import com.bratavio.plugin.playerplugin.ui.AboutActivity
import com.bratavio.plugin.playerplugin.ui.DeviceInfoActivity
import com.bratavio.plugin.playerplugin.ui.LoginActivity
import com.bratavio.plugin.playerplugin.ui.ReportQuestionsActivity
import com.bratavio.plugin.playerplugin.ui.SettingsActivity
import com.bratavio.plugin.playerplugin.viewmodel.HomeViewModel
import com.bratavio.plugin.playerplugin.viewmodel.MineFragmentViewModel
import ResourceIds.LayoutIds
import ResourceIds.StringIds
import kotlin.math.abs
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import ui.binding.ItemInteractionListener

class MineFragment : BaseVideoFragment<MineFragmentViewModel>(), BindCallbacks,
    ItemInteractionListener {
    /**
     * Assigned only in initView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MineFragmentLayoutBinding
    /**
     * Created in initView with this fragment as both listeners and handed to every
     * ArrayObjectAdapter in updateGrid as its presenter selector, so it stays null until then.
     */
    private var gridHelper: PlatePresenterSelector? = null
    /**
     * Bound to the main looper and used here only to post the delayed resetScrolling.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Logging out refreshes the header at once. Logging in opens LoginActivity, and the header is
     * then updated by the LoginEvent observer registered in initView.
     */
    private fun onLoginButtonClick(view: View) {
        when {
            LoginManager.getInstance().isLoggedIn() -> {
                LoginManager.getInstance().logout()
                refreshLoginState()
            }

            else -> LoginActivity.start(requireContext())
        }
    }

    /**
     * 将item滚动到ScrollView中间
     */
    private fun scrollViewToCenter(item: View, scrollView: NestedScrollView) {
        // A detached view has no usable screen location, so nothing is computed.
        if (!item.isAttachedToWindow) return

        val itemLocation = IntArray(2)
        item.getLocationOnScreen(itemLocation)
        val itemY = itemLocation[1]

        val scrollLocation = IntArray(2)
        scrollView.getLocationOnScreen(scrollLocation)
        val scrollY = scrollLocation[1]

        val scrollViewHeight = scrollView.height

        // 计算item在ScrollView中的位置
        val itemTopInScrollView = itemY - scrollY + scrollView.scrollY
        val itemCenterInScrollView = itemTopInScrollView + item.height / 2

        // ScrollView的中心位置
        val targetScrollY = itemCenterInScrollView - scrollViewHeight / 2

        // 限制滚动范围
        val maxScrollY = (scrollView.getChildAt(0)?.height ?: 0) - scrollViewHeight
        // coerceAtLeast(0) keeps the upper bound from going below zero when the content is shorter
        // than the viewport, since coerceIn throws on an empty range. Example: item top on screen
        // 900, scroll view top 100, scrollY 200 gives an item top of 1000. A height of 200 gives a
        // center of 1100, and a viewport of 600 gives a target of 800. With a content height of
        // 1200 the maximum is 600, so the target becomes 600.
        val targetY = targetScrollY.coerceIn(0, maxScrollY.coerceAtLeast(0))

        // 只有当目标滚动位置与当前滚动位置有显著差异时才滚动
        if (abs(targetY - scrollView.scrollY) > 10) {
            // Moves of 10 px or less are skipped. The flag stays raised until resetScrolling runs
            // 300 ms later, and that timer does not track when the smooth scroll actually ends.
            isScrolling = true
            scrollView.smoothScrollTo(0, targetY)
            mainHandler.postDelayed({ resetScrolling() }, 300)
        }
    }

    private var isScrolling = false

    private fun resetScrolling() {
        isScrolling = false
    }

    override fun initListener() {
    }

    override fun getDefaultItemCount(): Int = 0

    override fun setupKeyListener() {
        // Gives the header container the initial focus and sends its keys through handleDpadKey.
        mBinding.container.requestFocus()
        mBinding.container.setOnKeyListener { view: View, keyCode: Int, keyEvent: KeyEvent? ->
            return@setOnKeyListener handleDpadKey(view, keyCode, keyEvent)
        }
    }

    /**
     * Acts only on ACTION_DOWN, so each press triggers once. Right, up and left are consumed even
     * when topView() or leftView() returns null, and every other key returns false so default
     * handling continues.
     */
    private fun handleDpadKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return false
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The container's key listener always supplies a non-null view, so this assertion
                // holds on the path shown.
                ViewUtils.focusNext(v!!)
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                topView()?.requestFocus()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                leftView()?.requestFocus()
                return true
            }
            else -> {}
        }
        return false
    }

    override fun handleKeyCode(keyCode: Int): Boolean = super.handleKeyCode(keyCode)

    /**
     * Picks each character uniformly from the 52 ASCII letters. A length of 0 or less gives an
     * empty string because the range 1..length is then empty.
     */
    fun randomLetters(length: Int = 12): String {
        val allowedChars = ('a'..'z') + ('A'..'Z')
        return (1..length)
            .map { allowedChars.random() }
            .joinToString("")
    }

    /**
     * When logged in, the title is the user name, or an empty string if there is no user info.
     * When logged out, every call makes a new 12-letter guest id, so the guest id shown changes on
     * each refresh.
     */
    fun refreshLoginState() {
        val isLoggedIn = LoginManager.getInstance().isLoggedIn()
        if (isLoggedIn) {
            val userInfo = LoginManager.getInstance().getUserInfo()
            val userName = userInfo?.userName ?: ""
            mBinding.setTitle(userName)
            mBinding.titleView.text = "退出登录"
        } else {
            val randomLetters = randomLetters()
            mBinding.setTitle("游客id: $randomLetters")
            mBinding.titleView.text = "登录"
        }
    }

    /**
     * Items that are not PlateDetail, and posters that are null, empty or not listed below, do
     * nothing.
     */
    override fun onItemActivated(holder: BindingViewHolder, data: Any) {
        Logger.i(this@MineFragment, "DynamicGrid", "onItemClick")
        if (data is PlateDetail) {
            Logger.i(this@MineFragment, "DynamicGrid", "onItemClick PlateDetail ${data.config?.poster}")

            val poser = data.config?.poster
            if (!poser.isNullOrEmpty()) {
                when (poser) {
                    "clear_cache" -> {
                        viewModel.clearCache(requireContext())
                    }
                    "settings" -> {
                        SettingsActivity.start(requireContext())
                    }
                    "about_us" -> {
                        AboutActivity.start(requireContext())
                    }
                    "help_center" -> {
                        ReportQuestionsActivity.start(requireContext())
                    }
                    "upgrade" -> {
                        // The HomeViewModel is scoped to the activity, so it is the instance
                        // shared across that activity. If the callback gets update info, it shows
                        // an UpgradeDialog and returns. Otherwise it toasts the given message, or
                        // the errorMessage string when that message is null.
                        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).checkUpgrade(silent = false){
                                info, mUpadeInfo ->
                            if (mUpadeInfo != null) {
                                var mUpgradeDialog = UpgradeDialog(requireContext(), mUpadeInfo)
                                mUpgradeDialog.show()
                                return@checkUpgrade
                            }
                            val msg = info ?: getString(StringIds.errorMessage)
                            Logger.showToast(msg)
                        }
                    }
                    "device_info" -> {
                        DeviceInfoActivity.start(requireContext())
                    }
                }
            }
        }
    }

    override fun onFocusGained(holder: BindingViewHolder, data: Any) {
        val item = holder.itemView
        val scrollView = mBinding.scrollView
        // Posted so the centering runs on a later main-thread turn, after the focus change and any
        // pending layout, when the screen positions are current.
        item.post {
            scrollViewToCenter(item, scrollView)
        }
    }

    override fun onFocusLost(holder: BindingViewHolder, data: Any) {
    }

    override fun onBind(holder: BindingViewHolder, data: Any, payloads: List<Any>?) {
    }

    override fun onUnbind(holder: BindingViewHolder) {
    }


    override fun getLayoutId(): Int = LayoutIds.mineFragment
    override fun getViewModelClass(): Class<MineFragmentViewModel> =
        MineFragmentViewModel::class.java

    override fun initData() {
        viewModel.loadMainData()
    }

    /**
     * Logs the item count and type of each item, makes the grid visible, then defers the rebuild
     * with post.
     */
    private fun onDataChanged(items: ArrayList<Any>) {
        Logger.i(this@MineFragment, "DynamicGrid", "dataLive items.size=${items.size}")

        // item 里的具体类型也打印，方便确认
        items.forEachIndexed { i, item ->
            Logger.i(this@MineFragment, "DynamicGrid", "item[$i] = ${item::class.java.simpleName}")

        }

        mBinding.gridView.visibility = View.VISIBLE

        mBinding.gridView.post {
            updateGrid(items)
        }
    }

    private fun updateGrid(items: ArrayList<Any>) {
        // Every update builds a new adapter pair instead of changing the old one. Items keep their
        // order from index 0, and gridHelper picks a presenter for each item.
        val adapter = ArrayObjectAdapter(gridHelper).apply { addAll(0, items) }
        val metroAdapter = MetroItemBridgeAdapter().apply {
            setAdapter(adapter)
            setAdapterListener(object : MetroItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: MetroItemBridgeAdapter.ViewHolder) {
                    val lp = viewHolder.itemView.layoutParams
                    Logger.i(
                        this, "DynamicGrid",
                        "onBind col=${viewHolder.column} row=${viewHolder.row} colSpan=${viewHolder.columnSpan} rowSpan=${viewHolder.rowSpan} w=${lp?.width} h=${lp?.height} lpClass=${lp?.javaClass?.simpleName}"
                    )
                    Logger.i(
                        this,
                        "DynamicGrid",
                        "gridView columnCount=${mBinding.gridView.columnCount} rowCount=${mBinding.gridView.rowCount} childCount=${mBinding.gridView.childCount}"
                    )
                }

                override fun onCreate(viewHolder: MetroItemBridgeAdapter.ViewHolder) {
                    Logger.i(
                        this, "DynamicGrid", "onCreate col=${viewHolder.column} row=${viewHolder.row} colSpan=${viewHolder.columnSpan} rowSpan=${viewHolder.rowSpan}"
                    )
                }
            })
        }

        // The container and the fragment's left view are assigned to the grid again on every
        // rebuild.
        mBinding.gridView.apply {
            setAdapter(metroAdapter)
            topView = mBinding.container
            leftView = this@MineFragment.leftView()
        }

        // The zoom focus highlight is attached to the newly created adapter, so it is set up again
        // on every rebuild.
        MetroFocusHighlightHelper.setupBrowseItemFocusHighlight(metroAdapter, FocusHighlight.ZOOM_FACTOR_XSMALL, false)
    }

    override fun initView() {
        // Must come before refreshLoginState and the click listener below, because both use
        // mBinding.
        mBinding = dataBinding() as MineFragmentLayoutBinding
        val loginLiveData = AppEventBus.getInstance().channel(LoginEvent::class.java)
        loginLiveData.observe(viewLifecycleOwner) {
            Logger.i(this@MineFragment, "LoginEvent")
            // Only event codes 0 and 2 refresh the header, and all other codes are ignored.
            if (it.code() == 0 || it.code() == 2) {
                refreshLoginState()
            }
        }
        refreshLoginState()
        // The header container itself acts as the login/logout button.
        mBinding.container.setOnClickListener { onLoginButtonClick(it) }
        // 初始化 gridHelper
        gridHelper = PlatePresenterSelector(this, null, this)
        // 设置观察者
        viewModel.getMainData().observe(viewLifecycleOwner) { data: ArrayList<Any> ->
            data.let {
                // Every emission, including a replayed one, rebuilds the whole grid.
                onDataChanged(it)
            }
        }
    }
}
