/*
 * Wires click and focus handling onto a settings-section layout when its view holder is created.
 * Clicks on either section go through one onClick that chooses an action by view id. The
 * back-to-top id asks the enclosing grid, if it is a PluginVerticalGridView, to focus its tab and
 * scroll to the top. The feedback id only logs.
 */
package app.player.presenter

import android.view.View
import androidx.databinding.ViewDataBinding
import ui.binding.BindingViewHolder
import ui.binding.DataBindingPresenter
import com.bratavio.plugin.playerplugin.widget.PluginVerticalGridView
import app.binding.SettingsSectionBindingBase
import app.log.Logger
import app.log.i
import res.LayoutIds
import res.ViewIds
import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout

/**
 * 回到顶部的 Presenter
 */
class BackToTopPresenter : DataBindingPresenter(LayoutIds.item_back_to_top), View.OnClickListener {

    /**
     * Holds the binding from the latest createViewHolder call, and onClick uses it to reach the
     * root view's parent.
     */
    private var binding: SettingsSectionBindingBase? = null

    override fun createViewHolder(dataBinding: ViewDataBinding): BindingViewHolder {
        val realBinding = dataBinding as SettingsSectionBindingBase
        binding = realBinding

        realBinding.sectionOne.setOnClickListener(this)
        realBinding.sectionTwo.setOnClickListener(this)
        realBinding.titleView.setOnClickListener {
            i("onClick cl_back_to_top 哈哈哈哈")
        }

        realBinding.sectionOne.setOnFocusChangeListener(FocusDebugChangedListener())
        return super.createViewHolder(dataBinding)
    }

    override fun onClick(v: View?) {
        val temp = binding
        if (v != null && temp != null) {
            when (v.id) {
                ViewIds.cl_back_to_top -> {
                    i("onClick cl_back_to_top")
                    // Works only when the item root is a direct child of the grid; any other
                    // parent skips the scroll.
                    val recyclerView = temp.root.parent
                    if (recyclerView is PluginVerticalGridView) {
                        recyclerView.focusTabAndScrollTop()
                    }
                }
                ViewIds.cl_item_feedback -> {
                    i("onClick cl_back_to_top")
                }
            }
        }
    }

    class FocusDebugChangedListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            Logger.i(this, "FocusDebug", "tvTest focus changed: $hasFocus")
            v?.isSelected = hasFocus
            v?.invalidate()

            if (v != null) {
                // The focused view must be a RoundConstraintLayout with at least one child, and
                // that first child's selected state mirrors the focus.
                val roundConstraintLayout = (v as RoundConstraintLayout)
                roundConstraintLayout.getChildAt(0).isSelected = hasFocus
            }
        }
    }
}
