package app.player.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.c_2
import androidx.leanback.widget.d_2
import androidx.recyclerview.widget.RecyclerView
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand

/**
 * 横向列表行的Presenter
 */
open class PlateRowPresenter(
    private val headerPresenter: c_2? = null,
    selectEffectEnabled: d_2? = null,
    private val focusEnabled: Boolean = true,
    zoomFactor: Int = 1,
    private val scrollStrategy: Int = 0,
    private val gridSpace: Int = PlateBindingCommand.EPISODE_PLATE_SPACE.toInt(),
    private val paddingValue: Int = 0,
    private val releaseFlag: Boolean = false,
    private val recycledViewPool: RecyclerView.RecycledViewPool? = null
) : ListRowPresenter(zoomFactor) {
    /**
     * Focusability is set here and again at 370, so it holds both for new holders and after the
     * later setup step.
     */
    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder? {
        if (releaseFlag) {
            x(null)
        }
        val createRowViewHolder = super.createRowViewHolder(parent)
        // The row container is hidden from accessibility services.
        createRowViewHolder.view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        val realHolder = createRowViewHolder as ListRowPresenter.ViewHolder
        val listView = realHolder.gridView
        listView.isFocusable = focusEnabled
        listView.isDrawingCacheEnabled = true
        // Up to 10 off-screen item views are kept ready, so scrolling back shows them without a
        // rebind.
        listView.setItemViewCacheSize(10)
        listView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // With a shared pool, children return to the pool when the grid detaches, so other rows
        // sharing it can reuse them.
        recycledViewPool?.let {
            realHolder.gridView.setRecycleChildrenOnDetach(true)
            realHolder.gridView.setRecycledViewPool(it)
        }
        return createRowViewHolder
    }

    override fun o(holder: RowPresenter.ViewHolder) {
        super.o(holder)
        val seriesRowViewHolder = holder as ListRowPresenter.ViewHolder
        seriesRowViewHolder.gridView.setFocusScrollStrategy(scrollStrategy)
        seriesRowViewHolder.gridView.horizontalSpacing = gridSpace
        seriesRowViewHolder.gridView.isFocusable = focusEnabled
        // A zero or negative value leaves the grid's existing padding untouched.
        if (paddingValue > 0) {
            seriesRowViewHolder.gridView.setPadding(paddingValue, 0, paddingValue, 0)
        }
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        headerPresenter?.let { vh.g(it) }
    }

    override fun w(holder: RowPresenter.ViewHolder?) {
        super.w(holder)
        // Matches the bind step: g is reset with null only when a header presenter was supplied.
        if (headerPresenter != null && holder != null) {
            holder.g(null)
        }
    }
}
