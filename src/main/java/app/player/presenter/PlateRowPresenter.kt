/*
 * Configures horizontal list rows on top of GridPresenter in three stages. createRowViewHolder
 * sets view caching, focusability and an optional shared recycle pool. initializeRowViewHolder
 * then applies scroll strategy, spacing and side padding. Bind and unbind attach and detach the
 * header presenter as the row's item click listener. The constructor options are fixed per
 * presenter, so every row it creates gets the same settings.
 */
package app.player.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand

/**
 * 横向列表行的Presenter
 */
open class PlateRowPresenter(
    private val headerPresenter: OnItemViewClickedListener? = null,
    selectEffectEnabled: OnItemViewSelectedListener? = null,
    focusEnabled: Boolean = true,
    zoomFactor: Int = 1,
    private val scrollStrategy: Int = 0,
    private val gridSpace: Int = PlateBindingCommand.EPISODE_PLATE_SPACE.toInt(),
    private val paddingValue: Int = 0,
    private val releaseFlag: Boolean = false,
    private val recycledViewPool: RecyclerView.RecycledViewPool? = null
) : GridPresenter(headerPresenter, selectEffectEnabled, focusEnabled, zoomFactor, recycledViewPool = recycledViewPool) {
    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder? {
        // With releaseFlag set, hoverCardPresenterSelector is cleared before the base row holder
        // is built.
        if (releaseFlag) {
            hoverCardPresenterSelector = null
        }
        val createRowViewHolder = super.createRowViewHolder(parent)
        // Only the row container is marked unimportant for accessibility; this flag does not hide
        // its child item views.
        createRowViewHolder.view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        val realHolder = createRowViewHolder as ListRowPresenter.ViewHolder
        val listView = realHolder.gridView
        listView.isFocusable = focusEnabled
        listView.isDrawingCacheEnabled = true
        // Up to 10 scrolled-off item views per row are kept for direct reuse before any go to the
        // recycle pool.
        listView.setItemViewCacheSize(10)
        listView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // With a shared pool, rows sharing it reuse each other's item views.
        recycledViewPool?.let {
            realHolder.gridView.setRecycledViewPool(it)
        }
        return createRowViewHolder
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        val seriesRowViewHolder = holder as ListRowPresenter.ViewHolder
        seriesRowViewHolder.gridView.setFocusScrollStrategy(scrollStrategy)
        seriesRowViewHolder.gridView.horizontalSpacing = gridSpace
        seriesRowViewHolder.gridView.isFocusable = focusEnabled
        // Zero or negative padding leaves the grid's existing padding unchanged; a positive value
        // is applied to the left and right only, with top and bottom set to 0.
        if (paddingValue > 0) {
            seriesRowViewHolder.gridView.setPadding(paddingValue, 0, paddingValue, 0)
        }
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        headerPresenter?.let { vh.onItemViewClickedListener = it }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(holder)
        // Matches the bind step: the click listener is reset with null only when a header presenter was supplied.
        if (headerPresenter != null) {
            holder.onItemViewClickedListener = null
        }
    }
}
