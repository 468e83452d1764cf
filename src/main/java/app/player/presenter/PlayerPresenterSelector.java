/*
 * Registers the presenters for the player screen's rows in a class-to-presenter selector, so each
 * row or item is drawn by the presenter registered for its class. The constructor adds each
 * presenter once: banner, video banner, spacer, vertical grid, three grid-style row presenters,
 * back-to-top, play button and detail content. The listeners passed in are wired to the presenters
 * that take them. How an item's class is matched to a registration is decided by
 * MultiTypePresenterSelector.
 */
package app.player.presenter;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.SingleListRow;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.presenter.model.AdapterWrapper;
import com.bratavio.plugin.playerplugin.presenter.model.BaseListModel;
import com.bratavio.plugin.playerplugin.presenter.model.BaseModel;
import com.bratavio.plugin.playerplugin.presenter.model.ItemListModel;
import com.bratavio.plugin.playerplugin.presenter.model.PagedListModel;
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel;
import com.bratavio.plugin.playerplugin.presenter.model.VideoDetailModel;

import ui.binding.BindCallbacks;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemClickListener;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayerPresenterSelector extends MultiTypePresenterSelector {
    public PlayerPresenterSelector(BindCallbacks mBindItemCall , ItemClickListener mItemClickListener ,  OnItemViewClickedListener mItemViewClickedListener , OnItemViewSelectedListener mItemSelectedListener) {
        super();
            addPresenter(BaseModel.class, new BannerPresenter(mBindItemCall));
            VideoBannerPresenter videoBannerPresenter = new VideoBannerPresenter(mBindItemCall,mItemViewClickedListener,FocusHighlight.ZOOM_FACTOR_SMALL);
            addPresenter(ItemListModel.class, videoBannerPresenter);

            addPresenter(SectionTitleModel.class, new SpacerPresenter());
            // A single-column vertical grid draws ArrayObjectAdapter items; only the item-clicked
            // listener is attached to it.
            VerticalGridPresenter listRowPresenter = new VerticalGridPresenter(1);
            listRowPresenter.setOnItemViewClickedListener(mItemViewClickedListener);
            addPresenter(ArrayObjectAdapter.class, listRowPresenter);
            // The three grid-style presenters get the same arguments except the fifth, which is 0
            // here and for the plate row presenter and 1 for the ListRow presenter. Each is then made
            // non-focusable, unanimated and disabled.
            GridPresenter gridPresenter = new GridPresenter(mItemViewClickedListener,mItemSelectedListener,
                    true,4,0, 0, 0,
                    true,null);
            // Each row presenter gets its own GroupPresenter with spacing 0, so rows with a null
            // header item hide their header.
            gridPresenter.setGroupPresenter(new GroupPresenter(0, 1, null));
            gridPresenter.setFocusable(false);
            gridPresenter.setAnimated(false);
            gridPresenter.setEnabled(false);
            addPresenter(SingleListRow.class, gridPresenter);
            GridPresenter gridPresenter1 = new GridPresenter(mItemViewClickedListener,mItemSelectedListener,
                    true,4,1, 0, 0,
                    true,null);
            gridPresenter1.setGroupPresenter(new GroupPresenter(0, 1, null));
            gridPresenter1.setFocusable(false);
            gridPresenter1.setAnimated(false);
            gridPresenter1.setEnabled(false);
            addPresenter(ListRow.class, gridPresenter1);
            PlateRowPresenter plateRowPresenter = new PlateRowPresenter(mItemViewClickedListener,mItemSelectedListener,
                    true,4,0, (int) PlateBindingCommand.Companion.getEPISODE_PLATE_SPACE(), 0,
                    true,null);
            plateRowPresenter.setGroupPresenter(new GroupPresenter(0, 1, null));
            plateRowPresenter.setFocusable(false);
            plateRowPresenter.setAnimated(false);
            plateRowPresenter.setEnabled(false);
            addPresenter(AdapterWrapper.class, plateRowPresenter);

            addPresenter(BaseListModel.class, new BackToTopPresenter());

            // The play button presenter gets the bind and click listeners here; the detail content
            // presenter below receives its bind callback through its constructor and gets only the
            // click listener afterwards.
            DataBindingPresenter playBtnPresenter = new PlayButtonPresenter();
            playBtnPresenter.setBindListener(mBindItemCall);
            playBtnPresenter.setClickListener(mItemClickListener);
            Unit unit = Unit.INSTANCE;
            addPresenter(VideoDetailModel.class, playBtnPresenter);

            DataBindingPresenter videoDetailContentPresenter = new VideoDetailContentPresenter(mBindItemCall);
            videoDetailContentPresenter.setClickListener(mItemClickListener);
            addPresenter(PagedListModel.class, videoDetailContentPresenter);
    }

    public PlayerPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, OnItemViewClickedListener mItemViewClickedListener) {
        // The three-listener form passes null as the selection listener to the row presenters.
        this(mBindItemCall, mItemClickListener, mItemViewClickedListener, null);
    }

    public /* synthetic */ PlayerPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, OnItemViewClickedListener mItemViewClickedListener, OnItemViewSelectedListener mItemSelectedListener, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // The bind callback is passed through as given whatever the mask holds; bits 1, 2 and 3
        // null the click, item-clicked and selected listeners.
        this(mBindItemCall, (i2 & 2) != 0 ? null : mItemClickListener, (i2 & 4) != 0 ? null : mItemViewClickedListener, (i2 & 8) != 0 ? null : mItemSelectedListener);
    }

}
