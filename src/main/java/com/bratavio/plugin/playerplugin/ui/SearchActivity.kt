/*
 * Implements a TV search screen where an on-screen grid of letter and digit keys builds a query in
 * searchInput. Every text change clears the result rows and asks SearchViewModel for a fresh
 * search. Results arrive through loadingState and are packed into ListRows of six videos in
 * loadMoreGrid, and reaching the end of that grid requests more pages through the load-more
 * listener. A split guideline switches between a layout with the keyboard shown and a collapsed
 * one, driven by focus moving between the keyboard grid and the results grid and by the Back key.
 * All handlers go through mViewBinding, so initViews binds it before running the setup methods.
 */
package com.bratavio.plugin.playerplugin.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalLoadMoreListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.EndOfGridViewListener
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import ui.binding.BindingViewHolder
import ui.binding.DataBindingPresenter
import ui.binding.ItemClickListener
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo
import com.bratavio.plugin.playerplugin.viewmodel.SearchViewModel
import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout
import app.network.AppContextHolder
import app.binding.SearchInputBinding as SearchActivityBinding
import app.sync.DisplayInfo
import app.ellaro.GlideFacade
import app.log.Logger
import app.player.presenter.GridPresenter
import app.player.presenter.GroupPresenter
import app.player.presenter.VideoLayoutPresenter
import res.DimenIds
import res.LayoutIds

class SearchActivity : BaseActivity(), ItemClickListener {
    /**
     * Holds one ListRow per chunk of six results; it is emptied on each text change and appended
     * to for every list that loadingState delivers.
     */
    private lateinit var videoRowAdapter: ArrayObjectAdapter

    /**
     * Backs the keyboard grid and is filled with single-character strings in initData, so
     * setupKeyboard must have created it before keys are added.
     */
    private lateinit var keyBoardAdapter: ArrayObjectAdapter

    private lateinit var mViewBinding: SearchActivityBinding

    /**
     * Shared by onScrollStateChanged and onScrolled so that Glide memory is cleared at most once
     * per scroll; a lastScrollTime of 0 means no scroll is in progress.
     */
    private var isScrolling = false
    private var lastScrollTime: Long = 0

    /**
     * Returns true only when a character was removed, which lets onKeyDown consume Back; on empty
     * text it returns false and Back falls through to the other checks.
     */
    private fun deleteLastChar(): Boolean {
        val text = mViewBinding.searchInput.text.toString()
        if (text.isNotEmpty()) {
            mViewBinding.searchInput.setText(text.substring(0, text.length - 1))
            mViewBinding.searchInput.setSelection(mViewBinding.searchInput.text.length)
            return true
        }
        return false
    }

    /**
     * A true flag moves the guide to 0, letting the results take the width, and records emptyFlag
     * so Back can undo it. A false flag restores the 0.32 split and, 500 ms later, moves focus to
     * resultGrid, which holds the keyboard keys.
     */
    private fun updateSearchLayout(flag: Boolean) {
        mViewBinding.emptyFlag = flag
        val param = mViewBinding.splitGuide.layoutParams as ConstraintLayout.LayoutParams
        param.guidePercent = if (flag) {
            0.00f
        } else {
            0.32f
        }
        mViewBinding.splitGuide.layoutParams = param
        if (!flag) {
            mViewBinding.resultGrid.postDelayed({
                mViewBinding.resultGrid.requestFocus()
            }, 500)
        }
    }

