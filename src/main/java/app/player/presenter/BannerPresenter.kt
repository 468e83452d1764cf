/*
 * Presents a banner item whose layout holds a BannerLayout. It logs each bind and, once per
 * created view holder, attaches a BannerPageListener tied to that holder. The listener reads the
 * holder's current item on click, selection and deselection, so it always sees the item the holder
 * is bound to at that moment.
 */
package app.player.presenter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter
import ui.binding.BindCallbacks
import ui.binding.BindingViewHolder
import ui.binding.DataBindingPresenter
import app.binding.BaseBannerBinding as ItemExploreImageBannerStyleBinding
import app.log.i
import res.LayoutIds
import tv.huan.appstore.plugin.common.widget.banner.BannerLayout

/**
 * Banner的Presenter
 */
class BannerPresenter(private val bindItemCall: BindCallbacks) : DataBindingPresenter(LayoutIds.item_explore_image_banner_style) {
    override fun onBindItem(viewHolder: Presenter.ViewHolder, item: Any, payloads: List<Any?>?) {
        super.onBindItem(viewHolder, item, payloads)

        // Assumes the holder comes from this presenter's createViewHolder, so its binding is the
        // banner binding type.
        val binding = (viewHolder as BindingViewHolder).binding
        val realBinding = binding as ItemExploreImageBannerStyleBinding

        i("ContentItemBannerPresenter ## onBindViewHolder ### $item")
    }

    override fun bindItem(itemViewHolder: Presenter.ViewHolder, item: Any, payloads: List<Any?>?) {
        super.bindItem(itemViewHolder, item, payloads)
        i("ContentItemBannerPresenter ## bindViewHolder ###")
    }

    override fun createViewHolder(dataBinding: ViewDataBinding): BindingViewHolder {
        val viewHolder = super.createViewHolder(dataBinding)
        val binding = dataBinding as ItemExploreImageBannerStyleBinding
        val item = viewHolder.item
        // The listener is created once per holder, so rebinding the holder to another item needs
        // no new listener.
        binding.bannerLayout.setOnItemListener(BannerPageListener(viewHolder, this))
        i("ContentItemBannerPresenter ## createViewHolder ### ")
        return viewHolder
    }

    /**
     * Keeps the holder rather than an item, so each callback reads the holder's item at call time.
     */
    class BannerPageListener(private val holder: BindingViewHolder, private val presenter: BannerPresenter) : BannerLayout.OnItemListener {
        override fun onItemClick(recyclerView: BannerLayout?, itemView: View?, position: Int) {
            val item = holder.item
        }

        override fun onItemSelected(recyclerView: BannerLayout?, itemView: View?, position: Int) {
            val item = holder.item
        }

        override fun onItemDeselected(recyclerView: BannerLayout?, itemView: View?, position: Int) {
            val item = holder.item
        }
    }
}
