/*
 * Binds an episode cell in a row of ten cells, sizing each view once from the screen width and
 * copying the item's selected flag onto the view. On the first bind, when both layout dimensions
 * are 0, it subtracts start and end padding and nine gaps from the screen width and splits the
 * rest into ten equal widths. The height is that width divided by 2.25. Later binds of a recycled
 * view keep that size. Items must be VideoSourceInfo, which is used through its TabStatus type.
 */
package app.player.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.TabStatus;
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo;

import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;
import res.Dimens;
import res.LayoutIds;
import app.network.AppContextHolder;
import app.sync.DisplayInfo;
import ui.binding.BindingViewHolder;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemInteractionListener;

import java.util.List;

public final class EpisodeContentPresenter extends DataBindingPresenter {
    /**
     * Number of cells that share the usable width; the gap count is one fewer.
     */
    private final int maxColumns;
    /**
     * Width is divided by this to get height, so cells are 2.25 times wider than tall.
     */
    private final double aspectRatio;

    public EpisodeContentPresenter(ItemInteractionListener mItemViewClickedListener) {
        super(LayoutIds.episode_content, null, null, mItemViewClickedListener, 6, null);
        this.maxColumns = 10;
        this.aspectRatio = 2.25d;
    }

    @Override
    public void bindItem(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.bindItem(viewHolder, item, list);
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        // Throws ClassCastException for any item that is not a VideoSourceInfo.
        TabStatus tabStatus = (VideoSourceInfo) item;
        ViewGroup.LayoutParams params = viewHolder.view.getLayoutParams();
        // Layout params must be non-null; both dimensions being 0 is what marks an unsized view,
        // so the sizing runs once per view.
        if (params.width == 0 && params.height == 0) {
            DisplayInfo instance = DisplayInfo.INSTANCE;
            Context context = viewHolder.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            int screenWidth = instance.getScreenWidth(context);
            float dimensionPx = instance.getDimensionPx(Dimens.episode_padding_start, AppContextHolder.get());
            float dimensionPx2 = instance.getDimensionPx(Dimens.episode_padding_end, AppContextHolder.get());
            float episodePlateSpace = PlateBindingCommand.Companion.getEPISODE_PLATE_SPACE();
            int maxColumns = this.maxColumns;
            float f = (screenWidth - dimensionPx) - dimensionPx2;
            // Example: screen 1920 with paddings of 60 each and a gap of 12 gives 1800 usable,
            // minus 9*12=108 leaves 1692, so each cell is 169.2 wide; 169.2/2.25 = 75.2, and both
            // values are truncated to 169 x 75.
            float f2 = ((f - (episodePlateSpace * (maxColumns - 1))) / maxColumns) + 0.0f;
            params.width = (int) f2;
            params.height = (int) ((f2 / this.aspectRatio) + 0.0d);
            Logger.info(this, "EpisodeContentPresenter", "params.width:" + f2 + ",params.height:" + (f2 / this.aspectRatio), false, null, 12, null);
            viewHolder.view.setLayoutParams(params);
        }
        // Runs on every bind, outside the sizing branch, so a recycled view always shows the
        // current item's selection.
        viewHolder.view.setSelected(tabStatus.isSelected());
    }
}
