/*
 * A FrameLayout that switches among loading, error, empty and content children according to a
 * UiState. When XML attributes are present, the three state layouts are inflated and added hidden
 * at construction, so the next child added becomes the content view. setState ignores a repeat of
 * the same state class, except for errors whose Throwable class differs. It then hides all four
 * views and shows the chosen one. The error view's retry button runs the retry action from the
 * latest shown error, and its text depends on the Throwable type.
 */
package com.bratavio.plugin.tv_base.ui.wigdet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bratavio.plugin.tv_base.logic.network.HttpException
import res.LayoutIds
import res.R
import java.io.IOException

class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingView:  View? = null
    private var errorView:    View? = null
    private var emptyView:    View? = null
    private var contentView:  View? = null
    private var retryAction:  (() -> Unit)? = null
    private var state: UiState? = null

    init {
        applyAttributes(attrs)
    }

    /**
     * An absent attribute falls back to the default LayoutIds layout. With null attrs no state
     * views are created, and the show methods then act on null views.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        if(attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.StateLayout, 0, 0)
        val loadingId = array.getResourceId(R.styleable.StateLayout_loadingView, LayoutIds.loadingLayout)
        val errorId   = array.getResourceId(R.styleable.StateLayout_errorView,   LayoutIds.errorLayout)
        val emptyId   = array.getResourceId(R.styleable.StateLayout_emptyView,   LayoutIds.emptyLayout)

        setLoadingView(loadingId)
        setErrorView(errorId)
        setEmptyView(emptyId)

        // The array is recycled only after all three IDs are read, because its values cannot be
        // used once it is recycled.
        array.recycle()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // A count of 4 means the three state views plus this child, so only the first child added
        // after them is taken as content.
        if (childCount == 4 && contentView == null) {
            contentView = child
        }
    }

    fun setState(state: UiState){
        // For example, Loading followed by Loading returns early. Error(IOException) followed by
        // Error(HttpException) goes through. Error(IOException) repeated returns early and keeps
        // the earlier retry action and text.
        if (this.state?.javaClass == state.javaClass) {
            if (state is UiState.ErrorState && this.state is UiState.ErrorState) {
                val oldError = (this.state as UiState.ErrorState).error
                val newError = (state as UiState.ErrorState).error
                if (oldError?.javaClass == newError?.javaClass) return
            } else if (state !is UiState.ErrorState && this.state !is UiState.ErrorState) {
                return
            }
        }

        this.state = state
        when(state){
            is UiState.LoadingState -> {showLoading()}
            is UiState.SuccessState -> {showContent()}
            is UiState.ErrorState -> {showError(state.error,state.retry)}
            is UiState.EmptyState -> {showEmpty()}
        }
    }

    /**
     * An earlier loading view is removed before the new one is added, and the new one starts
     * hidden.
     */
    fun setLoadingView(@LayoutRes layoutRes: Int) {
        loadingView?.let { removeView(it) }
        loadingView = LayoutInflater.from(context).inflate(layoutRes, this, false)
        addView(loadingView)
        loadingView?.visibility = GONE
    }

    fun setErrorView(@LayoutRes layoutRes: Int) {
        errorView?.let { removeView(it) }
        errorView = LayoutInflater.from(context).inflate(layoutRes, this, false)
        addView(errorView)
        errorView?.visibility = GONE
        // The listener reads retryAction at click time, so it runs whatever showError stored last.
        errorView?.findViewById<View>(R.id.retryButton)?.setOnClickListener {
            retryAction?.invoke()
        }
    }

    fun setEmptyView(@LayoutRes layoutRes: Int) {
        emptyView?.let { removeView(it) }
        emptyView = LayoutInflater.from(context).inflate(layoutRes, this, false)
        addView(emptyView)
        emptyView?.visibility = GONE
    }

    fun showLoading() {
        hideAll(loadingView)
        loadingView?.visibility = VISIBLE
    }

    fun showContent() {
        hideAll(contentView)
        contentView?.visibility = VISIBLE
    }

    fun showError(error: Throwable?, retry: (() -> Unit)?) {
        hideAll(errorView)
        errorView?.visibility = VISIBLE
        this.retryAction = retry
        // A null error leaves the previous message text in place.
        error?.let { setupErrorView(it) }
    }

    fun showEmpty() {
        hideAll(emptyView)
        emptyView?.visibility = VISIBLE
    }

    private fun hideAll(except: View?) {
        listOf(loadingView, errorView, emptyView, contentView).forEach {
            it?.visibility = GONE
        }
    }

    private fun setupErrorView(error: Throwable) {
        errorView?.findViewById<TextView>(R.id.errorText)?.text = errorMessage(error)
    }

    /**
     * The first matching type wins. Any throwable that is neither type gets the generic message.
     */
    private fun errorMessage(t: Throwable): String = when (t) {
        is IOException    -> "网络连接错误，请检查网络后重试"
        is HttpException  -> "服务器错误: ${t.code}"
        else              -> "加载失败，请重试"
    }
}
