/*
 * Sizes grid plates on a 12-column grid from the screen width and each item's row and column span,
 * and leaves the size unchanged on later binds. One cell is the width left after eleven plate gaps
 * and pager padding on both sides, divided by 12 and truncated to an int. A plate covers its span
 * in cells plus the gaps between them, in both directions, so plate heights also use the column
 * cell width as their unit.
 */
package app.player.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.MetroGridItem;
import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;

import kotlin.jvm.internal.Intrinsics;
import app.sync.DisplayInfo;
import ui.binding.DataBindingPresenter;

import java.util.List;

public class PlateSizePresenter extends DataBindingPresenter {
    private final int viewType;

    public PlateSizePresenter(int i) {
        super(i);
        this.viewType = i;
    }

    @Override
    public void bindItem(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.bindItem(viewHolder, item, list);
        ViewGroup.LayoutParams params = viewHolder.view.getLayoutParams();
        // Sizing runs only on the first bind, while width and height are both 0. The cast below
        // throws for items that are not MetroGridItem.
        if (params.width == 0 && params.height == 0) {

            MetroGridItem plateItem = (MetroGridItem) item;

            DisplayInfo instance = DisplayInfo.INSTANCE;
            Context context = viewHolder.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

            float dimensionPx = (instance.getScreenWidth(context)
                    - (PlateBindingCommand.Companion.getPLATE_SPACE()
                    * (12 - 1))) - (PlateBindingCommand.Companion.getPLATE_PAGER_PADDING() * 2);
            int i = 12;
            int i2 = (int) (dimensionPx / ((float) i));
            float rowSpan = ((float) i2) * ((float) plateItem.getRowSpan());
            PlateBindingCommand.Companion companion = PlateBindingCommand.Companion;
            // Example: screen 1920, space 16 and padding 40 give 1920-176-80 = 1664, and 1664/12 =
            // 138.67 truncates to 138; a span of 3 columns by 2 rows gives width 3*138+2*16 = 446
            // and height 2*138+16 = 292.
            params.width = (int) ((((float) plateItem.getColumnSpan()) * ((float) i2)) + (((float) (plateItem.getColumnSpan() - 1))
                    * companion.getPLATE_SPACE()));
            params.height = (int) (rowSpan
                + (((float) (plateItem.getRowSpan() - 1)) * companion.getPLATE_SPACE()));
            viewHolder.view.setLayoutParams(params);
           
        }
    }
  
}
