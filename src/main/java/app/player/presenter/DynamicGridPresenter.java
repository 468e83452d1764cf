/*
 * Binds grid plate items through the shared data-binding base presenter and logs layout details
 * along the way. For MetroGridItem items it logs grid position and span before binding, and for
 * every item it logs the view's layout params afterwards. It then clears a tag keyed by
 * ViewIds.plate_title_tag on the view and sets it again only for a PlateDetail whose config has
 * content type 0. This keeps a recycled view from carrying a marker left by its previous item.
 * PlatePresenterSelector creates one instance per plate layout.
 */
package app.player.presenter;

import android.view.ViewGroup;

import androidx.leanback.widget.MetroGridItem;
import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;
import res.ViewIds;
import ui.binding.DataBindingPresenter;

import java.util.List;

public final class DynamicGridPresenter extends DataBindingPresenter {
    
    public DynamicGridPresenter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void bindItem(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Computed for every item but used only in the MetroGridItem log line.
        String className = item.getClass().getSimpleName();
        // Span details are logged only for MetroGridItems. Other items go straight to binding.
        if (item instanceof MetroGridItem) {
            Logger.info(this, "DynamicGrid",
                    "bindViewHolder item=" + className
                            + " row=" + ((MetroGridItem) item).getRowStart()
                            + " col=" + ((MetroGridItem) item).getColumnStart()
                            + " rowSpan=" + ((MetroGridItem) item).getRowSpan()
                            + " colSpan=" + ((MetroGridItem) item).getColumnSpan(),
                    false, null, 12, null);
        }
        super.bindItem(viewHolder, item, list);
        // Params are read after super.bindItem so the log shows the size the base binding left;
        // when params are null the log prints null instead of dereferencing them.
        ViewGroup.LayoutParams params = viewHolder.view.getLayoutParams();
        Logger.info(this, "DynamicGrid",
                "after super params="
                        + (params != null ? Integer.valueOf(params.width) : null)
                        + "x"
                        + (params != null ? Integer.valueOf(params.height) : null)
                        + " params.class="
                        + (params != null ? params.getClass().getSimpleName() : null),
                false, null, 12, null);
        // Plates of content type 0 get a marker tag on their view
        viewHolder.view.setTag(ViewIds.plate_title_tag, null);
        if (item instanceof PlateDetail) {
            PlateDetailConfig config = ((PlateDetail) item).getConfig();
            // A null config leaves the tag unset. The tag is cleared above for every item before
            // it is set here.
            if (config != null && config.getContentType() == 0) {
                viewHolder.view.setTag(ViewIds.plate_title_tag, true);
            }
        }
    }

}
