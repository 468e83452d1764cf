/*
 * Routes each plate item to one of seven DynamicGridPresenter instances, one per plate layout,
 * chosen by the content type in the item's config. All seven are built in the constructor; five
 * get the bind, click and focus listeners, while the title and fill presenters get only the focus
 * listener. getPresenter logs every request, then maps a PlateDetail's content types 0 to 5 to the
 * title, poster-or-default, banner, tile, mixed and fill presenters. Content type 1 picks the
 * poster layout only when the config's poster type is 2. Everything else, including null configs
 * and items that are not plates, goes to the default presenter.
 */
package app.player.presenter;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.log.Logger;
import res.LayoutIds;
import ui.binding.BindCallbacks;
import ui.binding.ItemClickListener;
import ui.binding.ItemInteractionListener;

public final class PlatePresenterSelector extends PresenterSelector {
    /**
     * Each presenter is returned as-is by getPresenter, so all items of one layout share one
     * presenter instance.
     */
    private final DynamicGridPresenter defaultPresenter;
    private final DynamicGridPresenter posterPresenter;
    private final DynamicGridPresenter titlePresenter;
    private final DynamicGridPresenter bannerPresenter;
    private final DynamicGridPresenter tilePresenter;
    private final DynamicGridPresenter mixedPresenter;
    private final DynamicGridPresenter fillPresenter;

    public PlatePresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mItemViewClickedListener) {
        super();
        
        // Initialize presenters for different content types
        DynamicGridPresenter defaultPresenter = new DynamicGridPresenter(LayoutIds.plate_default);
        defaultPresenter.setBindListener(mBindItemCall);
        defaultPresenter.setClickListener(mItemClickListener);
        defaultPresenter.setFocusListener(mItemViewClickedListener);
        this.defaultPresenter = defaultPresenter;
    
        DynamicGridPresenter posterPresenter = new DynamicGridPresenter(LayoutIds.plate_poster);
        posterPresenter.setBindListener(mBindItemCall);
        posterPresenter.setClickListener(mItemClickListener);
        posterPresenter.setFocusListener(mItemViewClickedListener);
        this.posterPresenter = posterPresenter;
    
        // Title plates have no bind or click listener, so only focus events reach the caller from
        // them.
        DynamicGridPresenter titlePresenter = new DynamicGridPresenter(LayoutIds.plate_title);
        titlePresenter.setFocusListener(mItemViewClickedListener);
        this.titlePresenter = titlePresenter;
    
        DynamicGridPresenter bannerPresenter = new DynamicGridPresenter(LayoutIds.plate_banner);
        bannerPresenter.setBindListener(mBindItemCall);
        bannerPresenter.setClickListener(mItemClickListener);
        bannerPresenter.setFocusListener(mItemViewClickedListener);
        this.bannerPresenter = bannerPresenter;
    
        DynamicGridPresenter tilePresenter = new DynamicGridPresenter(LayoutIds.plate_tile);
        tilePresenter.setBindListener(mBindItemCall);
        tilePresenter.setClickListener(mItemClickListener);
        tilePresenter.setFocusListener(mItemViewClickedListener);
        this.tilePresenter = tilePresenter;
    
        DynamicGridPresenter mixedPresenter = new DynamicGridPresenter(LayoutIds.plate_mixed);
        mixedPresenter.setBindListener(mBindItemCall);
        mixedPresenter.setClickListener(mItemClickListener);
        mixedPresenter.setFocusListener(mItemViewClickedListener);
        this.mixedPresenter = mixedPresenter;
    
        // Fill plates, like title plates, get only the focus listener.
        DynamicGridPresenter fillPresenter = new DynamicGridPresenter(LayoutIds.plate_fill);
        fillPresenter.setFocusListener(mItemViewClickedListener);
        this.fillPresenter = fillPresenter;
    }

    public /* synthetic */ PlatePresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mItemViewClickedListener, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in the mask nulls the matching listener: bit 0 bind, bit 1 click and bit 2
        // focus.
        this((i & 1) != 0 ? null : mBindItemCall, (i & 2) != 0 ? null : mItemClickListener, (i & 4) != 0 ? null : mItemViewClickedListener);
    }
 
    @Override
    public Presenter getPresenter(Object item) {
        
        // For a null item the log shows null as the class name, and because instanceof is false
        // for null the item falls through to the default presenter.
        String className = item != null ? item.getClass().getSimpleName() : null;
        Logger.info(this, "DynamicGrid", "getPresenter item=" + className, false, null, 12, null);
        if (item instanceof PlateDetail) {
            PlateDetail plateDetail = (PlateDetail)item;
            PlateDetailConfig config = plateDetail .getConfig();
            Logger.info(this, "DynamicGrid",
                    "PlateDetail row="
                            + plateDetail.getRow()
                            + " col="
                            + plateDetail.getCol()
                            + " sizeX="
                            + plateDetail.getSizeX()
                            + " sizeY="
                            + plateDetail.getSizeY()
                            + " poster="
                            + (config != null ? config.getPoster() : null)
                            + ", contentType="
                            + (config != null ? config.getContentType() : null),
                    false, null, 12, null);
         
            // Each branch repeats the null check, so a null config skips every branch. Content
            // type 0 is also the case DynamicGridPresenter marks with plate_title_tag, so title
            // plates get both this layout and that tag.
            if (config  != null && config.getContentType() == 0) {
                return titlePresenter;
            }
            if (config  != null && config.getContentType() == 1) {
                // The config is read from the item a second time; poster type 2 picks the poster
                // layout and any other value picks the default layout.
                PlateDetailConfig dynamicConfig = plateDetail .getConfig();
                return (dynamicConfig != null && dynamicConfig.getPosterType() == 2) ? posterPresenter : defaultPresenter;
            }
            if (config  != null && config.getContentType() == 2) {
                return bannerPresenter;
            }
            if (config  != null && config.getContentType() == 3) {
                return tilePresenter;
            }
            if (config  != null && config.getContentType() == 4) {
                return mixedPresenter;
            }
            if (config  != null && config.getContentType() == 5) {
                return fillPresenter;
            }
        }
        
        // Any other item or content type gets the default layout.
        return defaultPresenter;
    }
}
