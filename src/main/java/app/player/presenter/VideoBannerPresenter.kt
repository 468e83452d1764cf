/*
 * Shows a banner with a title, a poster and a nested grid of slide videos. One ArrayObjectAdapter
 * feeds the grid through an ItemBridgeAdapter and is rendered by VideoDetailPresenterSelector,
 * which reports interaction back here. Binding refills the grid and shows the first slide. A focus
 * move updates the title and poster after a 500 ms pause. A VideoDetailViewModel taken from the
 * hosting activity loads detail for the shown slide, and its observer pushes that detail into the
 * banner binding.
 */
package app.player.presenter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.ViewModelProvider
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import ui.binding.DataBindingPresenter
import ui.binding.ItemInteractionListener
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand
import com.bratavio.plugin.playerplugin.logic.model.SlideVideoInfo
import com.bratavio.plugin.playerplugin.presenter.model.ItemListModel
import com.bratavio.plugin.playerplugin.viewmodel.VideoDetailViewModel
import app.binding.VideoDetailBinding as ItemVideoBannerStyleBinding
import app.controller.FontManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.LayoutIds
import app.sync.DisplayInfo

class VideoBannerPresenter(
    bindItemCall: BindCallbacks,
    private val wrappedPresenter: OnItemViewClickedListener? = null,
    private val zoomFactor: Int = 1
) : DataBindingPresenter(LayoutIds.item_video_banner_style, bindItemCall), ItemInteractionListener{

    /**
     * Stays null when the holder's context is not a FragmentActivity, and then every
     * loadVideoDetail call is skipped.
     */
    private var viewModel: VideoDetailViewModel? = null

    private val itemPresenter = VideoDetailPresenterSelector(bindItemCall, clickListener, this)

    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(itemPresenter)

    /**
     * Set from the most recent createViewHolder call, so every bind and focus update writes to
     * that one binding.
     */
    private var bannerBinding: ItemVideoBannerStyleBinding? = null

    override fun onBindItem(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        payloads: List<Any?>?
    ) {
        super.onBindItem(itemViewHolder, item, payloads)

        val binding = (itemViewHolder as BindingViewHolder).binding as ItemVideoBannerStyleBinding
        val container = item as ItemListModel

        // The slide list is read from the model already stored on the holder, not from the item
        // argument.
        val oldData = itemViewHolder.item as? ItemListModel

        val params = binding.castGrid.layoutParams
        // 仅在宽高未设置时计算尺寸
        if (params.width == 0 && params.height == 0) {
            val screenWidth = DisplayInfo.getScreenWidth(itemViewHolder.view.context)
            val slideVideoInfo = (oldData?.list?.firstOrNull() as SlideVideoInfo?)
            slideVideoInfo?.let {
                // Example: if 1300 px remain after the navigation width, its margin and both pager
                // paddings, with 4 columns and a 20 px PLATE_SPACE, width is (1300 - 60) / 4 =
                // 310, and an aspectRatio of 1.55 gives a height of 310 / 1.55 + 20 = 220.
                val width: Float = (screenWidth - PlateBindingCommand.NAVIGATION_WIDTH -
                        PlateBindingCommand.NAVIGATION_MARGIN_START -
                        PlateBindingCommand.PLATE_PAGER_PADDING_NEW*2 -
                        PlateBindingCommand.PLATE_SPACE * (it.column-1)) / (it.column)

                // 计算高度
                params.height = (width / it.aspectRatio + PlateBindingCommand.PLATE_SPACE).toInt()
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // 更新列表数据，并显示第一项的标题和海报
        if (oldData != null) {
            val realData = oldData.list
            if (realData != null) {
                // Clearing before addAll replaces the grid contents instead of appending to the
                // previous list.
                adapter.clear()
                adapter.addAll(0, realData)
                if (realData.isNotEmpty()) {
                    // Every list element must be a SlideVideoInfo; the first one sets the initial
                    // title, the poster and the detail request.
                    bannerBinding?.title = (realData[0] as SlideVideoInfo).title
                    bannerBinding?.posterUrl = (realData[0] as SlideVideoInfo).macimg
                    viewModel?.loadVideoDetail((realData[0] as SlideVideoInfo).id.orEmpty())
                }
            }
        }
    }

    override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any, payloads: List<Any?>?) {
        super.bindItem(viewHolder, item, payloads)
    }

    private var pendingRunnable: Runnable? = null

    override fun onItemActivated(holder: BindingViewHolder, data: Any) {
        // Forwards activation to the wrapped listener with null for the row view holder and the
        // row.
        wrappedPresenter?.onItemClicked(holder, data, null, null)
    }

    override fun onFocusGained(holder: BindingViewHolder, data: Any) {
        // 延迟更新背景图和标题
        val item = data as SlideVideoInfo

        // Cancelling a still-pending update means only the last focus within 500 ms changes the
        // banner, so fast scrolling does not load detail for each slide it passes.
        pendingRunnable?.let {
            holder.view.removeCallbacks(it)
        }

        pendingRunnable = Runnable {
            this.bannerBinding?.title = item.title
            this.bannerBinding?.posterUrl = item.macimg
            viewModel?.loadVideoDetail(item.id.orEmpty())
        }

        holder.view.postDelayed(pendingRunnable!!, 500)
    }

    override fun onFocusLost(holder: BindingViewHolder, data: Any) {
    }

    override fun createViewHolder(dataBinding: ViewDataBinding): BindingViewHolder {
        val holder = super.createViewHolder(dataBinding)
        val binding = dataBinding as ItemVideoBannerStyleBinding
        bannerBinding = binding

        val context = holder.view.context

        // 从 Activity 获取共享的 ViewModel
        if (context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(VideoDetailViewModel::class.java)
            val lifecycleOwner = context // Activity 也可以作为 LifecycleOwner
            // The observer is tied to the activity lifecycle rather than this view, and each
            // created holder adds another observer.
            viewModel?.detail?.observe(lifecycleOwner) { detail ->
                detail?.let {
                    bannerBinding?.videoDetail = it
                }
            }
        }

        val mAdapterWrapper = ItemBridgeAdapter(this.adapter)
        binding.castGrid.adapter = mAdapterWrapper

        // false turns dimming off.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mAdapterWrapper, zoomFactor, false)

        // 显式设置字体
        // 没有缓存字体时使用 CoroutineScope 异步加载字体
        val cachedTypeface = FontManager.cachedTypeface
        // A cached typeface is applied at once. Otherwise the font loads on an IO thread and is
        // set on the main thread, where views must be changed.
        if (cachedTypeface != null) {
            binding.titleText.typeface = cachedTypeface
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val typeface = FontManager.loadTypeface(context)
                withContext(Dispatchers.Main) {
                    binding.titleText.typeface = typeface
                }
            }
        }

        return holder
    }

}