    private fun setupKeyboard() {
        // A key click appends that key's string, and the resulting text change fires
        // afterTextChanged, which starts a new search.
        val keyBoardPresenter = DataBindingPresenter(LayoutIds.itemKeyboard)
        keyBoardPresenter.setClickListener(object : ItemClickListener {
            override fun onItemClick(holder: BindingViewHolder, data: Any) {
                mViewBinding.searchInput.append("${data}")
            }
        })

        keyBoardAdapter = ArrayObjectAdapter(keyBoardPresenter)

        val bridgeAdapter = ItemBridgeAdapter(keyBoardAdapter)
        mViewBinding.resultGrid.adapter = bridgeAdapter
        // Keys zoom slightly on focus; the false argument turns off the dimmer on unfocused keys.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            bridgeAdapter,
            FocusHighlight.ZOOM_FACTOR_SMALL,
            false
        )
    }

    private fun setupResults() {
        // Presenter for whole result rows; each row's items get their own presenter when pages
        // arrive in loadingState.
        val entryPresenter = GridPresenter(
            focusZoomFactor = 4,
            itemSpacing = 0,
            useFocusDimmer = true
        )
        entryPresenter.setHeaderPresenter(GroupPresenter())
        entryPresenter.setShadowEnabled(false)
        entryPresenter.setSelectEffectEnabled(false)
        entryPresenter.setKeepChildForeground(false)

        videoRowAdapter = ArrayObjectAdapter(entryPresenter)

        val bridgeAdapter = ItemBridgeAdapter(videoRowAdapter)
        mViewBinding.loadMoreGrid.adapter = bridgeAdapter
        // loadMore re-reads the current input and passes false, while text changes clear rows
        // first and pass true, so later pages add rows after the existing ones.
        mViewBinding.loadMoreGrid.setLoadMoreListener(object : VerticalLoadMoreListener {
            override fun loadMore() {
                val keyword = mViewBinding.searchInput.text.toString()
                getViewModel<SearchViewModel>()?.search(keyword, false)
            }

            override fun loadMoreComplete() {
                Logger.i(this, "loadMoreComplete")
            }
        })

        // Only the strings "loadMore" and "noMore" trigger a grid call; any other value is
        // ignored.
        getViewModel<SearchViewModel>()?.pagingState?.observe(this) {
            when (it) {
                "loadMore" -> {
                    mViewBinding.loadMoreGrid.c0(500)
                }
                "noMore" -> {
                    mViewBinding.loadMoreGrid.a0()
                }
            }
        }
        // Read once here and copied into every result item, so all cards share the same spacing.
        val otherSpace =
            DisplayInfo.getDimensionPx(DimenIds.otherSpace, AppContextHolder.get())
        val plateSpace =
            DisplayInfo.getDimensionPx(DimenIds.plateSpace, AppContextHolder.get())
        getViewModel<SearchViewModel>()?.loadingState?.observe(this) {
            if (!it.isNullOrEmpty()) {
                // Example: 14 results become rows of 6, 6 and 2. Each row gets a new presenter
                // with this activity as its click listener, so card clicks reach onItemClick.
                for (row in it.chunked(6)) {
                    val listRowPresenter =
                        VideoLayoutPresenter(LayoutIds.itemVideo)
                    listRowPresenter.setClickListener(this)

                    val firstRowAdapter = ArrayObjectAdapter(listRowPresenter)
                    row.forEach { item ->
                        item.column = 6
                        item.aspectRatio = 0.675f
                        item.templateLayout = 2
                        item.textStyle = 1
                        item.plateSpace = plateSpace
                        item.otherSpace = otherSpace
                        firstRowAdapter.add(item)
                    }
                    videoRowAdapter.add(ListRow(firstRowAdapter))
                }
            }
            Logger.i(this, "videoData: ${videoRowAdapter.size()}")
            // With no rows, right focus from bottomLayout stays on itself and resultGrid has no
            // right neighbour, so focus cannot move into an empty results grid.
            if (videoRowAdapter.size() == 0) {
                mViewBinding.bottomLayout.nextFocusRightId = mViewBinding.bottomLayout.id
                mViewBinding.resultGrid.setRightView(null)
            } else {
                mViewBinding.bottomLayout.nextFocusRightId = mViewBinding.loadMoreGrid.id
                mViewBinding.resultGrid.setRightView(mViewBinding.loadMoreGrid)
                // Once results exist, focusing the results grid collapses the keyboard side.
                mViewBinding.loadMoreGrid.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        updateSearchLayout(true)
                    }
                }
            }
        }

        // 设置滚动监听
        mViewBinding.loadMoreGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle resets both fields, so the next onScrolled call cannot clear memory again
                // until a new scroll starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时清理内存
                    isScrolling = false
                    lastScrollTime = 0
                    GlideFacade.trimMemory(this@SearchActivity)
                } else {
                    // 滚动开始或拖动时记录状态和时间
                    isScrolling = true
                    lastScrollTime = System.currentTimeMillis()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 持续滚动超过50ms后只处理一次
                if (isScrolling && lastScrollTime != 0L && System.currentTimeMillis() - lastScrollTime > 50) {
                    isScrolling = false
                    GlideFacade.clearMemory(this@SearchActivity)
                }
                val selectedPosition = mViewBinding.loadMoreGrid.selectedPosition
                Logger.i(this, "SearchActivity", "dx: $dx, dy: $dy, selectedPosition: $selectedPosition")
                // selectedPosition is also -1 when nothing is selected, so the hint shows then as
                // well as on the first row.
                if (selectedPosition <= 0) {
                    setHintVisible(true)
                } else {
                    setHintVisible(false)
                }
            }

            private fun setHintVisible(visible: Boolean) {
                mViewBinding.hintView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })

        // Moving left past the edge of the results restores the split layout and sends focus back
        // to the keyboard.
        mViewBinding.loadMoreGrid.setEndOfGridViewListener(object : EndOfGridViewListener {
            override fun directions(): Int = View.FOCUS_LEFT

            override fun onEndOfGrid(direction: Int) {
                if (direction == View.FOCUS_LEFT) {
                    updateSearchLayout(false)
                }
            }
        })
    }

    private fun setupSearchInput() {
        mViewBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Rows are cleared before searching so the new query's results do not follow the
                // old ones.
                videoRowAdapter.clear()
                val value = s.toString()
                if (value.isNotEmpty()) {
                    getViewModel<SearchViewModel>()?.search(value, true)
                } else {
                    // For empty text, a null loadingState adds no rows, so the observer finds size
                    // 0 and locks focus away from the results grid; an empty toastState clears the
                    // query shown through the binding.
                    getViewModel<SearchViewModel>()?.loadingState?.value = null
                    getViewModel<SearchViewModel>()?.toastState?.value = ""
                }
            }
        })
    }

    fun scrollToTop() {
        // Posting delays the scroll until the current layout pass ends; when the first row is
        // already selected nothing is done.
        if (mViewBinding.loadMoreGrid.selectedPosition != 0) {
            mViewBinding.loadMoreGrid.post {
                mViewBinding.loadMoreGrid.scrollToPosition(0)
            }
        }
    }

    override fun onItemClick(holder: BindingViewHolder, data: Any) {
        if (data is SimpleVideoInfo) {
            // A null topCategory makes isShort false.
            val isShort = data.topCategory?.id == 67
            VideoDetailNewActivity.start(this, data.id!!, isShort)
        }
    }

    override fun getLayoutId(): Int = LayoutIds.activitySearch
    override fun initViews() {
        mViewBinding = getBinding() as SearchActivityBinding
        // The top button clears the whole query; the bottom button removes one character in the
        // same way as deleteLastChar.
        mViewBinding.topLayout.setOnClickListener {
            mViewBinding.searchInput.setText("")
        }
        mViewBinding.bottomLayout.setOnClickListener {
            val text = mViewBinding.searchInput.text.toString()
            if (text.isNotEmpty()) {
                mViewBinding.searchInput.setText(text.substring(0, text.length - 1))
                mViewBinding.searchInput.setSelection(mViewBinding.searchInput.text.length)
            }
        }
        getViewModel<SearchViewModel>()?.pagingState?.observe(this) {
            when (it) {
                "loadMore" -> {
                    mViewBinding.loadMoreGrid.c0(500)
                }
                "noMore" -> {
                    mViewBinding.loadMoreGrid.a0()
                }
            }
        }
        getViewModel<SearchViewModel>()?.toastState?.observe(this) {
            mViewBinding.query = it
        }
        mViewBinding.bottomLayout.nextFocusRightId =
            mViewBinding.bottomLayout.id
        // If focus leaves the delete button because the results grid took it, the keyboard side
        // collapses.
        mViewBinding.bottomLayout.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && mViewBinding.loadMoreGrid.hasFocus()) {
                updateSearchLayout(true)
            }
        }
        // Pressing right at the keyboard grid's edge collapses the keyboard only when there are
        // results to move to.
        mViewBinding.resultGrid.setEndOfGridViewListener(object : EndOfGridViewListener {
            override fun directions(): Int = View.FOCUS_RIGHT

            override fun onEndOfGrid(direction: Int) {
                if (direction == View.FOCUS_RIGHT) {
                    if (videoRowAdapter.size() > 0) {
                        updateSearchLayout(true)
                    }
                }
            }
        })
        // setupResults runs first because the text watcher added in setupSearchInput clears
        // videoRowAdapter.
        setupResults()
        setupKeyboard()
        setupSearchInput()
    }

    override fun getStateLayout(): StateLayout = mViewBinding.stateLayout

    override fun getViewModelClass(): Class<*> = SearchViewModel::class.java

    override fun initData() {
        'A'.rangeTo('Z').forEach {
            keyBoardAdapter.add("$it")
        }
        (1..9).forEach {
            keyBoardAdapter.add("$it")
        }
        keyBoardAdapter.add("0")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled in order: delete a character while the keyboard has focus, else scroll
        // the results back to the top, else restore the collapsed layout; only if none applies
        // does the default handling run.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE)
        ) {
            if (mViewBinding.resultGrid.findFocus() != null) {
                Logger.i(this, "SearchActivity", "键盘已获取焦点")
                if (deleteLastChar()) {
                    return true
                }
            }
            if (videoRowAdapter.size() != 0) {
                if (mViewBinding.loadMoreGrid.selectedPosition != 0) {
                    scrollToTop()
                    return true
                } else if (mViewBinding.emptyFlag == true) {
                    updateSearchLayout(false)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object Launcher {
        /**
         * Starts the screen with no extras, so the query always begins empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
