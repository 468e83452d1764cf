/*
 * Lays out and binds history and favorite cards in a five-column grid, sizing each view once from
 * the screen width and filling in the text for history entries. The constructor reads plate
 * spacing and padding from PlateBindingCommand and an extra-height dimension from resources. On
 * the first bind, when both dimensions are 0, the width is the screen width minus navigation and
 * pager padding and four gaps, split five ways. The height is that width divided by 0.65 plus the
 * extra height, which is scaled by 2.2 for the history_item layout. HistoryVideo items also get a
 * progress line built from the episode title and the formatted play time.
 */
package app.player.presenter;

import res.Dimens;
import res.LayoutIds;
import res.ViewIds;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;

import app.log.Logger;
import app.network.AppContextHolder;
import app.sync.DisplayInfo;
import app.sync.DurationFormat;
import ui.binding.DataBindingPresenter;

import java.util.List;

public class HistoryPresenter extends DataBindingPresenter {
    /**
     * Extra height in pixels added to each card's height; read once from resources in the
     * constructor.
     */
    private float topMargin;
    private final int columnCount;
    private final float aspectRatio;
    private final float plateSpace;
    private final float totalPadding;
    /**
     * Layout id passed to the constructor; the history_item layout gets the larger extra height.
     */
    private final int viewType;


    public HistoryPresenter(int i) {

        super(i);
        this.viewType = i;
        PlateBindingCommand.Companion companion = PlateBindingCommand.Companion;
        this.plateSpace = companion.getPLATE_SPACE();
        // Navigation width, navigation start margin and pager padding on both sides; all of this
        // is subtracted from the screen width.
        this.totalPadding = companion.getNAVIGATION_WIDTH() + companion.getNAVIGATION_MARGIN_START() +  companion.getPLATE_PAGER_PADDING_NEW()  * 2;
    
        DisplayInfo instance = DisplayInfo.INSTANCE;
        int topMarginDimenId = Dimens.history_extra_height;
        Context context = AppContextHolder.get();
        Intrinsics.checkNotNullExpressionValue(context, "get(...)");
        topMargin = instance.getDimensionPx(topMarginDimenId, context);
        
        this.columnCount = 5;
        // Height is width divided by this, so cards are taller than they are wide.
        this.aspectRatio = 0.65f;
    }
   
    public /* synthetic */ HistoryPresenter(int i, int i2,  DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask selects history_item as the layout, so HistoryPresenterSelector's (0,
        // 1, null) call builds the history card.
        this(( i2 & 1) != 0 ? LayoutIds.history_item : i);
    }

  
    @Override
    public void bindItem(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
     
        super.bindItem(viewHolder, item, list);
        ViewGroup.LayoutParams params = viewHolder.view.getLayoutParams();
        if (params.width == 0 && params.height == 0) {

         
            DisplayInfo instance = DisplayInfo.INSTANCE;
            Context context = viewHolder.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            int screenWidth = instance.getScreenWidth(context);
            int viewType = this.viewType;

      
            float f = (screenWidth - this.totalPadding) - (this.plateSpace * (this.columnCount - 1));
            int i = this.columnCount;
            float width = f / i;
            params.width = (int)width;
            int toTopMargin = (int)topMargin ;
            if (viewType == LayoutIds.history_item) {
                double topMarginDouble = topMargin;
                Double.isNaN(topMarginDouble);
                double topMarginD = topMarginDouble * 2.2D;
                toTopMargin =  (int) topMarginD ;
            }
            // Example: screen 1920, totalPadding 320, plate space 20 and topMargin 40 give
            // (1920-320-80)/5 = 304 wide; 304/0.65 = 467.69, truncated to 467, plus 40*2.2 = 88
            // gives 555 for history_item, or 467+40 = 507 for other layouts.
            params.height = (int) (width / this.aspectRatio) +  toTopMargin;
            viewHolder.view.setLayoutParams(params);
               
        }
        if (item instanceof HistoryVideo) {
            TextView view = (TextView) viewHolder.view.findViewById(ViewIds.play_progress_text);
            HistoryVideo HistoryVideo = (HistoryVideo) item;
            String valueOf = "";
            // For type id "1" the episode title is left out, so only the formatted time follows
            // the prefix; any other type id, including null, adds the episode title.
            if (!Intrinsics.areEqual(HistoryVideo.getTypeId(), "1")) {
                valueOf = HistoryVideo.getEpisodeTitle();
            } 
            Logger.info(this, "title: " + HistoryVideo.getTitle() + ", playTime: " + HistoryVideo.getPlayTime(), null, false, null, 14, null);
            // A null play time is formatted as 0.
            view.setText("观看至" + valueOf + ' ' + DurationFormat.Companion.format(HistoryVideo.getPlayTime() != null ? HistoryVideo.getPlayTime().longValue() : 0L));
        }

    }

}
