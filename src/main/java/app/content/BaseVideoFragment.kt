package app.content

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.base.ViewModelFragment
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.ui.HomeActivity

/**
 * A page of the home pager (Mine, History, a server tab's content): ViewModelFragment's view/data hooks plus what
 * HomeActivity asks of its current page (focus, keys, back-to-top, scroll offset) and the home views around it.
 */
abstract class BaseVideoFragment<VM : DataViewModel> : ViewModelFragment<VM>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTypeName()
        initListener()
    }

    override fun initView() {}

    override fun initData() {}

    fun dataBinding(): ViewDataBinding = getBinding()

    /** The top bar's search button, above the page. */
    fun topView(): View? = (activity as? HomeActivity)?.btnSearch

    /** The tab bar, left of the page. */
    fun leftView(): View? = (activity as? HomeActivity)?.navigationView

    open fun bindTypeName() {}

    open fun initListener() {}

    open fun setupKeyListener() {}

    open fun getDefaultItemCount(): Int = 0

    open fun requestFocusFromParent() {}

    open fun scrollToTopIfNeeded() {}

    open fun getSelectedPosition(): Int = 0

    open fun handleKeyCode(keyCode: Int): Boolean = false

    /** Focus moves from the tab bar or top bar into the page. */
    fun focusContent() {
        requestFocusFromParent()
        setupKeyListener()
    }

    fun onKey(keyCode: Int): Boolean = handleKeyCode(keyCode)

    fun refresh() = scrollToTopIfNeeded()

    fun getScrollOffset(): Int = getSelectedPosition()
}
