/*
 * Shows two tabs over a five-column list of history or followed videos, reloading the list for
 * whichever tab gains focus or is clicked. The view model's historyLiveData replaces the list
 * content on each emission. Card focus and click callbacks come back to the fragment through the
 * presenter selector, which lets MENU delete the focused card and OK open it.
 */
package app.content

import android.view.KeyEvent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.PlateGridPageBinding
import app.player.presenter.HistoryPresenterSelector
import app.player.presenter.TabPresenter
import com.bratavio.plugin.playerplugin.R
import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.ui.VideoDetailNewActivity
import com.bratavio.plugin.playerplugin.viewmodel.HistoryViewModel
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import res.LayoutIds
import ui.binding.BindingViewHolder
import ui.binding.ItemInteractionListener

/**
 * The 历史 page: tabs 观看历史 (type "0") and 我的追剧 (type "1") over the list of that kind, newest first as the DAO
 * gives them. OK opens a video, MENU deletes the focused one, the clear button empties the list.
 */
class HistoryFragment : BaseVideoFragment<HistoryViewModel>(), ItemInteractionListener {
    private lateinit var mBinding: PlateGridPageBinding
    /**
     * Created with the fragment rather than the view, so the same list adapter survives view
     * re-creation; the fragment itself is passed in as the card listener.
     */
    private val videos = ArrayObjectAdapter(HistoryPresenterSelector(null, null, this))
    /**
     * The kind last requested, "0" by default; the tab ids and the clear button's call both use
     * this value.
     */
    private var type = "0"
    /**
     * The card that currently has focus, or null when none does; MENU acts on it.
     */
    private var focused: Any? = null

    override fun getLayoutId(): Int = R.layout.history_fragment_layout

    override fun getViewModelClass(): Class<*> = HistoryViewModel::class.java

    override fun getStateLayout(): StateLayout = mBinding.stateLayout

    override fun initView() {
        mBinding = dataBinding() as PlateGridPageBinding
        // Focusing a tab and clicking it both load that tab's kind, so moving across the tabs
        // switches the list.
        val tabs = ArrayObjectAdapter(TabPresenter(0, LayoutIds.navigation_tab).apply {
            focusListener = object : ItemInteractionListener {
                override fun onFocusGained(viewHolder: BindingViewHolder, item: Any) = load((item as NavigationItem).id)
                override fun onFocusLost(viewHolder: BindingViewHolder, item: Any) {}
                override fun onItemActivated(viewHolder: BindingViewHolder, item: Any) = load((item as NavigationItem).id)
            }
        })
        // The tab ids are the kind strings passed to loadHistoryList.
        tabs.addAll(0, listOf(NavigationItem("0", "观看历史"), NavigationItem("1", "我的追剧")))
        mBinding.gridView.adapter = ItemBridgeAdapter(tabs)
        mBinding.gridView.setNumColumns(2)
        mBinding.gridView.setBottomView(mBinding.container)
        mBinding.secondGridView.adapter = ItemBridgeAdapter(videos)
        mBinding.secondGridView.setNumColumns(5) // HistoryPresenter's five-column cards
        mBinding.secondGridView.setTopView(mBinding.container)
        mBinding.secondGridView.setLeftView(leftView())
        mBinding.titleView.text = "清空"
        mBinding.subtitleView.text = "按菜单键删除"
        // The call takes the current kind; only a true result reloads that kind.
        mBinding.container.setOnClickListener { viewModel.checkFavorite(type) { if (it) load(type) } }
        // historyLiveData may be absent, and a value that is not a list shows as empty. setItems
        // with a null comparator replaces every item.
        viewModel.historyLiveData?.observe(viewLifecycleOwner) { list ->
            videos.setItems((list as? List<*>).orEmpty(), null)
        }
    }

    /**
     * Loads whatever kind type holds, "0" on first creation.
     */
    override fun initData() = load(type)

    private fun load(kind: String) {
        // type is stored before the request, so the clear button acts on the tab most recently
        // chosen.
        type = kind
        viewModel.loadHistoryList(kind)
    }

    override fun requestFocusFromParent() {
        mBinding.gridView.requestFocus()
    }

    override fun handleKeyCode(keyCode: Int): Boolean {
        // Without a focused card the key is not consumed and passes on.
        val item = focused ?: return false
        if (keyCode != KeyEvent.KEYCODE_MENU) return false
        // The card leaves the list only on a true result. The key is consumed at once, before that
        // result arrives.
        viewModel.deleteVideo(item) { if (it) videos.remove(item) }
        return true
    }

    override fun onFocusGained(viewHolder: BindingViewHolder, item: Any) {
        focused = item
    }

    override fun onFocusLost(viewHolder: BindingViewHolder, item: Any) {
        // The identity check keeps a late focus-lost event from the previous card from clearing
        // the card that has just gained focus.
        if (focused === item) focused = null
    }

    override fun onItemActivated(viewHolder: BindingViewHolder, item: Any) {
        // Both kinds open the detail screen, passing true for short videos when shortVideo is 1;
        // any other item does nothing.
        when (item) {
            is HistoryVideo -> VideoDetailNewActivity.start(requireContext(), item.videoId, item.shortVideo == 1)
            is FavoriteVideo -> VideoDetailNewActivity.start(requireContext(), item.videoId, item.shortVideo == 1)
        }
    }
}
