package app.player.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the grids (keyboard rows, result rows, filter rows, detail rows): a ListRowPresenter with the
 * focus zoom and dimmer given, the row listeners set on each row, and the row's focusability, item spacing
 * (px), row height (px, 0 for the items' own), items prepared ahead (elementCount, 0 for the default) and
 * shared view pool.
 */
open class GridPresenter @JvmOverloads constructor(
    private val itemClickedListener: OnItemViewClickedListener? = null,
    private val itemSelectedListener: OnItemViewSelectedListener? = null,
    protected var focusEnabled: Boolean = true,
    focusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    private val elementCount: Int = 0,
    private val itemSpacing: Int = 0,
    itemHeight: Int = 0,
    useFocusDimmer: Boolean = false,
    private val recycledViewPool: RecyclerView.RecycledViewPool? = null
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {
    private var itemSpacingEnabled = true
    private var animated = true
    private var enabled = true

    init {
        if (itemHeight > 0) rowHeight = itemHeight
    }

    fun setGroupPresenter(presenter: RowHeaderPresenter?) {
        headerPresenter = presenter
    }

    /** false: rows show no header. */
    fun setGroupEnabled(groupEnabled: Boolean) {
        if (!groupEnabled) headerPresenter = null
    }

    fun setItemSpacingEnabled(itemSpacingEnabled: Boolean) {
        this.itemSpacingEnabled = itemSpacingEnabled
    }

    fun setClipOutlineEnabled(clipOutlineEnabled: Boolean) = enableChildRoundedCorners(clipOutlineEnabled)

    fun setFocusable(focusable: Boolean) {
        focusEnabled = focusable
    }

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        val gridView = (holder as ViewHolder).gridView
        gridView.isFocusable = focusEnabled
        if (itemSpacingEnabled) gridView.horizontalSpacing = itemSpacing
        if (elementCount > 0) gridView.initialPrefetchItemCount = elementCount
        if (!animated) gridView.itemAnimator = null
        recycledViewPool?.let { gridView.setRecycledViewPool(it) }
        holder.view.isEnabled = enabled
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        holder.onItemViewClickedListener = itemClickedListener
        holder.onItemViewSelectedListener = itemSelectedListener
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        holder.onItemViewClickedListener = null
        holder.onItemViewSelectedListener = null
        super.onUnbindRowViewHolder(holder)
    }
}
